/*
 * Stands in for BDLocation of the Baidu location SDK (com.baidu.location), which no registry here
 * serves. One position fix of the stand-in LocationClient: degrees, accuracy radius in metres,
 * heading, and the address parts (empty unless the option asked for the address).
 */
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final float direction;
    private final String addrStr;
    private final String country;
    private final String province;
    private final String city;
    private final String district;
    private final String street;

    BDLocation(double latitude, double longitude, float radius, float direction, String addrStr,
               String country, String province, String city, String district, String street) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.direction = direction;
        this.addrStr = addrStr;
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }
}
