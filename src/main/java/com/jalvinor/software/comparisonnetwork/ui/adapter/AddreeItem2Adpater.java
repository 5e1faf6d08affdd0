/*
 * Binds AddressItem rows for an address picker. Each row shows name, phone and full address, marks
 * the row whose position equals the selection stored in UserUtils, and reports taps on its delete
 * and edit icons as child clicks.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.AddressItem;
import com.jalvinor.software.comparisonnetwork.utils.UserUtils;

import java.util.List;

public class AddreeItem2Adpater extends BaseQuickAdapter<AddressItem, BaseViewHolder> {

    public AddreeItem2Adpater(List<AddressItem> adds) {
        super(R.layout.adapter_address2, adds);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressItem item) {
        // The default tag appears only for the default address, and only while the
        // current-location mode from UserUtils is off.
        if (item.isDefaultAddress()&& !UserUtils.isCurrentLocation()) {
            helper.setVisible(R.id.tv_default, true);
        } else {
            helper.setVisible(R.id.tv_default, false);
        }
        // Selection lives in UserUtils rather than in the item, so a row's check icon changes only
        // when that row is bound again.
        if (UserUtils.getSelPos() == helper.getPosition()) {
            helper.setImageResource(R.id.iv_check_img, R.drawable.icon_address_select);
        } else {
            helper.setImageResource(R.id.iv_check_img, R.drawable.icon_address_nor);
        }
        // Three spaces separate name and phone, and two separate address prefix and detail, in the
        // displayed lines.
        helper.setText(R.id.tv_realname, String.format("%s   %s", item.getName(), item.getTel())).
                setText(R.id.tv_address, item.getAddressPre() + "  " + item.getAddressDetail());
        helper.addOnClickListener(R.id.img_del);
        helper.addOnClickListener(R.id.img_edit);

    }
}
