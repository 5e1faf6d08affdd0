/*
 * A plain mutable bean holding the filter, sort, location and deposit parameters of a category
 * product search. SearchManager owns one instance and writes into it: setSale and setPrice set the
 * two sort fields together, reasetDate and initFenLiesAndLeixins set the category ids, and
 * joinInToSearch copies deposit and location values in. The list fields are changed in place
 * through their getters, so they start out as empty lists and not null.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

import java.util.ArrayList;
import java.util.List;

public class SearchCategoryParamsBean {
    /**
     * The page size is held as text, not as a number, and starts as "10000"; nothing in
     * SearchManager changes it.
     */
    private String insidePageSize="10000";
    private int categoryId;//分类id
    private int categoryTreeId;//树id
    private String province ;
    private String city;
    private String productName;
    private int typeId;//小类id

    public String getInsidePageSize() {
        return insidePageSize;
    }

    public void setInsidePageSize(String insidePageSize) {
        this.insidePageSize = insidePageSize;
    }

    /**
     * joinInToSearch sets depositPercentage to "nothing" when a start ratio is present and to
     * "have" when the start is empty, so its value depends on the start field and not on the user.
     */
    private String depositPercentage;                //转纸定金类型
    private String depositPercentageEnd;             //转纸定金结束比例
    private String depositPercentageStart;           //转纸定金开始比例

    public String getDepositPercentage() {
        return depositPercentage;
    }

    public void setDepositPercentage(String depositPercentage) {
        this.depositPercentage = depositPercentage;
    }

    public String getDepositPercentageEnd() {
        return depositPercentageEnd;
    }

    public void setDepositPercentageEnd(String depositPercentageEnd) {
        this.depositPercentageEnd = depositPercentageEnd;
    }

    public String getDepositPercentageStart() {
        return depositPercentageStart;
    }

    public void setDepositPercentageStart(String depositPercentageStart) {
        this.depositPercentageStart = depositPercentageStart;
    }

    /**
     * These accessors serve the capitalised PercentageStart and PercentageEnd fields, which are a
     * separate pair from depositPercentageStart and depositPercentageEnd; joinInToSearch fills
     * both pairs from the same source values or blanks both.
     */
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

    private String  PercentageStart;
    private String  PercentageEnd;
    public int getCategoryId() {
        return categoryId;
    }

    /**
     * reasetDate sets categoryId and categoryTreeId from the same tree-id lookup on the tree name,
     * so the two start out equal; joinInToSearch then overwrites categoryId alone.
     */
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getCategoryTreeId() {
        return categoryTreeId;
    }

    /**
     * initFenLiesAndLeixins picks which cached category JSON to parse from this value: 2, 3, 4, 5
     * and 9 each have a case.
     */
    public void setCategoryTreeId(int categoryTreeId) {
        this.categoryTreeId = categoryTreeId;
    }

    public int getTypeId() {
        return typeId;
    }

    /**
     * reasetDate resets this to 0, and initFenLiesAndLeixins replaces it with the chosen
     * first-level entry's id only when the tree id is 2.
     */
    public void setTypeId(int typeId) {
        this.typeId = typeId;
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

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * These are primitives, so they read 0.0 until set and never hold null.
     */
    private double longitude;
    private double latitude;
    private String address;
    private int qty = 1;//购买件数 默认1

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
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

    /**
     * SearchManager always writes these two fields as a pair: "sales" or "price" with "desc" for 0
     * and "asc" for any other value, or two empty strings when sorting is cleared.
     */
    private String commonSortName;
    private String sortRule;
    private String priceType;


public String getPriceType() {
    return priceType;
}

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }



    /**
     * This returns the live list, not a copy, so setStorePorvince's clear and add act directly on
     * the bean's list.
     */
    public List<String> getStoreProvinceCitys() {
        return storeProvinceCitys;
    }

    public void setStoreProvinceCitys(List<String> storeProvinceCitys) {
        this.storeProvinceCitys = storeProvinceCitys;
    }

    public List<Integer> getArrivedPortIds() {
        return arrivedPortIds;
    }

    public void setArrivedPortIds(List<Integer> arrivedPortIds) {
        this.arrivedPortIds = arrivedPortIds;
    }

    /**
     * Both lists start out non-null because setStorePorvince and setArrivedport call clear and add
     * on the getter results without checking them first.
     */
    private List<String> storeProvinceCitys=new ArrayList<>();//供应市区
    private List<Integer> arrivedPortIds = new ArrayList<>();
}
