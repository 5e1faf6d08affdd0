/*
 * Collects search criteria: sorting, category, shop and company names, location, quantity, a set
 * of start/end range filters, and lists of arrived-port ids and delivery province-city strings.
 * Almost every value is a string, and the class neither parses nor checks any of them, so whoever
 * fills or reads the bean handles formats and ranges. qty starts as "1", isLast as false, and both
 * lists start empty. The arrived-port setter is the only accessor with logic: it clears its list
 * in place when handed null instead of storing null.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

import java.util.ArrayList;
import java.util.List;

public class SearchBean {
    private String commonSortName;    //排序
    private String sortRule;    //排序规则
    /**
     * Boxed, so null is allowed and is the default; unboxing it into an int without a check throws
     * NullPointerException.
     */
    private Integer categoryId;    //品规id
    private String productName;   //商品名
    private String userName;     //经营店铺名
    private String realUserName;     //经营公司名
    private String province;       //所在省
    private String city;           //所在市
    /**
     * Held as a string, so a caller needing a number must parse it.
     */
    private String insidePageSize;
    private String longitude;
    private String latitude;
    /**
     * Starts as the string "1" rather than null, so a fresh bean already carries a quantity;
     * setQty(null) replaces it with null.
     */
    private String qty="1";
    private String type;
    /**
     * Each Start/End pair here and below is two independent strings; nothing checks that start is
     * at most end, so a start of 50 with an end of 10 is kept as given.
     */
    private String priceStart;   //价格的开始进行筛选
    private String priceEnd;     //价格结束筛选
    private String priceType;
    private String payWay;      //付款方式
    private String entryMode;    //进仓方式
    private String cycleStart;   //仓储周期
    private String cycleEnd;     //仓储周期
    /**
     * A string here, unlike the boolean of the same name in OilBean.ProductsBean, so copying a
     * value between the two needs a conversion.
     */
    private String isPartialPay;
    private String agioStart;   //折扣率开始
    private String agioEnd;     //折扣率结束
    /**
     * Starts as an empty list, so getArrivedPortIds returns a usable list even before any setter
     * call.
     */
    private List<Integer>  arrivedPortIds=new ArrayList<>();//到货港口
    private String contractDate; //付款合同日期
    private String depositPercentage;//预付比例
    /**
     * The field name starts with a capital letter while its accessors follow normal naming;
     * setPercentageStart assigns it without this. because the parameter name differs in case.
     */
    private String PercentageStart;
    private String PercentageEnd;
    private String depositPercentageStart;
    private String depositPercentageEnd;
    private String depositRefundPercentStart;
    private String depositRefundPercentEnd;
    /**
     * Starts empty, but its setter stores whatever it is given, so after
     * setStoreProvinceCitys(null) the getter returns null.
     */
    private List<String> storeProvinceCitys=new ArrayList<>();//交付省市
    private String address;
    private boolean isLast=false;

    public String getInsidePageSize() {
        return insidePageSize;
    }

    /**
     * Under JavaBeans naming, isLast() and setLast() expose a boolean property called last.
     */
    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public void setInsidePageSize(String insidePageSize) {
        this.insidePageSize = insidePageSize;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRealUserName() {
        return realUserName;
    }

    public void setRealUserName(String realUserName) {
        this.realUserName = realUserName;
    }

    public String getDepositPercentage() {
        return depositPercentage;
    }

    public void setDepositPercentage(String depositPercentage) {
        this.depositPercentage = depositPercentage;
    }

    public String getPercentageStart() {
        return PercentageStart;
    }

    public void setPercentageStart(String percentageStart) {
        PercentageStart = percentageStart;
    }

    public String getPercentageEnd() {
        return PercentageEnd;
    }

    public void setPercentageEnd(String percentageEnd) {
        PercentageEnd = percentageEnd;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCommonSortName() {
        return commonSortName;
    }

    public void setCommonSortName(String commonSortName) {
        this.commonSortName = commonSortName;
    }

    public String getSortRule() {
        return sortRule;
    }

    public void setSortRule(String sortRule) {
        this.sortRule = sortRule;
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


    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }


    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public String getCycleEnd() {
        return cycleEnd;
    }

    public void setCycleEnd(String cycleEnd) {
        this.cycleEnd = cycleEnd;
    }

    public String getCycleStart() {
        return cycleStart;
    }

    public void setCycleStart(String cycleStart) {
        this.cycleStart = cycleStart;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getEntryMode() {
        return entryMode;
    }

    public void setEntryMode(String entryMode) {
        this.entryMode = entryMode;
    }

    public String getIsPartialPay() {
        return isPartialPay;
    }

    public void setIsPartialPay(String isPartialPay) {
        this.isPartialPay = isPartialPay;
    }

    public String getContractDate() {
        return contractDate;
    }

    public void setContractDate(String contractDate) {
        this.contractDate = contractDate;
    }

    public String getPriceStart() {
        return priceStart;
    }

    public void setPriceStart(String priceStart) {
        this.priceStart = priceStart;
    }

    public String getPriceEnd() {
        return priceEnd;
    }

    public void setPriceEnd(String priceEnd) {
        this.priceEnd = priceEnd;
    }

    public String getAgioStart() {
        return agioStart;
    }

    public void setAgioStart(String agioStart) {
        this.agioStart = agioStart;
    }

    public String getAgioEnd() {
        return agioEnd;
    }

    public void setAgioEnd(String agioEnd) {
        this.agioEnd = agioEnd;
    }

    public String getDepositPercentageStart() {
        return depositPercentageStart;
    }

    public void setDepositPercentageStart(String depositPercentageStart) {
        this.depositPercentageStart = depositPercentageStart;
    }

    public String getDepositPercentageEnd() {
        return depositPercentageEnd;
    }

    public void setDepositPercentageEnd(String depositPercentageEnd) {
        this.depositPercentageEnd = depositPercentageEnd;
    }

    public String getDepositRefundPercentStart() {
        return depositRefundPercentStart;
    }

    public void setDepositRefundPercentStart(String depositRefundPercentStart) {
        this.depositRefundPercentStart = depositRefundPercentStart;
    }

    public String getDepositRefundPercentEnd() {
        return depositRefundPercentEnd;
    }

    public void setDepositRefundPercentEnd(String depositRefundPercentEnd) {
        this.depositRefundPercentEnd = depositRefundPercentEnd;
    }

    /**
     * Returns the live list, so adding to the result changes this bean's criteria directly.
     */
    public List<String> getStoreProvinceCitys() {
        return storeProvinceCitys;
    }

    /**
     * Stores the caller's reference without copying and, unlike the arrived-port setter, accepts
     * null as is.
     */
    public void setStoreProvinceCitys(List<String> storeProvinceCitys) {
        this.storeProvinceCitys = storeProvinceCitys;
    }

    /**
     * Returns the live list; it is also the object that a later setArrivedPortIds(null) empties.
     */
    public List<Integer> getArrivedPortIds() {
        return arrivedPortIds;
    }

    /**
     * Example: getArrivedPortIds() returns list L holding 3 and 5; setArrivedPortIds(null) empties
     * L, and the getter still returns L, now empty.
     */
    public void setArrivedPortIds(List<Integer> arrivedPortIds) {
        if (arrivedPortIds==null){
            // Clearing in place keeps the same list object, so the field never becomes null
            // through this setter, and any reference taken earlier from the getter sees the list
            // go empty.
            this.arrivedPortIds.clear();
        }else {
            // Stores the caller's list itself; if a caller passes list M and later calls
            // setArrivedPortIds(null), it is M that gets cleared.
            this.arrivedPortIds = arrivedPortIds;
        }
    }
}
