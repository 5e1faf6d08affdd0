/*
 * Stands in for ReverseGeoCodeResult of the Baidu search SDK (com.baidu.mapapi.search), which no
 * registry here serves. The address of a point and the places around it, as the stand-in geocoder
 * finds them in its gazetteer.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class ReverseGeoCodeResult {

    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String street;
    }

    private final String address;
    private final AddressComponent addressDetail;
    private final List<PoiInfo> poiList;

    ReverseGeoCodeResult(String address, AddressComponent addressDetail, List<PoiInfo> poiList) {
        this.address = address;
        this.addressDetail = addressDetail;
        this.poiList = poiList;
    }

    /** Province, city, district and street of the point. */
    public String getAddress() {
        return address;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    /** Places of the point's city, nearest first. */
    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
