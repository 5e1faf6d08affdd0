package com.jalvinor.software.comparisonnetwork.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.GoodsDetail;

import java.util.List;

/**
 * Lists GoodsDetail.ProductsBean entries as merchant rows, each showing the seller's user name and
 * the priceCN value as given, without formatting it.
 */
public class MarChantListAdapter extends BaseQuickAdapter<GoodsDetail.ProductsBean, BaseViewHolder> {
    public MarChantListAdapter(List<GoodsDetail.ProductsBean> datas) {
        super(R.layout.adapter_marchant_item, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsDetail.ProductsBean item) {
        helper.setText(R.id.tv_shoper_name, item.getUserName());
        helper.setText(R.id.tv_shoper_price, item.getPriceCN());
    }
}
