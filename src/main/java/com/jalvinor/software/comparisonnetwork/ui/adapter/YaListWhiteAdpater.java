/*
 * Binds each YaEntity into the white driver item layout with the same four text fields as
 * YaListAdpater. A check icon is also drawn from the item's isCheck flag through
 * ShoppingCarBiz.checkDriverItem.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.YaEntity;
import com.jalvinor.software.comparisonnetwork.ui.manager.ShoppingCarBiz;

import java.util.List;

public class YaListWhiteAdpater extends BaseQuickAdapter<YaEntity, BaseViewHolder> {
    public YaListWhiteAdpater(List<YaEntity> datas) {
        super(R.layout.adapter_manage_driver_white_item, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, YaEntity item) {
        ImageView ivCheck = helper.getView(R.id.iv_check_state);
        // The icon is redrawn from the item on every bind, so changing a selection means flipping
        // isCheck and rebinding that row.
        ShoppingCarBiz.checkDriverItem(item.isCheck(), ivCheck);
        helper.setText(R.id.tv_driver_name, item.getSupercargoName());
        helper.setText(R.id.tv_driver_state, item.getStatusCN());
        helper.setText(R.id.tv_driver_card, item.getSupercargoNumber());
        helper.setText(R.id.tv_driver_phone, item.getSupercargoPhone());
    }
}
