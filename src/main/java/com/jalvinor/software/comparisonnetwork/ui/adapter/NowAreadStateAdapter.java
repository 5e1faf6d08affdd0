/*
 * Binds NowPriceItem price records to area rows that show the date, the price, the price change
 * and the change rate.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.NowPriceItem;

import java.util.List;

public class NowAreadStateAdapter extends BaseQuickAdapter<NowPriceItem, BaseViewHolder> {
    public NowAreadStateAdapter(@Nullable List<NowPriceItem> data) {
        super(R.layout.adapter_area_state, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, NowPriceItem item) {

        // The rate is shown as returned with a percent sign appended, for example 1.5 becomes
        // 1.5%, with no rounding.
        helper.setText(R.id.tv_adjustRate,item.getAdjustRate() + "%");

        helper.setText(R.id.tv_adjustPrice,""+item.getAdjustPrice());

        // priceDate must be at least ten characters long, or substring throws
        // StringIndexOutOfBoundsException. Only a ten-character prefix, such as a year-month-day
        // date, is shown.
        helper.setText(R.id.tv_area_state_date,item.getPriceDate().substring(0,10));

        helper.setText(R.id.tv_area_state_price,""+item.getPrice());

    }
}
