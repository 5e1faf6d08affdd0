/*
 * Binds NowPriceItem entries to price-change rows whose colour and arrow icon follow the sign of
 * adjustPrice. A zero or positive change gets one colour and the rise icon; a negative change gets
 * another colour and the decline icon. The change, rate and name cells all share that colour.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.NowPriceItem;

import java.util.List;

public class NowPriceAdapter  extends BaseQuickAdapter<NowPriceItem, BaseViewHolder> {
    public NowPriceAdapter(@Nullable List<NowPriceItem> data) {
        super(R.layout.adapter_now_price, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, NowPriceItem item) {

        // Zero falls into this branch, so an unchanged price uses the rise colour and icon.
        if (item.getAdjustPrice() >= 0){

            // Each cell is coloured and filled in the same chain, so the whole row reads as one
            // direction.
            helper.setTextColor(R.id.tv_adjustPrice, Color.parseColor("#FF5151")).setText(R.id.tv_adjustPrice,""+item.getAdjustPrice());
            helper.setTextColor(R.id.tv_adjustRate, Color.parseColor("#FF5151")).setText(R.id.tv_adjustRate,item.getAdjustRate() + "%");
            // Although the view id is tv_price, this cell shows the category name, not a price.
            helper.setTextColor(R.id.tv_price, Color.parseColor("#FF5151")).setText(R.id.tv_price,""+item.getCategoryName());
            helper.setImageResource(R.id.iv_price,R.drawable.icon_panjia_rise_red2x);

        }else {

            // A change of -3 reaches this branch, shows -3 and uses the decline icon.
            helper.setTextColor(R.id.tv_adjustPrice, Color.parseColor("#61B86F")).setText(R.id.tv_adjustPrice,""+item.getAdjustPrice());
            helper.setTextColor(R.id.tv_adjustRate, Color.parseColor("#61B86F")).setText(R.id.tv_adjustRate,item.getAdjustRate() + "%");
            helper.setTextColor(R.id.tv_price, Color.parseColor("#61B86F")).setText(R.id.tv_price,""+item.getCategoryName());
            helper.setImageResource(R.id.iv_price,R.drawable.icon_panjia_decline_green2x);
        }


    }
}
