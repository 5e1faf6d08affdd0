/*
 * Fills a drop-down list with AreaEntyty entries, showing only each entry's city name in the
 * item_default_drop_down row; no child-click targets are registered, so row taps are left to the
 * host's item click handling.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.AreaEntyty;

import java.util.List;

public class AreaChoiceAdapter extends BaseQuickAdapter<AreaEntyty, BaseViewHolder> {

    public AreaChoiceAdapter(List<AreaEntyty> loadingData) {
        super(R.layout.item_default_drop_down, loadingData);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaEntyty item) {

                helper.setText(R.id.tv_name, item.getCity());


    }
}
