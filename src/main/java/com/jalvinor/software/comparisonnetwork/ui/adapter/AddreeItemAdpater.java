package com.jalvinor.software.comparisonnetwork.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.AddressItem;

import java.util.List;

/**
 * Rows of the address book: name and phone, the address, the default mark, and the set-default,
 * edit and delete controls that the screen handles as child clicks.
 */
public class AddreeItemAdpater extends BaseQuickAdapter<AddressItem, BaseViewHolder> {

    public AddreeItemAdpater(List<AddressItem> adds) {
        super(R.layout.adapter_address, adds);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressItem item) {
        helper.setText(R.id.tv_realname, String.format("%s   %s", item.getName(), item.getTel()))
                .setText(R.id.tv_address, item.getAddressPre() + "  " + item.getAddressDetail())
                .setImageResource(R.id.iv_check_img, item.isDefaultAddress() ? R.drawable.icon_address_select : R.drawable.icon_address_nor)
                .setText(R.id.tv_default, item.isDefaultAddress() ? "默认地址" : "设为默认");
        helper.addOnClickListener(R.id.lin_checkicon);
        helper.addOnClickListener(R.id.ly_edit);
        helper.addOnClickListener(R.id.ly_delete);
    }
}
