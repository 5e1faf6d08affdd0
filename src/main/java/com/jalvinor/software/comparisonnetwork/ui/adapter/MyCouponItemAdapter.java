/*
 * Renders a user's coupons as platform coupons or shop coupons, depending on the isDianPu flag set
 * through setDianPu. Each CouponData holds its coupon definition as a JSON string. convert parses
 * that string with fastjson and reads the type, labels, value, condition and discount unit to
 * build the rule text. It then fills in the amounts, the validity period and a background that
 * depends on the coupon's status. The flag decides which backgrounds are used and whether the shop
 * name is visible.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CouponData;

import java.math.BigDecimal;
import java.util.List;

public class MyCouponItemAdapter extends BaseQuickAdapter<CouponData, BaseViewHolder> {
    /**
     * When false, rows use platform styling and hide the shop name; when true, they switch to shop
     * backgrounds and show the shop name.
     */
    boolean isDianPu = false;

    public MyCouponItemAdapter(@Nullable List<CouponData> data) {
        super(R.layout.adapter_coupon_item, data);
    }

    /**
     * Only stores the flag, so rows already on screen keep their old styling until they are
     * rebound; call it before the list is shown.
     */
    public void setDianPu(boolean dianPu) {
        isDianPu = dianPu;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponData item) {
        helper.setVisible(R.id.tv_coupon_compain,isDianPu);
        // Both rule layouts start hidden, and only the one matching this coupon's type is shown
        // again below. A type other than reduce or full leaves both hidden.
        helper.setGone(R.id.ll_full,false);
        helper.setGone(R.id.rl_reduce,false);
        String coupon = item.getCoupon();
        JSONObject couponJsonObject = JSON.parseObject(coupon);
        // getString returns null for an absent key, so couponType and discountType must be
        // present, or the equals calls below throw.
        String couponType = couponJsonObject.getString("couponType");
        String couponTypeCN = couponJsonObject.getString("couponTypeCN");
        helper.setText(R.id.tv_couponType,couponTypeCN);
        String couponName = couponJsonObject.getString("name");
        String categoryName = couponJsonObject.getString("categoryName");
        String couponValue = couponJsonObject.getString("couponValue");
        String couponCondition = couponJsonObject.getString("couponCondition");
        String discountType = couponJsonObject.getString("discountType");
        String desc = couponJsonObject.getString("desc");
        // The description is prefixed with a run of spaces, which acts as a visual indent.
        helper.setText(R.id.tv_coupon_des,"       "+desc);
        // A discountType of count means the condition is measured in tons (吨); any other value
        // means yuan (元).
        if (discountType.equals("count")){
            discountType = "吨";
        }else {
            discountType = "元";
        }
        if (couponType.equals("reduce")){
            helper.setVisible(R.id.rl_reduce,true);
            // reduce is a repeating rule. Condition 100, unit 元 and value 10 give 每满100元减10元,
            // which means 10 yuan off for every full 100 yuan.
            helper.setText(R.id.tv_couponCondition,"每满"+couponCondition+discountType+"减"+couponValue+"元");
            helper.setText(R.id.tv_couponCondition1,"每满"+couponCondition+discountType+"减"+couponValue+"元");
        }else if (couponType.equals("full")){
            helper.setVisible(R.id.ll_full,true);
            // full is a one-time threshold. The same numbers give 满100元减10元, which means 10 yuan
            // off once 100 yuan is reached.
            helper.setText(R.id.tv_couponCondition,"满"+couponCondition+discountType+"减"+couponValue+"元");
            helper.setText(R.id.tv_couponCondition1,"满"+couponCondition+discountType+"减"+couponValue+"元");
        }



        // The stackability tag appears only when the key exists: true shows 可叠加 (stackable), and
        // false shows 不可叠加 (not stackable).
        if (couponJsonObject.containsKey("canUseShopCoupon")){
            helper.setGone(R.id.tv_canUseShopCoupon,true);
            boolean canUseShopCoupon = couponJsonObject.getBoolean("canUseShopCoupon");
            if (canUseShopCoupon){
                helper.setText(R.id.tv_canUseShopCoupon,"可叠加");
            }else {
                helper.setText(R.id.tv_canUseShopCoupon,"不可叠加");
            }
        }else {
            helper.setGone(R.id.tv_canUseShopCoupon,false);
        }
        // 适用产品 prefixes the applicable product category.
        helper.setText(R.id.tv_categoryName,"适用产品："+categoryName);
        helper.setText(R.id.tv_name,couponName);
        helper.setText(R.id.tv_couponValue,couponValue);
        helper.setText(R.id.tv_couponValue1,item.getTotalAmount());
        helper.setText(R.id.tv_coupon_compain,item.getShopName());
        String effectiveWayCN = couponJsonObject.getString("effectiveWayCN");
        String effectiveDays = couponJsonObject.getString("effectiveDays");
        String expir = item.getExpirationTime();
        String ex = item.getEffectiveTime();
        String beginDate = couponJsonObject.getString("beginDate");
        String endDate = couponJsonObject.getString("endDate");
        // Validity is shown as the effective time, a dash, then the expiration time. Both values
        // come from the item, not from the JSON.
        helper.setText(R.id.tv_time,ex+"-"+expir);

        // An empty left amount clears the field, so a recycled row does not show another coupon's
        // value.
        if (!TextUtils.isEmpty(item.getLeftAmount())){
            helper.setText(R.id.tv_leftAmount,item.getLeftAmount());
        }else {
            helper.setText(R.id.tv_leftAmount,"");
        }

        // The used amount is total minus left, computed with BigDecimal so decimals stay exact: a
        // total of 50.00 and a left amount of 12.50 show 37.50. Both strings must be numeric, or
        // the BigDecimal constructor throws NumberFormatException.
        if (!TextUtils.isEmpty(item.getLeftAmount())&&!TextUtils.isEmpty(item.getTotalAmount())){
            BigDecimal a = new BigDecimal(item.getTotalAmount());
            BigDecimal b = new BigDecimal(item.getLeftAmount());
            helper.setText(R.id.tv_userAmount,""+a.subtract(b));
        }else {
            helper.setText(R.id.tv_userAmount,"");
        }

        // The type tag and the stackability tag share one background choice, driven by the flag.
        helper.setBackgroundRes(R.id.tv_couponType,isDianPu?R.drawable.bg_daijingshape_8dp:R.drawable.bg_ed3f4a_8dp);

        helper.setBackgroundRes(R.id.tv_canUseShopCoupon,isDianPu?R.drawable.bg_daijingshape_8dp:R.drawable.bg_ed3f4a_8dp);
        //设置颜色
        helper .setTextColor(R.id.tv_couponValue1, mContext.getResources().getColor(R.color.yellow1))
                .setTextColor(R.id.tv_couponValue, mContext.getResources().getColor(R.color.yellow1))
                .setTextColor(R.id.tv_leftAmount,  mContext.getResources().getColor(R.color.yellow1))
                .setTextColor(R.id.tv_userAmount,  mContext.getResources().getColor(R.color.yellow1));

        // The status decides the badge. can_used and used each pick a shop or platform image by
        // the flag. Any other status gets the expired image, grey tag backgrounds and white amount
        // text, which override the choices made just above.
        String status = item.getStatus();
        if (status.equals("can_used")){
            helper.setBackgroundRes(R.id.ll_status,isDianPu? R.drawable.icon_dianpu_nouse:R.drawable.ic_available_coupons);
        }else if (status.equals("used")){
            helper.setBackgroundRes(R.id.ll_status, isDianPu ?R.drawable.icon_dianpu_bg: R.drawable.ic_use_coupons);
        }else {
            helper.setBackgroundRes(R.id.ll_status,R.drawable.ic_expired_coupons);
            helper.setBackgroundRes(R.id.tv_couponType,R.drawable.bg_ababab_8dp);
            helper.setBackgroundRes(R.id.tv_canUseShopCoupon,R.drawable.bg_ababab_8dp);
            //设置颜色
            helper .setTextColor(R.id.tv_couponValue1, mContext.getResources().getColor(R.color.white))
                    .setTextColor(R.id.tv_couponValue, mContext.getResources().getColor(R.color.white))
                    .setTextColor(R.id.tv_leftAmount,  mContext.getResources().getColor(R.color.white))
                    .setTextColor(R.id.tv_userAmount,  mContext.getResources().getColor(R.color.white));

        }


    }
}
