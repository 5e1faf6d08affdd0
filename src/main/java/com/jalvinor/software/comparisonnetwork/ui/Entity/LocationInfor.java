/*
 * Holds one map search result as five strings and two doubles with plain accessors. Coordinates
 * read 0.0 until they are set, and because 0.0 is also a valid position, that value alone cannot
 * mark a point as unset.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

/**
 * A place found by the map search.
 */
public class LocationInfor {
    private String name;
    private String address;
    private String provence;
    private String city;
    private String qu;
    /**
     * latitude and lonTitude have separate setters; nothing checks their range, for example that
     * latitude lies within -90 to 90.
     */
    private double latitude;
    private double lonTitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvence() {
        return provence;
    }

    public void setProvence(String provence) {
        this.provence = provence;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getQu() {
        return qu;
    }

    public void setQu(String qu) {
        this.qu = qu;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLonTitude() {
        return lonTitude;
    }

    public void setLonTitude(double lonTitude) {
        this.lonTitude = lonTitude;
    }
}
