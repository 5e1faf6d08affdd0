/*
 * Fills rows of the vehicle list from each CommonlyCarEntity: a check icon, driver name, vehicle
 * number, tank capacity and warehouse number.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CommonlyCarEntity;
import com.jalvinor.software.comparisonnetwork.ui.manager.ShoppingCarBiz;

import java.util.List;

public class CarItemListAdpater extends BaseQuickAdapter<CommonlyCarEntity, BaseViewHolder> {
    @BindView(R.id.tv_car_commonly_driver)
    TextView tvCarCommonlyDriver;
    @BindView(R.id.tv_card_number)
    TextView tvCardNumber;
    @BindView(R.id.tv_car_rongguan_number)
    TextView tvCarRongguanNumber;
    @BindView(R.id.tv_car_fencang_number)
    TextView tvCarFencangNumber;

    public CarItemListAdpater(List<CommonlyCarEntity> datas) {
        super(R.layout.adapter_manage_car_item, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonlyCarEntity item) {
        ImageView ivCheckState3 = helper.getView(R.id.iv_check_state);
        // Draws the icon from the entity's own flag through ShoppingCarBiz.checkDriverItem2, so
        // check state lives on the items, not in the adapter.
        ShoppingCarBiz.checkDriverItem2(item.isCheck(), ivCheckState3);
        //设置点击监听
        helper.addOnClickListener(R.id.iv_check_state);
        helper.setText(R.id.tv_car_commonly_driver, item.getDriverName());
        helper.setText(R.id.tv_card_number, item.getVehicleNumber());
        // Tank capacity and warehouse number are taken as text and shown without formatting.
        helper.setText(R.id.tv_car_rongguan_number, item.getTankCapacity());
        helper.setText(R.id.tv_car_fencang_number, item.getWarehouseNumber());
    }
}
