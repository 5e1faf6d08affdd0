/*
 * Renders each OrderKindBean as a chip-style label in item_kinds whose look follows the bean's
 * check state: blue with white text when checked, and the f8 background with gray_4 text
 * otherwise.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.OrderKindBean;

import java.util.List;

public class OrderKindsAdpater extends BaseQuickAdapter<OrderKindBean, BaseViewHolder> {
    private ImageView ivArrow;
    public boolean ismore=false;

    public OrderKindsAdpater(List<OrderKindBean> data) {
        super(R.layout.item_kinds, data);
        this.ivArrow=ivArrow;
    }


    @Override
    protected void convert(BaseViewHolder helper, OrderKindBean item) {
        helper.setText(R.id.tv_name, item.getName());

        // Both branches set the background and the text color, so a recycled row never keeps the
        // previous item's checked look.
        if (item.isCheck()){
            helper.setBackgroundRes(R.id.tv_name,R.drawable.bg_blue_18dp);
            helper.setTextColor(R.id.tv_name,mContext.getResources().getColor(R.color.white));
        }else {
            helper.setBackgroundRes(R.id.tv_name,R.drawable.bg_f8_18dp);
            helper.setTextColor(R.id.tv_name,mContext.getResources().getColor(R.color.gray_4));
        }


    }
}
