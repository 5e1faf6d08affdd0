/*
 * Binds BijiaNewItem rows for a price-comparison list. Each row shows shop, category, an HTML
 * price per tonne, stock location and quantity, the seller logo and an expired-price tag, and a
 * positive freight estimate adds a secondary line. Crude-oil categories replace the price text,
 * and Brent or WTI pricing turns the secondary line into a contract date plus a per-barrel
 * premium. Coupon views are hidden first and reopened for platform or shop coupons. Taps on the
 * shop name, cart icon and shop coupon are reported as child clicks.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.BijiaNewItem;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;

import java.util.List;

import la.xiong.androidquick.tool.Glid.GlidUtils;
import la.xiong.androidquick.tool.StringUtils;

public class BijiaAdpater extends BaseQuickAdapter<BijiaNewItem, BaseViewHolder> {



    public BijiaAdpater(List<BijiaNewItem> bijiaNewItems) {
        super(R.layout.item_bijianew, bijiaNewItems);
    }

    @Override
    protected void convert(BaseViewHolder helper, BijiaNewItem item) {
        helper.setText(R.id.tv_bijia_new_shopname, item.getUserName());
        helper.setText(R.id.tv_bijia_new_category, item.getCategoryName());

        String trim = StringUtils.trimZero(item.getPrice());
        // The price is wrapped as HTML so Html.fromHtml can enlarge the number between the
        // currency sign and the per-tonne unit.
        String common = "¥<font><big>" + trim + "</big></font>/吨";


        // Freight must be non-empty before it is parsed; a value above zero, e.g. 35.5, shows the
        // estimate line, while 0 or a negative value hides it.
        if (!TextUtils.isEmpty(item.getFreightAmount())) {
            if (Double.valueOf(item.getFreightAmount()) > 0) {
                helper.setGone(R.id.tv_child_yugu, true);

                helper.setText(R.id.tv_bijia_new_price, Html.fromHtml(common));
                helper.setText(R.id.tv_child_yugu, String.format("预估运费:¥%s", item.getFreightAmount()));
            } else {
                helper.setGone(R.id.tv_child_yugu, false);

            }
        } else {

            helper.setGone(R.id.tv_child_yugu, false);
        }
        // The price is set again outside the freight branches, so every row gets it, including
        // rows without freight.
        helper.setText(R.id.tv_bijia_new_price, Html.fromHtml(common));
        if (item.isPriceExpired()) {
            helper.setGone(R.id.tv_isPriceExpired, true);
        } else {
            helper.setGone(R.id.tv_isPriceExpired, false);

        }
        // Crude-oil rows overwrite the price set above. The brent and wti checks below can
        // overwrite it again and reuse the freight line for the benchmark premium.
        if (item.getCategoryName().contains("原油")) {
            helper.setText(R.id.tv_bijia_new_price, String.format("%s元/吨", StringUtils.trimZero(item.getPrice())));
            // An exact, case-sensitive match on the price type; the line becomes the contract
            // date, the benchmark tag plus the premium passed through trimZero, and the per-barrel
            // unit.
            if (item.getPriceType().equals("brent")) {
                helper.setGone(R.id.tv_child_yugu, true);

                helper.setText(R.id.tv_child_yugu, item.getContractDate() + "BRT+" + StringUtils.trimZero(item.getAgio()) + "美元/桶");
                helper.setText(R.id.tv_bijia_new_price, String.format("预估单价:¥%s/吨", StringUtils.trimZero(item.getPrice())));
            }

            if (item.getPriceType().equals("wti")) {
                helper.setGone(R.id.tv_child_yugu, true);

                helper.setText(R.id.tv_child_yugu, item.getContractDate() + "WTI+" + StringUtils.trimZero(item.getAgio()) + "美元/桶");
                helper.setText(R.id.tv_bijia_new_price, String.format("预估单价:¥%s/吨", StringUtils.trimZero(item.getPrice())));
            }

        }
        // %S uppercases the joined province and city, and the stock is passed through trimZero
        // before the tonne unit.
        helper.setText(R.id.tv_bijia_new_qty, String.format("%S | %s吨", item.getStoreProvince() + item.getStoreCity(), StringUtils.trimZero(item.getStock())));
        helper.setText(R.id.tv_bijia_new_shihuaname, item.getRealUserName());

        helper.addOnClickListener(R.id.lin_bijia_new_shopname);
        helper.addOnClickListener(R.id.iv_add_car);

        ImageView ivimg = helper.getView(R.id.iv_icon);
        // The logo file name is appended to the fixed image host prefix and passed along with
        // icon_default_ps.
        GlidUtils.loadImageNormal(mContext, "https://img.example:9999/view/" + item.getLogo(),
                ivimg, R.drawable.icon_default_ps);


        // All coupon views are hidden first so a recycled row never keeps another item's coupons;
        // the branches below reopen only what this item has.
        helper.setGone(R.id.lin_bijia_new_coupon, false);
        helper.setGone(R.id.tv_bijia_new_pt_coupon_des, false);
        helper.setGone(R.id.fm_dp_des, false);

        if (!TextUtils.isEmpty(item.getPlatformCoupon())) {//平台
            helper.setGone(R.id.lin_bijia_new_coupon, true);
            helper.setGone(R.id.tv_bijia_new_pt_coupon_des, true);


            MySutls.getJsonKeyStr(item.getPlatformCoupon(), "received");
            MySutls.getJsonKeyStr(item.getPlatformCoupon(), "couponId");
            MySutls.getJsonKeyStr(item.getPlatformCoupon(), "couponSource");
            // Only couponValue feeds the text, and subZeroAndDot is applied to it before it goes
            // into the per-tonne platform discount line.
            String ptVale = MySutls.getJsonKeyStr(item.getPlatformCoupon(), "couponValue");
            helper.setText(R.id.tv_bijia_new_pt_coupon_des, String.format("平台每吨最高立减%s元", MySutls.subZeroAndDot(ptVale)));

        }
        //店铺优惠券
        if (!TextUtils.isEmpty(item.getShopCoupon())) {

            // Shop coupon JSON is read the same way; the coupon container and the shop section are
            // shown, and the section is made clickable so the host can act on the coupon.
            String strReceived = MySutls.getJsonKeyStr(item.getShopCoupon(), "received");
            String couponId = MySutls.getJsonKeyStr(item.getShopCoupon(), "couponId");
            String couponSource = MySutls.getJsonKeyStr(item.getShopCoupon(), "couponSource");
            String spVale = MySutls.getJsonKeyStr(item.getShopCoupon(), "couponValue");
            helper.setGone(R.id.lin_bijia_new_coupon, true);
            helper.setGone(R.id.fm_dp_des, true);
            helper.setText(R.id.tv_bijia_new_dp_coupon_des, String.format("每吨减%s元", MySutls.subZeroAndDot(spVale)));
            helper.addOnClickListener(R.id.fm_dp_des);


        }


    }
}
