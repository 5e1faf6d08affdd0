/*
 * Binds today's price rows with a title, date, user name and a logo from the shared image host.
 * The price text takes one of two forms chosen by price type. For "brent" rows it reads as
 * contract month plus agio in dollars per barrel, and a second line shows the estimated price per
 * ton. Other rows show a price per ton, and the second line shows the store province and city only
 * when a province is present.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.TodayPriceBean;

import java.util.List;

import la.xiong.androidquick.tool.Glid.GlidUtils;

public class TodayPriceAdapter extends BaseQuickAdapter<TodayPriceBean, BaseViewHolder> {

    public TodayPriceAdapter(List<TodayPriceBean> datas) {
        super(R.layout.item_today_price, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, TodayPriceBean item) {
        // The second line is hidden first, so a recycled row does not keep it when neither branch
        // below shows it.
        helper.setGone(R.id.tv_today_yugu_price, false);
        helper.setText(R.id.tv_today_title, item.getName());
        helper.setText(R.id.tv_today_date, item.getUpdateDate());
        // Exact, case-sensitive match on the type string.
        if (item.getPriceType().equals("brent")) {
            String contractData=item.getContractDate();
            // Keeps the first seven characters. For a contract date shaped yyyy-MM-dd that gives
            // yyyy-MM, so with an agio of 3 the text reads yyyy-MMBRT+3美元/桶.
            String time=contractData.substring(0,7);
            String realShowPrice=time+"BRT+"+item.getAgio()+"美元/桶";
            helper.setText(R.id.tv_today_price, realShowPrice);
            helper.setText(R.id.tv_today_yugu_price, String.format("预估价：¥%s元/吨", item.getPrice()));
            helper.setGone(R.id.tv_today_yugu_price, true);
        } else {
            helper.setText(R.id.tv_today_price, item.getPrice() + "元/吨");
            // When the province is empty, the line stays hidden from the reset above.
            if (!TextUtils.isEmpty(item.getStoreProvince())) {
                helper.setText(R.id.tv_today_yugu_price, item.getStoreProvince() + item.getStoreCity());
                helper.setGone(R.id.tv_today_yugu_price, true);
            }
        }
        helper.setText(R.id.tv_today_username, item.getUserName());
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        String imgUrl = "https://img.example:9999/view/" + item.getLogo();
        GlidUtils.loadImageNormal(mContext, imgUrl, ivIcon, R.drawable.ic_product_ava);
    }
}
