/*
 * Fills each product row from a CollageItem. The row shows the category title, the user name, the
 * total quantity in tonnes, the pickup cycle in days, a logo loaded over the network, and a price
 * whose unit suffix is drawn smaller. The start label compares the current time with the item's
 * shareBegin text, parsed as yyyy-MM-dd HH:mm:ss, and shows either a started label or a countdown
 * in days.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.text.Spannable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.utils.CommonUtil;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CollageItem;
import com.jalvinor.software.comparisonnetwork.utils.DistanceTimtUtil;
import com.jalvinor.software.comparisonnetwork.utils.SpanUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import la.xiong.androidquick.tool.Glid.GlidUtils;

public class CollageAdpater extends BaseQuickAdapter<CollageItem,BaseViewHolder> {


    public CollageAdpater(List<CollageItem> datas) {
        super(R.layout.item_product, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollageItem item) {
        helper.setText(R.id.tv_title,item.getCategoryName());
        helper.setText(R.id.tv_user_name,item.getUserName());
        TextView tvQty = helper.getView(R.id.tv_qty);
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_cycle = helper.getView(R.id.tv_cycle);
        TextView tv_time = helper.getView(R.id.tv_time);
        tvQty.setText("拼单总量"+item.getQty()+"吨");
        tv_cycle.setText("提货周期"+item.getCycle()+"天");
        tv_cycle.setTextColor(mContext.getResources().getColor(R.color.gray_2));
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        // The logo path from getLogo() is appended to a fixed base URL, and ic_product_ava is used
        // as the placeholder image.
        GlidUtils.loadImageNormal(mContext, "https://www.files.example:9999/view/" +item.getLogo(),ivIcon,R.drawable.ic_product_ava);
        int sp10 = CommonUtil.sp2px(mContext, 10);
        String balance = item.getPrice() + "元/" + item.getUnitIdCN();
        // The span starts at the first 元. For price 1200 and unit 吨, the text 1200元/吨 gets 元/吨 at
        // 10sp, while the number keeps the view's own size.
        Spannable balanceSpan = SpanUtil.setContentSize(sp10, balance, balance.indexOf("元"), balance.length());
        tv_price.setText(balanceSpan);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        long time = date.getTime();
        // If shareBegin cannot be parsed, time1 stays 0, so now minus 0 is positive and the row
        // shows 已开始.
        long time1 = 0;
        try {
            Date parse = sdf.parse(item.getShareBegin());
            time1 = parse.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        tv_time.setTextColor(mContext.getResources().getColor(R.color.gray_4));
        // Only a start time strictly before now counts as started; a start equal to now or in the
        // future takes the countdown branch.
        if(time-time1>0){
            tv_time.setText("已开始");
        }else {
            tv_time.setText(DistanceTimtUtil.getDistanceToDay(time,time1) + "天后开始");
        }

    }
}
