/*
 * Binds each YaEntity into the driver item layout, showing its name, status text, number and
 * phone. tv_remove is reported to the host as a child click.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.YaEntity;

import java.util.List;

public class YaListAdpater extends BaseQuickAdapter<YaEntity, BaseViewHolder> {
    public YaListAdpater(List<YaEntity> datas) {
        super(R.layout.adapter_manage_driver_item, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, YaEntity item) {
        // Registered so the host's child-click listener can tell which row's remove button was
        // tapped by its position.
        helper.addOnClickListener(R.id.tv_remove);
        helper.setText(R.id.tv_driver_name, item.getSupercargoName());
        helper.setText(R.id.tv_driver_state, item.getStatusCN());
        helper.setText(R.id.tv_driver_card, item.getSupercargoNumber());
        helper.setText(R.id.tv_driver_phone, item.getSupercargoPhone());
    }
}
