/*
 * Binds each OilBeanParams item to one row of the adapter_marchant_params_item layout, showing a
 * parameter key and its value; BaseQuickAdapter calls convert for each row it binds.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.OilBeanParams;

import java.util.List;

public class MarChantParmsAdapter extends BaseQuickAdapter<OilBeanParams, BaseViewHolder> {
    public MarChantParmsAdapter(@Nullable List<OilBeanParams> data) {
        super(R.layout.adapter_marchant_params_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OilBeanParams item) {
        // The key cell shows the raw id from getProductParamId, not a looked-up label. Both cells
        // are written on every bind, so a recycled row never keeps another item's text.
        helper.setText(R.id.tv_pararms_key,item.getProductParamId());
        helper.setText(R.id.tv_pararms_value,item.getParamValue());
    }
}
