/*
 * Shows each string in the list as a dialog_shoplist_item row, writing it into that row's tv_title
 * view.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;

import java.util.List;

public class CouponShopListItemAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public CouponShopListItemAdapter (List<String> datas) {
        super(R.layout.dialog_shoplist_item, datas);
    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Logs at warning level every time a row is bound.
        Log.w("Item","字符串"+item);
        helper.setText(R.id.tv_title,item);
    }
}
