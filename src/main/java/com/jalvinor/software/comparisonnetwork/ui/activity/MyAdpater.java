/*
 * Binds each string of the list into the tv_name text of an item_default_drop_down row; the
 * adapter keeps the given list as its data.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;

import java.util.List;

/**
 * Rows of plain strings for the refresh demo screen.
 */
public class MyAdpater extends BaseQuickAdapter<String, BaseViewHolder> {

    public MyAdpater(List<String> data) {
        super(R.layout.item_default_drop_down, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
    }
}
