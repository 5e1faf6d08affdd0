/*
 * Holds one product row for the today-price and collected-product lists: its id, name, seller name
 * and logo, price type, price and agio, contract date, store province and city, update date, and a
 * checked flag. The price, agio and dates are kept as text, so they reach the screen as the
 * strings that were set, with no parsing or formatting here.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

/**
 * A product of the today-price and collected-product lists.
 */
public class TodayPriceBean {
    private int id;
    private String name;
    private String userName;
    private String logo;
    private String priceType;
    /**
     * price and agio are strings, so comparing or adding them needs parsing first, and each is
     * null when never set.
     */
    private String price;
    private String agio;
    private String contractDate;
    private String storeProvince;
    private String storeCity;
    private String updateDate;
    /**
     * checked is list selection state and reads false until setChecked is called.
     */
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAgio() {
        return agio;
    }

    public void setAgio(String agio) {
        this.agio = agio;
    }

    public String getContractDate() {
        return contractDate;
    }

    public void setContractDate(String contractDate) {
        this.contractDate = contractDate;
    }

    public String getStoreProvince() {
        return storeProvince;
    }

    public void setStoreProvince(String storeProvince) {
        this.storeProvince = storeProvince;
    }

    public String getStoreCity() {
        return storeCity;
    }

    public void setStoreCity(String storeCity) {
        this.storeCity = storeCity;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
