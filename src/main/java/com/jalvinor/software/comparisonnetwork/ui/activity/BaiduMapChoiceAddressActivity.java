/*
 * Shows a map centred on the device position or on a preset point, and lists nearby points of
 * interest found by reverse geocoding so the user can pick one. Location fixes arrive in
 * onReceiveLocation, which updates the shared locationLatLng and asks the GeoCoder for POIs.
 * onGetReverseGeoCodeResult then fills the RecyclerView adapter and the poiInfos field from the
 * result. A finished map move and a POI delivered by an event each start the same lookup for
 * another point. Choosing a row posts that POI on EventBus and closes the screen, and onDestroy
 * releases the map, the GeoCoder and the location service.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.AddressChoiceAdapter;
import com.jalvinor.software.comparisonnetwork.utils.LocationUtils;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.ListLine;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import la.xiong.androidquick.task.TaskScheduler;
import la.xiong.androidquick.ui.eventbus.EventCenter;

public class BaiduMapChoiceAddressActivity extends BaseActivity implements BDLocationListener, OnGetGeoCoderResultListener, BaiduMap.OnMapStatusChangeListener {

    @BindView(R.id.baimap)
    MapView mMapView;
    @BindView(R.id.main_top_RL)
    RelativeLayout mainTopRL;
    @BindView(R.id.rc_address)
    RecyclerView rcAddress;
    @BindView(R.id.re_search)
    RelativeLayout reSearch;
    @BindView(R.id.lin_back)
    LinearLayout linBack;
    /**
     * Holds the list last handed to the adapter; the click handler reads the chosen POI from it by
     * row position.
     */
    private List<PoiInfo> poiInfos;
    private BaiduMap mBaiduMap;
    // 定位相关声明
    private LocationUtils locationUtils;// 定位服务
    private MyLocationConfiguration.LocationMode mCurrentMode;
    // 是否首次定位
    private boolean isFirstLoc = true;

    /**
     * Created in initViewsAndEvents and set to null in onDestroy; the delayed task and the map
     * listener check for null before using it.
     */
    GeoCoder mSearch;
    AddressChoiceAdapter addressChoiceAdapter;


    /**
     * Set from the first POI's address in each non-empty result; the search button does nothing
     * while it is null or empty.
     */
    private String searchkey;//当前位置关键词

    /**
     * Preset point from the caller; a latitude of 0.0 means no preset was given.
     */
    private double delongitude = 0.0d;
    private double delatitude = 0.0d;
    @Override
    protected void initPresenter() {

        // Bundle.getDouble returns 0.0 for a missing key, so a bundle without coordinates behaves
        // like no preset.
        Bundle bundle = getIntent().getBundleExtra("initValues");
        if (bundle != null) {
            delongitude = bundle.getDouble("longitude");
            delatitude = bundle.getDouble("latitude");

            LogUtils.iTag("address","delongitude"+delongitude+"delatitude"+delatitude);
        }

    }

    @Override
    protected boolean isLoadDefaultTitleBar() {
        return false;
    }


    @Override
    protected void onPause() {
        // The MapView must receive the activity's lifecycle calls itself; onDestroy forwards the
        // last one.
        mMapView.onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();

    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // Events with this code carry a PoiInfo; locationLatLng is set first because
        // requestReverseGeo reads it.
        if (eventCenter.getEventCode() == 1111) {

            PoiInfo poiInfos = (PoiInfo) eventCenter.getData();
            LogUtils.iTag("receive", JSON.toJSONString(poiInfos));
            locationLatLng = poiInfos.getLocation();

            MapStatusUpdate msu = MapStatusUpdateFactory
                    .newLatLngZoom(poiInfos.getLocation(), 18.0f);
            mBaiduMap.animateMapStatus(msu);
            requestReverseGeo();

        }
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_baidumap_choice_address;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {

        poiInfos = new ArrayList<>();
        // The adapter starts on the same empty list the field holds; later results replace both.
        addressChoiceAdapter = new AddressChoiceAdapter(poiInfos);
        // 注册定位监听 ，初始化定位参数
        locationUtils = new LocationUtils(mContext);
        // The listener and options are set before start() below, so the first fix already reaches
        // onReceiveLocation.
        locationUtils.registerListener(this);
        locationUtils.setLocationOption(locationUtils.getMapoption());
        rcAddress.setHasFixedSize(true);
        rcAddress.setLayoutManager(new LinearLayoutManager(mContext));
        rcAddress.addItemDecoration(new ListLine(mContext, 1));
        rcAddress.setAdapter(addressChoiceAdapter);

        mBaiduMap = mMapView.getMap();
        mSearch = GeoCoder.newInstance();
        mBaiduMap.setMapType(1);
        // 缩放地图到 18 级
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18.0f);
        mBaiduMap.setMapStatus(msu);
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        // Every finished map move ends in onMapStatusChangeFinish, which queries POIs around the
        // new centre.
        mBaiduMap.setOnMapStatusChangeListener(this);

        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        // The second argument turns on direction display for the location marker; null keeps the
        // default marker icon.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, null));
        locationUtils.start();

        addressChoiceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Posts the POI at the clicked row under event code 1110, then closes the screen.
                EventBus.getDefault().post(new EventCenter<>(1110, poiInfos.get(position)));
                finish();

            }
        });
        reSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(searchkey)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("searchkey", searchkey);
                    // The search screen receives the current address as its starting keyword.
                    readyGo(SearchAddress.class, bundle);
                }

            }
        });
        linBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Ignores a missing fix and any fix that arrives while the map is not yet obtained.
        if (location == null || mBaiduMap == null) {
            return;
        }

        MySutls.PrinteLocationInfor(location);
        // 设置定位数据
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(location.getDirection())
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .build();
        mBaiduMap.setMyLocationData(locData);
        // With a preset point the list stays on it; later fixes (every 3 s) do not move it back.
        if (delatitude == 0.0d) {
            locationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        }

        // Only the first fix moves the camera: to the device position, or to the preset point,
        // which then also becomes the lookup point.
        if (isFirstLoc) {
            isFirstLoc = false;
            if (delatitude == 0.0d) {
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatusUpdate msu = MapStatusUpdateFactory
                        .newLatLngZoom(ll, 18.0f);
                mBaiduMap.animateMapStatus(msu);
            } else {
                LatLng ll = new LatLng(delatitude, delongitude);
                locationLatLng = ll;
                MapStatusUpdate msu = MapStatusUpdateFactory
                        .newLatLngZoom(ll, 18.0f);
                mBaiduMap.animateMapStatus(msu);
            }
            fristLoadLater();

        }
        // Every fix, including the first, refreshes the POI list for locationLatLng.
        requestReverseGeo();
    }

    /**
     * Point whose surroundings requestReverseGeo looks up; set by location fixes, the preset point
     * and event-delivered POIs.
     */
    private LatLng locationLatLng;

    /**
     * 反向地理编码查询地址
     */
    private void requestReverseGeo() {
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(locationLatLng);
        mSearch.reverseGeoCode(reverseGeoCodeOption);
        // The result listener is attached here, after the request; map-move lookups rely on it,
        // since they do not attach it themselves.
        mSearch.setOnGetGeoCodeResultListener(this);

    }

    /**
     * Repeats the lookup on the UI thread 2000 ms after the first fix; the null check skips it
     * once onDestroy has destroyed and cleared mSearch.
     */
    private void fristLoadLater() {
        TaskScheduler.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (mSearch != null) {
                    requestReverseGeo();
                }
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map, then destroys the GeoCoder and nulls it so the delayed task skips it,
        // then detaches and stops location updates so no further fix arrives.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (mSearch != null) {
            mSearch.destroy();
            mSearch = null;
        }
        if (locationUtils != null) {
            locationUtils.unregisterListener(this);
            locationUtils.stop();
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

        //获取我的位置 周边 POI信息
        List<PoiInfo> poiInfos = reverseGeoCodeResult.getPoiList();
        if (poiInfos != null && poiInfos.size() > 0) {
            for (int i = 0; i < poiInfos.size(); i++) {
                PoiInfo poiInfo = poiInfos.get(i);
                // Every POI gets the province, city and district of the queried point rather than
                // values of its own.
                String province = reverseGeoCodeResult.getAddressDetail().province;
                String city = reverseGeoCodeResult.getAddressDetail().city;
                String district = reverseGeoCodeResult.getAddressDetail().district;
                String deAddress = reverseGeoCodeResult.getAddress();
                poiInfo.setCity(city);
                poiInfo.setProvince(province);
                poiInfo.setArea(district);
                // searchkey is read before the empty-address replacement below, so it holds the
                // first POI's own address even when that address is then replaced.
                if (i == 0) {
                    searchkey = poiInfo.getAddress();
                }
                String poinaddres = poiInfo.getAddress();
                if (MySutls.isEmpty(poinaddres)) {
                    poiInfo.setAddress(deAddress);
                }

            }
            // The field then refers to the list given to the adapter, so a clicked row position
            // picks the POI shown in that row.
            addressChoiceAdapter.replaceData(poiInfos);
            this.poiInfos = poiInfos;

        }
        LogUtils.iTag("LocationResult", "有结果吗" + JSON.toJSONString(reverseGeoCodeResult));
        LogUtils.iTag("LocationResult", "结果" + JSON.toJSONString(poiInfos));

    }


    /**
     * 地图操作监听
     */
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    /**
     * Only the finish callback acts; the start and change callbacks are left empty.
     */
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        LogUtils.iTag("LocationResult", "地图操作的中心点");
        if (mapStatus != null) {
            LogUtils.iTag("LocationResult", "中心点坐标" + mapStatus.target.toString());
            // Each finished move looks up POIs around the new map centre; the results reach the
            // listener that requestReverseGeo attached.
            if (mSearch != null) {
                // Unlike requestReverseGeo, this leaves locationLatLng unchanged. The next
                // location fix reloads the list for the device position (or the preset point).
                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(mapStatus.target));
                LogUtils.iTag("LocationResult", "中心点坐标" + mapStatus.target.toString());
            }
        }
    }
}
