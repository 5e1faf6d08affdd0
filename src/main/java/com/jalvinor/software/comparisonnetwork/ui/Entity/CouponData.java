/*
 * Holds one coupon record as eleven string fields with plain accessors. Amounts, status and times
 * stay as text, and the coupon definition stays as unparsed JSON, so nothing is checked, converted
 * or compared here. A caller that needs arithmetic or date order must parse the values and handle
 * null or malformed input itself.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

/**
 * A coupon as listed to its holder or offered at checkout. totalAmount and leftAmount are
 * decimal strings.
 */
public class CouponData {
    private String id;
    /**
     * The coupon definition as JSON text; the adapters read its keys themselves.
     */
    private String coupon;
    /**
     * Kept alongside id and couponActivityId as separate fields; the bean does not relate them to
     * each other.
     */
    private String couponId;
    private String couponActivityId;
    /**
     * A string like totalAmount and leftAmount, so no rounding or scaling happens until a caller
     * parses it.
     */
    private String discountMoney;
    private String totalAmount;
    private String leftAmount;
    private String shopName;
    private String status;
    private String effectiveTime;
    private String expirationTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponActivityId() {
        return couponActivityId;
    }

    public void setCouponActivityId(String couponActivityId) {
        this.couponActivityId = couponActivityId;
    }

    public String getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(String discountMoney) {
        this.discountMoney = discountMoney;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Returned as stored; nothing here keeps it at or below totalAmount.
     */
    public String getLeftAmount() {
        return leftAmount;
    }

    public void setLeftAmount(String leftAmount) {
        this.leftAmount = leftAmount;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    /**
     * Returned as raw text; it is not compared with effectiveTime here, so ordering is up to
     * whoever parses both.
     */
    public String getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }
}
