/*
 * Stands in for OnGetGeoCoderResultListener of the Baidu search SDK (com.baidu.mapapi.search),
 * which no registry here serves. Receives the stand-in geocoder's results on the main thread.
 */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
