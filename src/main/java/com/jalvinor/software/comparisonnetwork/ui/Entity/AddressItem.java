package com.jalvinor.software.comparisonnetwork.ui.Entity;

import java.io.Serializable;

/**
 * A delivery address. The edit screen posts the whole bean as the params of /address/add or
 * /address/modify, so every property here goes out under its own name. Serializable because the
 * address list hands the picked item back in a Bundle.
 */
public class AddressItem implements Serializable {
    private int id;
    private String name;
    private String tel;
    private String addressPre;
    private String addressDetail;
    private boolean defaultAddress;
    private String province;
    private String city;
    private double longitude;
    private double latitude;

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

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddressPre() {
        return addressPre;
    }

    public void setAddressPre(String addressPre) {
        this.addressPre = addressPre;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public boolean isDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(boolean defaultAddress) {
        this.defaultAddress = defaultAddress;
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
}
