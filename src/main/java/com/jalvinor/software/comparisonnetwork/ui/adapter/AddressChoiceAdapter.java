/*
 * Lists Baidu map POI results by their address text, one row per PoiInfo, and registers that text
 * as a child-click target so the host learns which result was picked.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;

import java.util.List;

public class AddressChoiceAdapter extends BaseQuickAdapter<PoiInfo, BaseViewHolder> {

    public AddressChoiceAdapter(List<PoiInfo> list) {
        super(R.layout.adapter_address_choice, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiInfo item) {
        helper.setText(R.id.tv_address_item,item.getAddress());
        helper.addOnClickListener(R.id.tv_address_item);
    }
}
