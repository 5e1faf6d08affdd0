/*
 * Shows an AMap map with a custom location marker and, each time a location fix arrives or the
 * camera stops moving, runs an asynchronous POI search within 3000 metres of that point.
 * setUpMapIfNeeded, called from both initViewsAndEvents and onResume, wires the location and
 * camera listeners. The location listener builds the shared query, and searchTask does nothing
 * until that has happened. onPoiSearched turns the returned PoiItems into LocationInfor records,
 * fills mList and mSearchList with the same objects, and logs them as JSON.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.blankj.utilcode.util.LogUtils;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.LocationInfor;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import la.xiong.androidquick.tool.LogUtil;

public class GaoDeMapActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {
    AMap mMap;
    /**
     * Holds the most recent search results; it is cleared and refilled on every accepted search
     * result.
     */
    private List<LocationInfor> mList;
    MyLocationStyle myLocationStyle;
    /**
     * Category names joined by "|", passed as the type argument of every PoiSearch.Query built in
     * the location listener.
     */
    String strStyle = "风景名胜|商务住宅|政府机构及社会团体|交通设施服务|道路附属设施|地名地址信息|高等院校";
    private PoiSearch poiSearch;
    /**
     * Stays null until the first location fix, which keeps searchTask from running on camera moves
     * that happen before then.
     */
    private PoiSearch.Query query;
    private List<LocationInfor> mSearchList;
    /**
     * Receives style bytes only through setMapCustomStyleFile.
     */
    private CustomMapStyleOptions mapStyleOptions = new CustomMapStyleOptions();

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        setUpMapIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setUpMapIfNeeded() {
        if (mMap == null) {
            // The map is fetched from the fragment only once; later calls reuse it but still
            // re-apply the marker style and re-register both listeners.
            mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        }
        //初始化定位
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.point6);
        myLocationStyle.myLocationIcon(bitmapDescriptor);//设置自定义定位蓝点图标
        // Location updates are requested every 2000 ms, so this listener and the search it starts
        // can fire repeatedly.
        myLocationStyle.interval(2000);//设置连续定位模式下的定位间隔，单位为毫秒。
        myLocationStyle.myLocationType(1);//设置定位蓝点的模式
        myLocationStyle.myLocationIcon(bitmapDescriptor);//设置自定义定位蓝点图标
        myLocationStyle.showMyLocation(true);//显示定位蓝点
        mMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        mMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                LogUtils.iTag("onMyLocationChange", location.getLatitude());
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                LatLng latLng = new LatLng(latitude, longitude);
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                // Each fix replaces the query with a new object that has an empty keyword, an
                // empty city and the strStyle categories. This makes results from earlier queries
                // fail the equality check in onPoiSearched.
                query = new PoiSearch.Query("", strStyle, "");
                // Limits each search page to 20 POIs.
                query.setPageSize(20);
                searchTask(latitude, longitude);

            }
        });
        mMap.setMyLocationEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(true); //显示默认的定位按钮
        mMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {


            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                LogUtils.iTag("onMyLocationChange", "地图移动了");
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // The search is centred on the camera target once movement ends, so panning the
                // map refreshes the nearby places.
                double latitude = cameraPosition.target.latitude;
                double longitude = cameraPosition.target.longitude;
                searchTask(latitude, longitude);
            }
        });
        // These lists are recreated on every setUp call, including each onResume, which discards
        // earlier results.
        mList = new ArrayList<>();
        mSearchList = new ArrayList<>();
    }

    private void setMapCustomStyleFile(Context context) {
        String styleName = "style_new.data";
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(styleName);
            // The buffer is sized from available(), and a single read fills it before the bytes
            // are handed to the style options.
            byte[] styleData = new byte[inputStream.available()];
            inputStream.read(styleData);
            if (mapStyleOptions != null) {
                mapStyleOptions.setStyleData(styleData);
            }
        } catch (IOException e) {
            // On a missing or unreadable asset the trace is printed and mapStyleOptions keeps its
            // previous data.
            e.printStackTrace();
        } finally {
            // The stream is closed in finally, so it is released whether or not reading succeeded.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private void searchTask(double latitude, double longitude) {
        if (query == null) {
            return;
        }
        if (poiSearch == null) {
            // Built on the first call made once query is set; later calls take the current query
            // and move the search bound.
            poiSearch = new PoiSearch(mContext, query);
        }
        poiSearch.setQuery(query);
        // The search area is a 3000-metre circle around the given point, replacing the previous
        // bound on the reused PoiSearch.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 3000));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_gao_map;
    }


    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setUpMapIfNeeded();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Only result code 1000 is handled; any other code leaves both lists unchanged.
        if (rCode == 1000) {
            if (poiResult != null && poiResult.getQuery() != null) {
                // A response is kept only when its query equals the current one, so results for a
                // query replaced by a newer fix are dropped.
                if (poiResult.getQuery().equals(query)) {

                    query = poiResult.getQuery();
                    ArrayList<PoiItem> pois = poiResult.getPois();
                    if (mSearchList != null) {
                        mSearchList.clear();
                    }
                    if (mList != null) {
                        mList.clear();
                    }


                    // The same LocationInfor instance is added to both lists. The province, city
                    // and district names come from the PoiItem, and the coordinates come from its
                    // LatLonPoint.
                    for (PoiItem poi : pois) {
                        LocationInfor infor = new LocationInfor();
                        infor.setAddress(poi.getSnippet());
                        infor.setName(poi.getTitle());
                        infor.setProvence(poi.getProvinceName());
                        infor.setCity(poi.getCityName());
                        infor.setQu(poi.getAdName());
                        LatLonPoint point = poi.getLatLonPoint();
                        infor.setLatitude(point.getLatitude());
                        infor.setLonTitude(point.getLongitude());
                        mList.add(infor);
                        mSearchList.add(infor);
                    }
                    LogUtil.e("地图获取的数据", JSON.toJSONString(mList));

                }
            }
        }
    }

    /**
     * Single-item lookups are never requested here, so this callback does nothing.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


}
