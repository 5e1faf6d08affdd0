/*
 * Binds coupon rows for a shop popup list, where each CouponData carries its details as a JSON
 * string that convert parses with fastjson on every bind. From that JSON it picks the "reduce" or
 * "full" layout block, builds the condition sentence, chooses a relative or absolute validity text
 * and fills the amount fields. The isDianPu and shopName fields are read on each bind, so set them
 * before the list is shown, or call notifyDataSetChanged afterwards. setCheckStatePostion stores a
 * row index and rebinds every row.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CouponData;

import java.util.List;

public class CouponItemShopPopAdapter extends BaseQuickAdapter<CouponData, BaseViewHolder> {


    /**
     * Starts at -1 until setCheckStatePostion is called.
     */
    private int postion = -1;
    /**
     * Defaults to true, so rows use the shop name and shop-style backgrounds unless
     * setDianPu(false) is called.
     */
    boolean isDianPu = true;
    private String shopName;
    private boolean showGetone = false;
    public CouponItemShopPopAdapter(List<CouponData> datas) {
        super(R.layout.adapter_coupon_item, datas);
    }

    public boolean isShowGetone() {
        return showGetone;
    }

    public void setShowGetone(boolean showGetone) {
        this.showGetone = showGetone;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setDianPu(boolean dianPu) {
        this.isDianPu = dianPu;

    }

    /**
     * Stores the index and calls notifyDataSetChanged, which rebinds every visible row, not just
     * the old and new rows.
     */
    public void setCheckStatePostion(int postion) {
        this.postion = postion;
        notifyDataSetChanged();
    }

    public int getCheckStatePostion() {
        return this.postion;

    }

    @Override
    protected void convert(BaseViewHolder helper, CouponData item) {
        // Rows are recycled, so both layout blocks are hidden first and only the block matching
        // couponType is shown again. A row whose type is neither value shows neither block.
        helper.setGone(R.id.ll_full, false);
        helper.setGone(R.id.rl_reduce, false);
        String coupon = item.getCoupon();
        // The JSON must hold couponType, discountType and effectiveWayCN, because each one is
        // compared by calling equals on the value itself, and a missing key throws a
        // NullPointerException.
        JSONObject objects = JSON.parseObject(coupon);
        String couponType = objects.getString("couponType");          //full reduce
        String couponTypeCN = objects.getString("couponTypeCN");
        helper.setText(R.id.tv_couponType, couponTypeCN);
        helper.setGone(R.id.tv_canUseShopCoupon,false);

        if (couponType.equals("reduce")) {
            helper.setVisible(R.id.rl_reduce, true);
        } else if (couponType.equals("full")) {
            helper.setVisible(R.id.ll_full, true);
        }

        String name = objects.getString("name");
        String categoryName = objects.getString("categoryName");   //适用产品
        String couponValue = objects.getString("couponValue");   //优惠券的值
        String couponCondition = objects.getString("couponCondition");   //每满多少吨 减多少钱
        String discountType = objects.getString("discountType");   //计量单位 吨 元
        String desc = objects.getString("desc");    //优惠券描述
        String beginDate = objects.getString("beginDate");  //开始时间
        String endDate = objects.getString("endDate"); //结束时间
        String limitCondition = objects.getString("limitCondition");
        helper.setText(R.id.tv_categoryName, "适用产品：" + categoryName);
        helper.setText(R.id.tv_name, name);
        // When isDianPu is false this view is not touched, so it keeps whatever the layout or an
        // earlier binding left in it.
        if (isDianPu) {
            helper.setVisible(R.id.tv_coupon_compain, true);
            helper.setText(R.id.tv_coupon_compain, shopName);
        }

        helper.setText(R.id.tv_coupon_des, "       " + desc);
        helper.setText(R.id.tv_couponValue1, limitCondition);
    
        // Any discountType other than "count" gets the yuan unit. For example, "count" with
        // couponCondition "10" and couponValue "50" gives "每满10吨减50元" for reduce and "满10吨减50元"
        // for full.
        if (discountType.equals("count")) {
            discountType = "吨";
        } else {
            discountType = "元";
        }
        if (couponType.equals("reduce")) {
            helper.setVisible(R.id.rl_reduce, true);
            helper.setText(R.id.tv_couponCondition, "每满" + couponCondition + discountType + "减" + couponValue + "元");
            helper.setText(R.id.tv_couponCondition1, "每满" + couponCondition + discountType + "减" + couponValue + "元");
        } else if (couponType.equals("full")) {
            helper.setVisible(R.id.ll_full, true);
            helper.setText(R.id.tv_couponCondition, "满" + couponCondition + discountType + "减" + couponValue + "元");
            helper.setText(R.id.tv_couponCondition1, "满" + couponCondition + discountType + "减" + couponValue + "元");
        }

        String effectiveWayCN = objects.getString("effectiveWayCN");           //相对时间
        String effectiveDays = objects.getString("effectiveDays");

        // Only the exact text "相对时间" selects the relative form, so effectiveDays "30" gives
        // "领取日期起30天". Any other value shows beginDate and endDate joined by " - ".
        if (effectiveWayCN.equals("相对时间")) {
            helper.setText(R.id.tv_time, String.format("领取日期起%s天", effectiveDays));
        } else {
            helper.setText(R.id.tv_time, beginDate + " - " + endDate);
        }


        helper.setText(R.id.tv_couponValue, couponValue); ///优惠金额
        // The remaining field reuses limitCondition, and the used amount below is always the fixed
        // "0.00".
        helper.setText(R.id.tv_leftAmount, limitCondition);  ///剩余金额
        helper.setText(R.id.tv_userAmount, "0.00");  ////已用金额


        // isDianPu picks the shop drawables or the general ones for these three backgrounds, while
        // the four amount texts always get the same color.
        helper.setBackgroundRes(R.id.ll_status, isDianPu ? R.drawable.icon_dianpu_nouse : R.drawable.ic_available_coupons);
        helper.setBackgroundRes(R.id.tv_couponType, isDianPu ? R.drawable.bg_daijingshape_8dp : R.drawable.bg_ed3f4a_8dp);
        helper.setBackgroundRes(R.id.tv_canUseShopCoupon, isDianPu ? R.drawable.bg_daijingshape_8dp : R.drawable.bg_ed3f4a_8dp);
        helper.setTextColor(R.id.tv_couponValue1, mContext.getResources().getColor(R.color.yellow1))
                .setTextColor(R.id.tv_couponValue, mContext.getResources().getColor(R.color.yellow1))
                .setTextColor(R.id.tv_leftAmount, mContext.getResources().getColor(R.color.yellow1))
                .setTextColor(R.id.tv_userAmount, mContext.getResources().getColor(R.color.yellow1));

    }
}
