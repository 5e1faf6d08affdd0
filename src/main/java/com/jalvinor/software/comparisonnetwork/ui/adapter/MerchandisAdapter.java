/*
 * Renders TodayPriceBean items as price cards with an optional checkbox column for edit mode.
 * convert builds the price line from the item's price type: brent and wti items show a contract
 * date and a dollar-per-barrel premium, with an estimated yuan-per-ton price on a second line. Any
 * other type shows the yuan-per-ton price and, when a province is known, the store location.
 * setIsShowEdit changes the shared edit flag and rebinds every row, so the checkbox visibility
 * follows it.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.TodayPriceBean;
import com.jalvinor.software.comparisonnetwork.ui.manager.ShoppingCarBiz;

import java.util.List;

import la.xiong.androidquick.tool.Glid.GlidUtils;

public class MerchandisAdapter extends BaseQuickAdapter<TodayPriceBean, BaseViewHolder> {

    /**
     * Edit-mode flag read by every convert call; only setIsShowEdit changes it.
     */
    private boolean isShoEdite = false;

    public MerchandisAdapter(@Nullable List<TodayPriceBean> data) {
        super(R.layout.item_merchandis, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, TodayPriceBean item) {
        // The secondary line is hidden first, so a recycled row never keeps a line that this
        // item's branch does not set again.
        helper.setGone(R.id.tv_today_yugu_price,false);
        //设置显示标题
        helper.setText(R.id.tv_today_title,item.getName());
        helper.setGone(R.id.iv_check_state,isShoEdite);
        ImageView checkImageView = helper.getView(R.id.iv_check_state);
        // The checkbox image is drawn from item.isChecked through ShoppingCarBiz, so the item's
        // checked state, not the view, decides what is shown.
        ShoppingCarBiz.checkItem(item.isChecked(),checkImageView);
        // Registers the checkbox for the adapter's child-click callback, so the hosting screen
        // decides what a tap does.
        helper.addOnClickListener(R.id.iv_check_state);
        //设置显示价格(根据不同价格类型显示)
        if (item.getPriceType().equals("brent")){
            String brentID= item.getContractDate();
            // A contract date D with agio 5 shows as D followed by BRT+5美元/桶 (US dollars per
            // barrel); the wti branch below differs only in the WTI marker.
            String realShowPrice = brentID+"BRT+"+item.getAgio()+"美元/桶";
            helper.setText(R.id.tv_today_price,realShowPrice);
            // The estimate reads 预估价：¥ followed by the price and 元/吨, meaning estimated price in
            // yuan per ton.
            helper.setText(R.id.tv_today_yugu_price,String.format("预估价：¥%s元/吨",item.getPrice()));
            helper.setGone(R.id.tv_today_yugu_price,true);
        } else if (item.getPriceType().equals("wti")){
            String wtiID= item.getContractDate();
            String realShowPrice = wtiID+"WTI+"+item.getAgio()+"美元/桶";
            helper.setText(R.id.tv_today_price,realShowPrice);
            helper.setText(R.id.tv_today_yugu_price,String.format("预估价：¥%s元/吨",item.getPrice()));
            helper.setGone(R.id.tv_today_yugu_price,true);
        }else {
            // Non-futures items show the plain price in yuan per ton, for example 5200 becomes
            // 5200元/吨.
            helper.setText(R.id.tv_today_price,String.format("%s%s", item.getPrice(),"元/吨"));
            // The location line appears only when the province is non-empty, and it shows the
            // province immediately followed by the city.
            if (!TextUtils.isEmpty(item.getStoreProvince())){
                helper.setText(R.id.tv_today_yugu_price,item.getStoreProvince()+item.getStoreCity());
                helper.setGone(R.id.tv_today_yugu_price,true);
            }
        }
        //设置显示用户名
        helper.setText(R.id.tv_today_username,item.getUserName());

        //设置图片
        ImageView imageView = helper.getView(R.id.iv_icon);
        GlidUtils.loadImageNormal( mContext,"https://img.example:9999/view/" +item.getLogo(),imageView,R.drawable.ic_product_ava);
    }

    /**
     * notifyDataSetChanged rebinds all rows, so each checkbox picks up the new flag.
     */
    public void setIsShowEdit(boolean isShowEdit) {
        isShoEdite =  isShowEdit;
        notifyDataSetChanged();
    }
}
