/*
 * Binds PAccount rows for an account list, writing fixed labels and account fields into each item
 * view and reporting taps on the withdraw area through the adapter's child-click listener.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.PAccount;

import java.util.List;

public class AccounListAdapter extends BaseQuickAdapter<PAccount, BaseViewHolder> {


    public AccounListAdapter(List<PAccount> data) {
        super(R.layout.item_duigong_account_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PAccount item) {
        helper.setText(R.id.tv_frist_name, "账户名称：");
        helper.setText(R.id.tv_first_id, "身份证号：");
        helper.setVisible(R.id.tv_account_name, false);
        helper.setText(R.id.tv_account_type, "其它账户");
        helper.setVisible(R.id.tv_account_tixian, true);

        // Registering lin_tixian lets the host's item-child click listener receive withdraw taps
        // for this row.
        helper.addOnClickListener(R.id.lin_tixian);
        helper.setText(R.id.tv_account_name, item.getUserName());
        // The bank card count is an int, so it is turned into a string; passed bare, it would pick
        // the overload that treats it as a string resource id.
        helper.setText(R.id.tv_acount_sf_nuber, String.valueOf(item.getBankCardCount()));
        helper.setText(R.id.tv_acount_sf_name, item.getName());
        helper.setText(R.id.tv_acount_sf_idn, item.getIdNo());
        helper.setText(R.id.tv_acount_sf_phone, item.getSafetyPhone());

        // An empty or null contract number shows the unsigned text; otherwise the number follows
        // the signed text in brackets, e.g. C123 shows as the signed text followed by [C123].
        if (TextUtils.isEmpty(item.getContractNo())) {
            helper.setText(R.id.tv_acount_sf_dianzi, String.format("未签署", item.getContractNo()));
        } else {
            helper.setText(R.id.tv_acount_sf_dianzi, String.format("已签署[%s]", item.getContractNo()));

        }
    }
}
