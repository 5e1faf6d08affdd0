/*
 * Binds product search rows: category, location and stock, seller names, a logo loaded from a
 * fixed image path with the item's logo appended, a price line, and coupon hints. The
 * estimated-freight line appears only when freight is positive. Crude oil items whose price type
 * is brent or wti use that same line for a benchmark premium instead. Platform and shop coupons
 * arrive as JSON strings; each one present reveals the coupon bar and its own label, and only the
 * shop label is made clickable.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.OilBean;
import com.jalvinor.software.comparisonnetwork.ui.Entity.OilBeanParams;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;

import java.util.List;

import la.xiong.androidquick.tool.Glid.GlidUtils;
import la.xiong.androidquick.tool.StringUtils;

public class SearchProductChildItemAdapter extends BaseQuickAdapter<OilBean.ProductsBean, BaseViewHolder> {
    public SearchProductChildItemAdapter(@Nullable List<OilBean.ProductsBean> data) {
        super(R.layout.search_product_child_item2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OilBean.ProductsBean item) {
        helper.setText(R.id.tv_child_name, item.getCategoryName());
        // Hidden by default on every bind; the freight and crude branches below show it again.
        helper.setGone(R.id.tv_child_yugu, false);

        // %S upper-cases the joined province and city text.
        helper.setText(R.id.tv_bijia_new_qty, String.format("%S | %s吨", item.getStoreProvince() + item.getStoreCity(),
                item.getStock()));

        helper.setText(R.id.tv_bijia_new_shihuaname, item.getRealUserName());


        // Taps reach the host through the adapter's item child click listener.
        helper.addOnClickListener(R.id.iv_add_car);

        ImageView ivLogo = helper.getView(R.id.iv_logo);

        GlidUtils.loadImageNormal(mContext, "https://images.example:9999/view/" + item.getLogo(), ivLogo, R.drawable.icon_oil);

        List<OilBeanParams> params = JSON.parseObject(item.getParams(), new TypeReference<List<OilBeanParams>>() {
        });
        helper.setText(R.id.tv_child_address, String.format("%s   %s>", item.getUserName(),
                item.getStoreCity()));

        // A positive freight shows 预估运费:¥ and the amount above the price; zero or less hides that
        // line.
        if (item.getFreightAmount() > 0) {
            helper.setGone(R.id.tv_child_yugu, true);
            helper.setText(R.id.tv_child_yugu,
                    String.format("预估运费:¥%s", item.getFreightAmount()));
            helper.setText(R.id.tv_child_price,
                    String.format("%s元/吨",
                            StringUtils.trimZero(item.getPrice()))
            );

        } else {
            helper.setGone(R.id.tv_child_yugu, false);
            helper.setText(R.id.tv_child_price, String.format("%s元/吨",
                    StringUtils.trimZero(item.getPrice())));

        }
        // Crude items override the price text. Brent and wti types replace the freight line with
        // the contract date, BRT or WTI and the agio in US dollars per barrel, and mark the price
        // as estimated. Other price types keep the freight result. getPriceType must be non-null
        // here.
        if (item.getCategoryName().contains("原油")) {
            helper.setText(R.id.tv_child_price, String.format("%s元/吨",
                   StringUtils.trimZero( item.getPrice())));
            if (item.getPriceType().equals("brent")) {
                helper.setGone(R.id.tv_child_yugu, true);
                helper.setText(R.id.tv_child_yugu,
                       item.getContractDate() + "BRT+"+StringUtils.trimZero(item.getAgio())+"美元/桶");
                helper.setText(R.id.tv_child_price, String.format("预估单价:%s元/吨",
                        StringUtils.trimZero( item.getPrice())));

            }
            if (item.getPriceType().equals("wti")) {
                helper.setGone(R.id.tv_child_yugu, true);
                helper.setText(R.id.tv_child_yugu,
                        item.getContractDate() + "WTI+"+StringUtils.trimZero(item.getAgio())+"美元/桶");
                helper.setText(R.id.tv_child_price, String.format("预估单价:%s元/吨",
                        StringUtils.trimZero( item.getPrice())));

            }



        }
        // All coupon views start gone, so a recycled row shows none until its item has coupons.
        helper.setGone(R.id.lin_bijia_new_coupon, false);
        helper.setGone(R.id.tv_bijia_new_pt_coupon_des, false);
        helper.setGone(R.id.fm_dp_des, false);


        if (!TextUtils.isEmpty(item.getPlatformCoupon())) {
            helper.setGone(R.id.lin_bijia_new_coupon, true);
            helper.setGone(R.id.tv_bijia_new_pt_coupon_des, true);

            MySutls.getJsonKeyStr(item.getPlatformCoupon(), "received");
            MySutls.getJsonKeyStr(item.getPlatformCoupon(), "couponId");
            MySutls.getJsonKeyStr(item.getPlatformCoupon(), "couponSource");
            String ptVale = MySutls.getJsonKeyStr(item.getPlatformCoupon(), "couponValue");
            helper.setText(R.id.tv_bijia_new_pt_coupon_des, String.format("每吨最高立减%s元", MySutls.subZeroAndDot(ptVale)));


        }
        // Either coupon shows the shared bar; the shop coupon also shows its own frame and
        // registers it for child clicks.
        if (!TextUtils.isEmpty(item.getShopCoupon())) {

            MySutls.getJsonKeyStr(item.getShopCoupon(), "received");
            MySutls.getJsonKeyStr(item.getShopCoupon(), "couponId");
            MySutls.getJsonKeyStr(item.getShopCoupon(), "couponSource");
            String spVale = MySutls.getJsonKeyStr(item.getShopCoupon(), "couponValue");
            helper.setGone(R.id.lin_bijia_new_coupon, true);
            helper.setGone(R.id.fm_dp_des, true);
            helper.setText(R.id.tv_bijia_new_dp_coupon_des, String.format("每吨减%s元", MySutls.subZeroAndDot(spVale)));

            helper.addOnClickListener(R.id.fm_dp_des);

        }

    }
}
