/*
 * Binds order reward rows showing the user name, update time, order number, purchase type,
 * purchase quantity and the reward amount followed by a yuan suffix.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.StaItem;
import com.jalvinor.software.comparisonnetwork.widget.RichText;

import java.util.List;

public class StaAdapter extends BaseQuickAdapter<StaItem, BaseViewHolder> {
    private RichText tvMore;
    public boolean ismore = false;

    private boolean isEnglishVisible = false;

    public StaAdapter(List<StaItem> datas) {
        super(R.layout.adapter_sta, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, StaItem item) {
        // re_tag is registered as a child click, so the host's OnItemChildClickListener receives
        // taps on it along with the row position.
        helper.addOnClickListener(R.id.re_tag);
        helper.setText(R.id.tv_username, item.getUsername());
        helper.setText(R.id.tv_updateTime, item.getUpdateTime());
        helper.setText(R.id.tv_orderNo, "订单号：" + item.getOrderNo());
        helper.setText(R.id.tv_productName, "采购类型：" + item.getProductName());
        helper.setText(R.id.tv_orderRealQty, "采购数量：" + item.getOrderRealQty());
        // The amount is concatenated as it comes, with no number formatting applied.
        helper.setText(R.id.tv_awardAmount, item.getAwardAmount() + "元");
    }
}
