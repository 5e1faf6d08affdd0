/*
 * Holds the filter for the today-price list as five settable values: a numeric category id, and
 * text for port, its paired portcn value, province and city. Because categoryId is an int, an
 * unset filter carries 0 rather than null. The four strings stay null until they are set.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

/**
 * The filter of the today-price list; the screens pass it to each other as JSON and post it.
 */
public class SearchTodayParamsBean {
    private int categoryId;
    private String port;
    private String portcn;
    private String province;
    private String city;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getPortcn() {
        return portcn;
    }

    public void setPortcn(String portcn) {
        this.portcn = portcn;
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
}
