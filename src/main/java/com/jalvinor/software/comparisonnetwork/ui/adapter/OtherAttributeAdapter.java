/*
 * Shows each OtherAttributeBen by putting its name into the title of an adapter_other_attribute
 * row. Nothing else in the row is bound, and the ismore flag is not read here.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.OtherAttributeBen;

import java.util.List;

public class OtherAttributeAdapter extends BaseQuickAdapter<OtherAttributeBen, BaseViewHolder> {

    public boolean ismore=false;

    public OtherAttributeAdapter(List<OtherAttributeBen> data) {
        super(R.layout.adapter_other_attribute, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, OtherAttributeBen item) {


        helper.setText(R.id.tv_filter_title,item.getName());




    }
}
