/*
 * Binds each DriverEntity to a selectable row in the white-styled driver layout. It shows the
 * driver's name, status, number and phone, and it has no remove action. The check icon is driven
 * by the entity's own check flag, so selection state lives in the data list and survives
 * rebinding.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.DriverEntity;
import com.jalvinor.software.comparisonnetwork.ui.manager.ShoppingCarBiz;

import java.util.List;

public class DriverListWhiteAdpater extends BaseQuickAdapter<DriverEntity, BaseViewHolder> {
  public DriverListWhiteAdpater(List<DriverEntity> datas) {
    super(R.layout.adapter_manage_driver_white_item, datas);
  }

  @Override
  protected void convert(BaseViewHolder helper, DriverEntity item) {

    // Passes the item's check flag and the row's check image to ShoppingCarBiz.checkDriverItem on
    // every bind, so a recycled row shows this entity's state.
    ShoppingCarBiz.checkDriverItem(item.isCheck(), (ImageView) helper.getView(R.id.iv_check_state));
    helper.setText(R.id.tv_driver_name, item.getDriverName());
    helper.setText(R.id.tv_driver_state, item.getStatusCN());

    helper.setText(R.id.tv_driver_card, item.getDriverNumber());
    helper.setText(R.id.tv_driver_phone, item.getDriverPhone());
  }
}
