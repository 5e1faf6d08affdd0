/*
 * Stands in for ReverseGeoCodeOption of the Baidu search SDK (com.baidu.mapapi.search), which no
 * registry here serves. The point to look up.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {

    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
