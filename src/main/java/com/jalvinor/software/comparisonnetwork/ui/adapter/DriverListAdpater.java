/*
 * Binds each DriverEntity to one row of a driver management list, showing the driver's name,
 * status text, number and phone. Taps on the row's remove view go to the host's child-click
 * listener.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.DriverEntity;

import java.util.List;

public class DriverListAdpater extends BaseQuickAdapter<DriverEntity, BaseViewHolder> {
  public DriverListAdpater(List<DriverEntity> datas) {
    super(R.layout.adapter_manage_driver_item, datas);
  }

  @Override
  protected void convert(BaseViewHolder helper, DriverEntity item) {
    // Registering tv_remove as a child click sends remove taps, with the row position, to the
    // adapter's item-child click listener.
    helper.addOnClickListener(R.id.tv_remove);
    helper.setText(R.id.tv_driver_name, item.getDriverName());
    helper.setText(R.id.tv_driver_state, item.getStatusCN());
    helper.setText(R.id.tv_driver_card, item.getDriverNumber());
    helper.setText(R.id.tv_driver_phone, item.getDriverPhone());
  }
}
