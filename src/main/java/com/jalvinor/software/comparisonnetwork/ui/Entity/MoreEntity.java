/*
 * Carries the query for further sellers of one category: a category id, name, price type, contract
 * date, a device flag and a location. Every field is set and read through plain accessors with no
 * validation, so callers must fill it before use.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

/**
 * The request for more sellers of one group; the adapters send it as JSON.
 */
public class MoreEntity {
    private int categoryId;
    private String name;
    private String priceType;
    private String contractDate;
    /**
     * Defaults to false when never set.
     */
    private boolean deviceFlag;
    /**
     * Coordinates are kept as text, so whatever string the caller sets passes on unchanged; no
     * range or format check happens here.
     */
    private String latitude;
    private String longitude;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getContractDate() {
        return contractDate;
    }

    public void setContractDate(String contractDate) {
        this.contractDate = contractDate;
    }

    public boolean isDeviceFlag() {
        return deviceFlag;
    }

    public void setDeviceFlag(boolean deviceFlag) {
        this.deviceFlag = deviceFlag;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
