/*
 * Binds NowPriceItem entries to time-series rows with price, change, rate, timestamp and category
 * name. The sign of adjustPrice picks the colour and arrow: zero or more uses the rise colour and
 * icon, and below zero uses the decline ones. The fields set after the branch are set the same way
 * for every item.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.NowPriceItem;

import java.util.List;

public class NowTimeAdapter  extends BaseQuickAdapter<NowPriceItem, BaseViewHolder> {
    public NowTimeAdapter(@Nullable List<NowPriceItem> data) {
        super(R.layout.adapter_now_time, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, NowPriceItem item) {

        // A change of 0 falls into this branch, so a flat price is styled as a rise.
        if (item.getAdjustPrice() >= 0){

            helper.setTextColor(R.id.tv_adjustPrice, Color.parseColor("#FF5151")).setText(R.id.tv_adjustPrice,""+item.getAdjustPrice());
            helper.setTextColor(R.id.tv_adjustRate, Color.parseColor("#FF5151")).setText(R.id.tv_adjustRate,item.getAdjustRate() + "%");
            helper.setTextColor(R.id.tv_now_price, Color.parseColor("#FF5151")).setText(R.id.tv_now_price,""+item.getPrice());
            helper.setImageResource(R.id.iv_price,R.drawable.icon_panjia_rise_red2x);

        }else {

            // A negative change, for example -2, colours the change, rate and price cells for a
            // decline.
            helper.setTextColor(R.id.tv_adjustPrice, Color.parseColor("#61B86F")).setText(R.id.tv_adjustPrice,""+item.getAdjustPrice());
            helper.setTextColor(R.id.tv_adjustRate, Color.parseColor("#61B86F")).setText(R.id.tv_adjustRate,item.getAdjustRate() + "%");
            helper.setTextColor(R.id.tv_now_price, Color.parseColor("#61B86F")).setText(R.id.tv_now_price,""+item.getPrice());
            helper.setImageResource(R.id.iv_price,R.drawable.icon_panjia_decline_green2x);
        }
        // Sets the same price text as the branch above; the colour chosen there is kept.
        helper.setText(R.id.tv_now_price,""+item.getPrice());

        // priceDate is shown whole, unlike the area rows, which cut it to ten characters.
        helper.setText(R.id.tv_now_time,""+item.getPriceDate());

        helper.setText(R.id.tv_name,item.getCategoryName());


    }
}
