/*
 * Holds the group-buy and bidding search filter: category ids, product and user name, price type
 * and share-buy status, location, store cities, quantity and deadline ranges, and the sort choice.
 * Each field has a plain getter and setter, and nothing here relates one field to another, so
 * values pass through exactly as set. All ids and range bounds are text and stay null until set.
 * Latitude and longitude are doubles and read 0.0 until set.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter of the group-buy and bidding searches; SuoJiaManager edits it and the screens
 * post it. The tree and category ids are strings.
 */
public class SuojiaCateGoryParamsBean {
    private String categoryTreeId;
    /**
     * Unlike the int categoryId of SearchTodayParamsBean, this categoryId is a String, so an unset
     * value is null rather than 0.
     */
    private String categoryId;
    private String typeId;
    private String productName;
    private String realUserName;
    private String priceType;
    private String shareBuyStatus;
    private String province;
    private String city;
    private String address;
    private double latitude;
    private double longitude;
    /**
     * Created empty, so getStoreProvinceCitys returns a list that can be added to at once; the
     * getter returns the stored list itself, so adding to it changes the filter.
     */
    private List<String> storeProvinceCitys = new ArrayList<>();
    /**
     * qtyStart and qtyEnd bound the quantity as text, and either one can stay null while the other
     * is set.
     */
    private String qtyStart;
    private String qtyEnd;
    /**
     * The deadline range works the same way: two strings, each null until set.
     */
    private String deadlineDaysStart;
    private String deadlineDaysEnd;
    /**
     * "asc" or "desc".
     */
    private String sortRule;
    /**
     * sortName and shareBuySortName are stored separately, while there is only one sortRule field.
     */
    private String sortName;
    private String shareBuySortName;

    public String getCategoryTreeId() {
        return categoryTreeId;
    }

    public void setCategoryTreeId(String categoryTreeId) {
        this.categoryTreeId = categoryTreeId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getRealUserName() {
        return realUserName;
    }

    public void setRealUserName(String realUserName) {
        this.realUserName = realUserName;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getShareBuyStatus() {
        return shareBuyStatus;
    }

    public void setShareBuyStatus(String shareBuyStatus) {
        this.shareBuyStatus = shareBuyStatus;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public List<String> getStoreProvinceCitys() {
        return storeProvinceCitys;
    }

    /**
     * Replacing the list drops the empty one made at construction, and passing null makes the
     * getter return null.
     */
    public void setStoreProvinceCitys(List<String> storeProvinceCitys) {
        this.storeProvinceCitys = storeProvinceCitys;
    }

    public String getQtyStart() {
        return qtyStart;
    }

    public void setQtyStart(String qtyStart) {
        this.qtyStart = qtyStart;
    }

    public String getQtyEnd() {
        return qtyEnd;
    }

    public void setQtyEnd(String qtyEnd) {
        this.qtyEnd = qtyEnd;
    }

    public String getDeadlineDaysStart() {
        return deadlineDaysStart;
    }

    public void setDeadlineDaysStart(String deadlineDaysStart) {
        this.deadlineDaysStart = deadlineDaysStart;
    }

    public String getDeadlineDaysEnd() {
        return deadlineDaysEnd;
    }

    public void setDeadlineDaysEnd(String deadlineDaysEnd) {
        this.deadlineDaysEnd = deadlineDaysEnd;
    }

    public String getSortRule() {
        return sortRule;
    }

    public void setSortRule(String sortRule) {
        this.sortRule = sortRule;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public String getShareBuySortName() {
        return shareBuySortName;
    }

    public void setShareBuySortName(String shareBuySortName) {
        this.shareBuySortName = shareBuySortName;
    }
}
