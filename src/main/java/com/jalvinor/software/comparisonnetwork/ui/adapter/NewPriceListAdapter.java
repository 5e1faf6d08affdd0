/*
 * Binds NowPriceEtity entries to tiles that show a name over a background and a picture, both
 * taken from the item as resource ids.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.NowPriceEtity;

import java.util.List;

public class NewPriceListAdapter  extends BaseQuickAdapter<NowPriceEtity, BaseViewHolder> {
    public NewPriceListAdapter(@Nullable List<NowPriceEtity> data) {
        super(R.layout.adapter_new_price_adapter, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, NowPriceEtity item) {
        helper.setText(R.id.tv_name,item.getName());
        // getBackgroundid and getId are passed straight to setBackgroundRes, so each must hold a
        // drawable resource id.
        helper.setBackgroundRes(R.id.lin_bgs,item.getBackgroundid());
        helper.setBackgroundRes(R.id.iv_pic,item.getId());



    }
}
