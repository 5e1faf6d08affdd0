package com.jalvinor.software.comparisonnetwork.ui.Entity;

/**
 * A city with the price region (areaName, e.g. 华东) it belongs to.
 */
public class AreaEntyty {
    private String areaName;
    private String city;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
