/*
 * Binds coupon cards whose details arrive as a JSON string in each CouponData's coupon field,
 * which fastjson parses on every bind. The coupon type picks which of two layouts, reduce or full,
 * is shown and how the condition text reads. The validity text is either a day count or a date
 * range. For a coupon that can still be claimed, the claim button is registered as a child click
 * and the coupon and activity ids are copied onto the item so the click handler can read them from
 * it. Shop screens call setDianPu and setShopName to add the shop name.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CouponData;

import java.util.List;

public class CouponItemShopAdapter2 extends BaseQuickAdapter<CouponData, BaseViewHolder> {
    private int postion = -1;
    private String shopName;
    boolean isDianPu =false;

    public CouponItemShopAdapter2(List<CouponData> datas) {
        super(R.layout.adapter_coupon_shop, datas);
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setDianPu(boolean dianPu) {
        isDianPu = dianPu;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponData item) {
        // Hides both layouts and the shop-coupon label first because holders are reused; only the
        // layout that matches couponType is shown again below, and a type other than reduce or
        // full leaves both hidden.
        helper.setGone(R.id.ll_full, false);
        helper.setGone(R.id.rl_reduce, false);
        helper.setGone(R.id.tv_canUseShopCoupon, false);

        String coupon = item.getCoupon();

        JSONObject objects = JSON.parseObject(coupon);
        String couponType = objects.getString("couponType");//满减 类型
        String couponTypeCN = objects.getString("couponTypeCN");
        helper.setText(R.id.tv_couponType, couponTypeCN);
        if (couponType.equals("reduce")) {
            helper.setVisible(R.id.rl_reduce, true);
        } else if (couponType.equals("full")) {
            helper.setVisible(R.id.ll_full, true);
        }

        String name = objects.getString("name");//红包标题
        String categoryName = objects.getString("categoryName");//适用品类
        boolean canBeReceive = objects.getBoolean("canBeReceive");//true 可领取 false 已领取
        String couponValue = objects.getString("couponValue");//优惠金额
        String effectiveWayCN = objects.getString("effectiveWayCN");//有效时间 类型 绝对时间  相对时间
        String effectiveDays = objects.getString("effectiveDays");//有效天数
        String couponCondition = objects.getString("couponCondition");
        String id = objects.getString("id");
        String couponActivityId = objects.getString("couponActivityId");
        String discountType = objects.getString("discountType");//优惠类型
        String desc = objects.getString("desc");//描述
        String beginDate = objects.getString("beginDate");
        String endDate = objects.getString("endDate");
        String limitCondition = objects.getString("limitCondition");

        helper.setText(R.id.tv_categoryName, "适用产品：" + categoryName);
        helper.setText(R.id.tv_name, name);
        // A claimed coupon shows the claimed label and gets no click registration, so only
        // claimable coupons reach the child-click handler.
        if (canBeReceive) {
            helper.addOnClickListener(R.id.tv_getcoupon);
            helper.setText(R.id.tv_getcoupon, "领取");
            item.setCouponId(id);
            item.setCouponActivityId(couponActivityId);
        } else {
            helper.setText(R.id.tv_getcoupon, "已领取");
        }

        //店铺界面
        if (isDianPu) {
                // Runs only after setDianPu(true) and shows the name passed to setShopName.
                helper.setVisible(R.id.tv_coupon_compain, true);
                helper.setText(R.id.tv_coupon_compain, shopName);

        }

        helper.setText(R.id.tv_coupon_des, "       " + desc);
        helper.setText(R.id.tv_couponValue1, limitCondition);
        // A "count" discount type means the condition is in tons; every other type is shown in
        // yuan.
        if (discountType.equals("count")) {
            discountType = "吨";
        } else {
            discountType = "元";
        }

        // A reduce coupon repeats for each threshold reached ("每满") and a full coupon applies once
        // ("满"); with condition 100, value 10 and type count, a reduce coupon reads "每满100吨减10元".
        // Both condition views get the same text.
        if (couponType.equals("reduce")) {
            helper.setVisible(R.id.rl_reduce, true);
            helper.setText(R.id.tv_couponCondition, "每满" + couponCondition+discountType+"减" + couponValue + "元");
            helper.setText(R.id.tv_couponCondition1, "每满" + couponCondition+discountType+"减" + couponValue + "元");

        } else if (couponType.equals("full")) {
            helper.setVisible(R.id.ll_full, true);

            helper.setText(R.id.tv_couponCondition, "满" + couponCondition+discountType+"减" + couponValue + "元");
            helper.setText(R.id.tv_couponCondition1, "满" + couponCondition+discountType+"减" + couponValue + "元");
        }

        // Relative validity prints the day count from the claim date; any other validity shows
        // beginDate - endDate as they arrive.
        if (effectiveWayCN.equals("相对时间")) {
            helper.setText(R.id.tv_time, String.format("领取日期起%s天", effectiveDays));
        } else {
            helper.setText(R.id.tv_time, beginDate + " - " + endDate);
        }

        // limitCondition fills both tv_couponValue1 and tv_leftAmount, and the used amount is
        // always the fixed text "0.00".
        helper.setText(R.id.tv_couponValue, couponValue);
        helper.setText(R.id.tv_leftAmount, limitCondition);
        helper.setText(R.id.tv_userAmount, "0.00");



    }


}
