/*
 * Holds one promoter reward record as six text values: user, update time, order number, product,
 * real quantity and award amount, each with a plain getter and setter.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

/**
 * A promoter reward record.
 */
public class StaItem {
    private String username;
    private String updateTime;
    private String orderNo;
    private String productName;
    /**
     * The quantity and the amount are kept as strings, so any sum, comparison or formatting must
     * parse them first, and each is null when never set.
     */
    private String orderRealQty;
    private String awardAmount;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getOrderRealQty() {
        return orderRealQty;
    }

    public void setOrderRealQty(String orderRealQty) {
        this.orderRealQty = orderRealQty;
    }

    public String getAwardAmount() {
        return awardAmount;
    }

    public void setAwardAmount(String awardAmount) {
        this.awardAmount = awardAmount;
    }
}
