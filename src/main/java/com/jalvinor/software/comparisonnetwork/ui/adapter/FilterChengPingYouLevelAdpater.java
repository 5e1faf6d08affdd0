/*
 * Binds a list of CompariTagEntity.ChildrenBean options as text chips, styling each chip by its
 * check flag.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CompariTagEntity;

import java.util.List;

public class FilterChengPingYouLevelAdpater extends BaseQuickAdapter<CompariTagEntity.ChildrenBean, BaseViewHolder> {


    /**
     * Holds the list passed to the constructor, which is also handed to the base adapter.
     */
    private final List<CompariTagEntity.ChildrenBean> datas;

    public FilterChengPingYouLevelAdpater(List<CompariTagEntity.ChildrenBean> datas) {
        super(R.layout.item_filter_children_level, datas);
        this.datas = datas;
    }

    @Override
    protected void convert(BaseViewHolder helper, CompariTagEntity.ChildrenBean item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setText(item.getName());
        // Both branches set text colour and background, so a recycled chip never keeps the other
        // state. Checked uses red_2 with bg_1aff6f00_8dp; unchecked uses gray_4 with bg_f8_18dp.
        if (item.isCheck()) {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.red_2));
            tv_name.setBackgroundResource(R.drawable.bg_1aff6f00_8dp);
        } else {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.gray_4));
            tv_name.setBackgroundResource(R.drawable.bg_f8_18dp);
        }
    }
}
