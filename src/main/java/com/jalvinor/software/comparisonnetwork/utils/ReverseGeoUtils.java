/*
 * Turns a latitude/longitude into a province and city through a single shared Baidu GeoCoder.
 * setmSearch starts a reverse geocode and adds the caller's listener to a list. When a result with
 * at least one POI arrives, every listener in the list receives its province and city. Listeners
 * stay registered until removeGeoListener, so each result also reaches listeners added for earlier
 * queries.
 */
package com.jalvinor.software.comparisonnetwork.utils;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoUtils implements OnGetGeoCoderResultListener {
    GeoCoder mSearch = GeoCoder.newInstance();
    private GeoSearChLisener geoSearChLisener;

    private ReverseGeoUtils() {
    }

    /**
     * Created eagerly when the class loads, together with its GeoCoder.
     */
    private static ReverseGeoUtils reverseGeoUtils = new ReverseGeoUtils();

    public static ReverseGeoUtils getInstance() {
        return reverseGeoUtils;
    }

    /**
     * A plain list: a listener added twice is called twice per result, and each removeGeoListener
     * call drops only one occurrence.
     */
    private List<GeoSearChLisener> geoSearChLiseners = new ArrayList<>();

    public void setmSearch(double latitude, double longitude, GeoSearChLisener geoSearChLisener1) {
        LogUtils.iTag("LocationResult", "输入latitude" + latitude);
        LogUtils.iTag("LocationResult", "输入longitude" + longitude);
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(new LatLng(latitude, longitude));
        mSearch.reverseGeoCode(reverseGeoCodeOption);
        // The singleton itself receives GeoCoder results; setting it on every call replaces it
        // with the same object.
        mSearch.setOnGetGeoCodeResultListener(this);
        // With a null listener the query still runs, but only listeners already in the list hear
        // about it.
        if (geoSearChLisener1 != null){
            geoSearChLiseners.add(geoSearChLisener1);
        }
    }

    public void removeGeoListener(GeoSearChLisener geoSearChLisener1) {
        if (geoSearChLisener1 != null){
            if (geoSearChLiseners.size() != 0 && geoSearChLiseners.contains(geoSearChLisener1)) {
                geoSearChLiseners.remove(geoSearChLisener1);
            }
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        List<PoiInfo> poiInfos = null;
        poiInfos = reverseGeoCodeResult.getPoiList();
        LogUtils.iTag("LocationResult", "有结果吗" + JSON.toJSONString(reverseGeoCodeResult));
        // When the POI list is missing or empty no listener is called, even if the address detail
        // is filled in.
        if (poiInfos != null && poiInfos.size() > 0) {
            PoiInfo getgetLocation = poiInfos.get(0);
            String province = reverseGeoCodeResult.getAddressDetail().province;
            String city = reverseGeoCodeResult.getAddressDetail().city;
            String district = reverseGeoCodeResult.getAddressDetail().district;
            String streetName = reverseGeoCodeResult.getAddress();
            // Combined text used only for the log line.
            String mes = province + city;
            // Listeners must not call removeGeoListener from inside searchResult, because the list
            // is being iterated.
            for (GeoSearChLisener geoSearChLisener : geoSearChLiseners) {
                LogUtils.iTag("LocationResult", "查询结果22==" + mes);
                geoSearChLisener.searchResult(province, city);
            }
        }
    }

    public interface GeoSearChLisener {
        void searchResult(String province, String city);
    }
}
