/*
 * Binds one oil category card per search result. Each card shows the category name in two places,
 * and for categories whose name contains 成品油 it fills a top strip with the city and the two
 * suppliers' prices. Each bind also builds a nested RecyclerView with its own
 * SearchProductChildItemAdapter over the category's products. That child list's row taps and its
 * coupon and add-to-cart taps go to the one childClickLisener set through setClickLisener. The
 * listener must be set before any product tap reaches the nested handlers, because they call it
 * directly.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.OilBean;

import java.util.List;

import la.xiong.androidquick.tool.ExceptionUtil;
import la.xiong.androidquick.tool.StringUtils;

public class SearchProductItemAdapter extends BaseQuickAdapter<OilBean, BaseViewHolder> {
    /**
     * Receiver for the nested product events, shared by every row this adapter binds.
     */
    private childClickLisener clickLisener;

    public SearchProductItemAdapter(@Nullable List<OilBean> data) {
        super(R.layout.search_product_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OilBean item) {
        helper.setText(R.id.tv_search_product_name, item.getCategoryName());
        helper.setText(R.id.tv_search_product_name1, item.getCategoryName());
        // Both header areas are registered as child clicks, so the host's OnItemChildClickListener
        // on this adapter gets them by view id together with the row position.
        helper.addOnClickListener(R.id.lin_search_product_top1);
        helper.addOnClickListener(R.id.lin_search_product_top);
        if (item.getCategoryName().contains("成品油")) {
            try {
                // Rows are recycled, so the strip is hidden and all four labels are reset to
                // dashes first. Without this, a row could keep a previous category's prices; the
                // strip is shown again only when a price below is non-empty.
                helper.setGone(R.id.lin_search_product_top1, false);
                helper.setText(R.id.tv_top_oil_name, "━━━");
                helper.setText(R.id.tv_top_oil_price, "━━━");
                helper.setText(R.id.tv_top_sinopec_name, "━━━");
                helper.setText(R.id.tv_top_sinopec_price, "━━━");
                if (!StringUtils.isEmpty(item.getCnpc())) {
                    helper.setGone(R.id.lin_search_product_top1, true);
                    helper.setText(R.id.tv_top_addreee, item.getCity());
                    helper.setText(R.id.tv_top_oil_name, String.format("中石油(%s)", item.getCnpcName()));
                    // The raw price string goes through StringUtils.trimZero before the ¥ prefix
                    // is added.
                    helper.setText(R.id.tv_top_oil_price, String.format("¥%s", StringUtils.trimZero(item.getCnpc())));
                }
                if (!StringUtils.isEmpty(item.getSinopec())) {
                    helper.setGone(R.id.lin_search_product_top1, true);
                    helper.setText(R.id.tv_top_addreee, item.getCity());
                    helper.setText(R.id.tv_top_sinopec_name, String.format("中石化(%s)", item.getSinopecName()));
                    helper.setText(R.id.tv_top_sinopec_price, String.format("¥%s", StringUtils.trimZero(item.getSinopec())));
                }
            } catch (Exception e) {
                // If any step above throws, the strip is hidden rather than left half filled, and
                // the exception is handed to ExceptionUtil.
                helper.setGone(R.id.lin_search_product_top1, false);
                ExceptionUtil.handle(e);
            }
        } else {
            // Other categories never show the strip, which also clears it on recycled views.
            helper.setGone(R.id.lin_search_product_top1, false);
        }
        // These styles are set on every bind regardless of the item, so every card draws in the
        // expanded look with its product list visible.
        helper.setTextColor(R.id.tv_search_product_name, mContext.getResources().getColor(R.color.white));
        helper.setBackgroundRes(R.id.lin_search_product_top, R.drawable.bg_search_product_top_explant);
        helper.setImageResource(R.id.iv_search_product_arrow, R.drawable.icon_white_arrow);
        helper.setImageResource(R.id.iv_search_product_gupiao, R.drawable.icon_up_gupiao_white);
        helper.setGone(R.id.rc_product, true);
        RecyclerView rcProduct = helper.getView(R.id.rc_product);
        // A new layout manager and child adapter are created on each bind; nothing from an earlier
        // bind of this view is reused.
        rcProduct.setLayoutManager(new LinearLayoutManager(mContext));
        SearchProductChildItemAdapter childItemAdapter = new SearchProductChildItemAdapter(item.getProducts());
        rcProduct.setAdapter(childItemAdapter);
        childItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position comes from the child adapter and indexes the same
                // item.getProducts() list that adapter was built from, so the two lists must stay
                // the same.
                clickLisener.onItemClick(item.getProducts().get(position));
            }
        });
        childItemAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only these two ids are forwarded; taps on other child views are ignored.
                switch (view.getId()) {
                    case R.id.fm_dp_des:
                        clickLisener.goCouponList(item.getProducts().get(position));
                        break;
                    case R.id.iv_add_car:
                        clickLisener.addCar(item.getProducts().get(position));
                        break;
                }
            }
        });
    }

    public void setClickLisener(childClickLisener clickLisener) {
        this.clickLisener = clickLisener;
    }

    /**
     * Implemented by the host screen; each callback gets the product at the tapped child position.
     */
    public interface childClickLisener {
        void onItemClick(OilBean.ProductsBean productsBean);

        void goCouponList(OilBean.ProductsBean productsBean);

        void addCar(OilBean.ProductsBean productsBean);
    }
}
