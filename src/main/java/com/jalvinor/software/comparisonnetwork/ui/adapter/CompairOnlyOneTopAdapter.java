/*
 * Shows one row per price entry with its type name, current price and adjustment badge; clicks on
 * the badge reach the adapter's child-click callback.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.NowPriceItem;

import java.util.List;

public class CompairOnlyOneTopAdapter extends BaseQuickAdapter<NowPriceItem, BaseViewHolder> {

    public CompairOnlyOneTopAdapter(List<NowPriceItem> datas) {
        super(R.layout.adapter_compair_one_top, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, NowPriceItem item) {
        // Only a strictly positive adjustment gets the red badge and an explicit "+"; zero and
        // negative values are green and printed as they are, so 12.5 shows "+12.5", -3 shows "-3"
        // and 0 shows "0".
        if (item.getAdjustPrice() > 0) {
            helper.setBackgroundRes(R.id.tv_percent_data, R.drawable.round_red);
            helper.setTextColor(R.id.tv_normol_data, mContext.getResources().getColor(R.color.top_red));
            helper.setText(R.id.tv_percent_data, "+" + item.getAdjustPrice());
            helper.setText(R.id.tv_normol_data, item.getPrice() + "");
            helper.setText(R.id.tv_name, item.getTypeCN());
        } else {
            helper.setBackgroundRes(R.id.tv_percent_data, R.drawable.round_green);
            helper.setTextColor(R.id.tv_normol_data, mContext.getResources().getColor(R.color.text_green));
            helper.setText(R.id.tv_percent_data, item.getAdjustPrice() + "");
            helper.setText(R.id.tv_normol_data, item.getPrice() + "");
            helper.setText(R.id.tv_name, item.getTypeCN());
        }

        helper.addOnClickListener(R.id.tv_percent_data);
    }
}
