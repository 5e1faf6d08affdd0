/*
 * Binds BiddingItem rows for a bidding list. Category, publisher, deposit and participant count
 * appear as text, and the quantity is shown with its unit in a smaller size. A countdown to the
 * expiration day is computed against the current time.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.text.Spannable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.utils.CommonUtil;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.BiddingItem;
import com.jalvinor.software.comparisonnetwork.utils.DistanceTimtUtil;
import com.jalvinor.software.comparisonnetwork.utils.SpanUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BiddingAdpater extends BaseQuickAdapter<BiddingItem, BaseViewHolder> {

    public BiddingAdpater(List<BiddingItem> lists) {
        super(R.layout.item_product, lists);
    }

    @Override
    protected void convert(BaseViewHolder helper, BiddingItem item) {
        helper.setText(R.id.tv_title, item.getCategoryName());
        helper.setText(R.id.tv_user_name, item.getRealName());
        TextView tvQty = helper.getView(R.id.tv_qty);
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_cycle = helper.getView(R.id.tv_cycle);
        TextView tv_time = helper.getView(R.id.tv_time);


        tvQty.setText("保证金" + item.getDeposit() + "元");
        tv_cycle.setText(item.getParticipantTotal() + "人参与");

        // The unit part is drawn at 10sp converted to pixels; e.g. a quantity of 20 with a
        // one-character unit gives a three-character string, and the span covers index 2 to 3.
        int size = CommonUtil.sp2px(mContext, 10);
        String qty = item.getQty() + item.getUnitIdCN();
        // Without a unit the span is skipped and tv_price is not set on this bind.
        if (!TextUtils.isEmpty(item.getUnitIdCN()) && !TextUtils.isEmpty(qty)) {

            Spannable spannable = SpanUtil.setContentSize(size, qty, qty.indexOf(item.getUnitIdCN()), qty.length());
            tv_price.setText(spannable);
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//输入你的时间格式
        long profix = new Date().getTime();
        long suffix = 0L;
        try {
            // The expiration date holds only a day, so midnight is appended to fit the pattern and
            // the deadline becomes the start of that day; if parsing fails, suffix stays 0 and the
            // row shows as ended.
            suffix = dateFormat.parse(item.getExpirationDate() + " 00:00:00").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String distanceToDayMin = DistanceTimtUtil.getDistanceToDayMin(profix ,suffix);
        // Raw milliseconds are compared: a deadline at or before now shows the ended text,
        // otherwise the string from DistanceTimtUtil follows the countdown prefix.
        if (suffix <= profix) {
            tv_time.setText("已结束");
        } else {
            tv_time.setText("距结束" + distanceToDayMin);
        }
    }
}
