/*
 * Shows an AMap map at the device location and lets the user pick an address from nearby points of
 * interest or from a keyword search. initView wires two RecyclerViews to two LocationInfor lists.
 * Each camera stop or location change builds a new category query and runs a 3000 m bounded search
 * through searchTask, while typing in the title field runs a city keyword search through
 * doSearchQuery. onPoiSearched refills both lists from whichever query is held in the shared query
 * field. Picking an item stores the address with SPUtils, posts a REFRESH_LOCATION event carrying
 * a PoiInfo on EventBus, and closes the screen.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.just.agentweb.LogUtils;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.LocationInfor;
import com.jalvinor.software.comparisonnetwork.ui.adapter.LocationDateAdapter;
import com.jalvinor.software.comparisonnetwork.utils.AMapLocationHelper;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.ClearEditText2;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import la.xiong.androidquick.tool.LogUtil;
import la.xiong.androidquick.tool.StringUtils;
import la.xiong.androidquick.ui.eventbus.EventCenter;

/**
 * The activity itself is the listener for location fixes, POI search results, text edits, clicks
 * and focus changes, so all of those callbacks share the fields below.
 */
public class GaoDeMapChoiceAddressActivity extends BaseActivity implements AMapLocationListener, PoiSearch.OnPoiSearchListener, TextWatcher, View.OnClickListener, View.OnFocusChangeListener {


    @BindView(R.id.mapview)
    MapView mapView;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.rl_map)
    RelativeLayout rl_map;
    @BindView(R.id.tv_title)
    ClearEditText2 tvTitle;
    @BindView(R.id.tv_mapquxiao)
    TextView tv_mapquxiao;
    @BindView(R.id.ryc_mapList)
    RecyclerView rycMapList;
    @BindView(R.id.ryc_mapsearchList)
    RecyclerView ryc_mapsearchList;
    /**
     * Obtained once from mapView in initView. It must be set before setMapCustomStyleFile and
     * initLocationStyle run, because both dereference it.
     */
    private AMap aMap;
    /**
     * Filled in setMapCustomStyleFile with the bytes of an asset file, then applied to aMap.
     */
    private CustomMapStyleOptions mapStyleOptions = new CustomMapStyleOptions();
    public AMapLocationClient mlocationClient = null;
    private Context context = this;

    /**
     * The most recently built query. onPoiSearched ignores any result whose query does not equal
     * this one, so building a new query makes responses to older searches be dropped.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    // The user's stored city until a location fix of this screen replaces it.
    String strCity = SPUtils.getInstance().getString("city");
    /**
     * A "|"-separated list of category names, used as the query type by every search in this
     * class.
     */
    String strStyle = "风景名胜|商务住宅|政府机构及社会团体|交通设施服务|道路附属设施|地名地址信息|高等院校";


    /**
     * Nearby results shown under the map. onPoiSearched fills it and mSearchList with the same
     * LocationInfor objects.
     */
    private List<LocationInfor> mList;
    private LocationDateAdapter mAdapter;

    /**
     * Shown while the search field has focus. afterTextChanged refills it from mList when the
     * field is empty.
     */
    private List<LocationInfor> mSearchList;
    private LocationDateAdapter mSearchAdapter;
    /**
     * Event code posted with the chosen PoiInfo in backInfor.
     */
    public static final Integer REFRESH_LOCATION = 1110;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected boolean isLoadDefaultTitleBar() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_basic_map;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // MapView must receive onCreate with the saved state before initView calls getMap. The
        // lifecycle overrides below forward onResume, onPause, onSaveInstanceState and onDestroy
        // in the same way.
        mapView.onCreate(savedInstanceState);
        initView();
    }

    public void initView() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // Runs after aMap is assigned, because setMapCustomStyleFile calls aMap.setCustomMapStyle.
        setMapCustomStyleFile(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rycMapList.setLayoutManager(linearLayoutManager);


        // A separate LayoutManager is needed because a RecyclerView LayoutManager cannot be
        // attached to two RecyclerViews.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(OrientationHelper.VERTICAL);
        ryc_mapsearchList.setLayoutManager(linearLayoutManager1);
        
        mList = new ArrayList<>();
        mSearchList = new ArrayList<>();

        // Later code changes mList and mSearchList in place and then calls notifyDataSetChanged,
        // so these list objects are never replaced.
        mAdapter = new LocationDateAdapter(mList);
        mSearchAdapter = new LocationDateAdapter(mSearchList);

        rycMapList.setAdapter(mAdapter);
        ryc_mapsearchList.setAdapter(mSearchAdapter);


        //初始化
        initLocationStyle();
        // Text edits drive searching. Focus switches between the map view and the search list.
        // Clicks handle back and cancel.
        tvTitle.addTextChangedListener(this);
        tvTitle.setOnFocusChangeListener(this);
        rl_back.setOnClickListener(this);
        tv_mapquxiao.setOnClickListener(this);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Indexes mList directly, so the position matches only while mList holds what the
                // adapter last displayed.
                LocationInfor locationInfor = mList.get(position);
                backInfor(locationInfor);
            }
        });

        mSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LocationInfor locationInfor = mSearchList.get(position);
                backInfor(locationInfor);
            }
        });

    }

    /**
     * Converts the picked entry into a PoiInfo, stores it, posts it and closes the screen.
     * Example: province "P", city "C", district "D" and name "N" give the address "PCDN"; if the
     * name is "C", it is already contained and the address stays "PCD".
     */
    private void backInfor(LocationInfor locationInfor) {
        PoiInfo poiInfo = new PoiInfo();
        String province = locationInfor.getProvence();
        String city = locationInfor.getCity();
        String district = locationInfor.getQu();

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(province).append(city).append(district);
        if (!stringBuffer.toString().contains(locationInfor.getName())) {
            stringBuffer.append(locationInfor.getName());
        }

        poiInfo.setAddress(stringBuffer.toString());
        poiInfo.setCity(city);
        poiInfo.setProvince(province);
        poiInfo.setArea(district);
        // The POI's latitude and longitude are wrapped unchanged in the LatLng that PoiInfo holds.
        LatLng location = new LatLng(locationInfor.getLatitude(), locationInfor.getLonTitude());
        poiInfo.setLocation(location);

        // saveLocation fills city, province and street only when they are empty. The puts below
        // then overwrite province, city, street and the coordinates unconditionally.
        saveLocation(poiInfo);

        SPUtils.getInstance().put("longitude", String.valueOf(poiInfo.getLocation().longitude));
        SPUtils.getInstance().put("latitude", String.valueOf(poiInfo.getLocation().latitude));
        SPUtils.getInstance().put("province", province);
        SPUtils.getInstance().put("city", city);
        SPUtils.getInstance().put("street", district);
        SPUtils.getInstance().put("address", poiInfo.getAddress());

        // Posted before finish so that subscribers receive the PoiInfo with REFRESH_LOCATION as
        // its code.
        EventBus.getDefault().post(new EventCenter<>(REFRESH_LOCATION, poiInfo));

        finish();
    }

    /**
     * 保存位置信息
     */
    private void saveLocation(PoiInfo info) {
        String name = info.getAddress();
        String country = info.getProvince();
        String city = info.getCity();
        String street = info.getArea();

        // Coordinates are stored as decimal strings made by concatenation, e.g. 22.5 becomes
        // "22.5".
        String latitude = "" + info.getLocation().latitude;
        String longitude = "" + info.getLocation().longitude;

        if (MySutls.isEmpty(SPUtils.getInstance().getString("country"))) {
        }
        // Each key is written only when MySutls.isEmpty reports its stored value as empty.
        if (MySutls.isEmpty(SPUtils.getInstance().getString("city"))) {
            SPUtils.getInstance().put("city", city);
        }
        if (MySutls.isEmpty(SPUtils.getInstance().getString("province"))) {
            SPUtils.getInstance().put("province", country);
        }
        if (MySutls.isEmpty(SPUtils.getInstance().getString("street"))) {
            SPUtils.getInstance().put("street", street);
        }
        SPUtils.getInstance().put("latitude", latitude);
        SPUtils.getInstance().put("longitude", longitude);
    }

    /**
     * Requests a single fix through AMapLocationHelper. On error code 0 it centres the camera on
     * the fix, replaces strCity and starts a bounded nearby search. Any other code, or the failure
     * callback, is only logged.
     */
    private void initLocate() {
        AMapLocationHelper aMapLocationHelper = new AMapLocationHelper(this);
        aMapLocationHelper.startSingleLocate(new AMapLocationHelper.OnLocationGetListeneAdapter() {
            @Override
            public void onLocationGetSuccess(AMapLocation aMapLocation) {
                LogUtils.i("aMapLocation", JSON.toJSONString(aMapLocation));
                //可在其中解析amapLocation获取相应内容。
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        //定位成功回调信息，设置相关消息
                        aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                        double latitude = aMapLocation.getLatitude();//获取纬度
                        double longitude = aMapLocation.getLongitude();//获取经度
                        com.amap.api.maps.model.LatLng latLng = new com.amap.api.maps.model.LatLng(latitude, longitude);
                        // Moves the camera to the fix at zoom level 16, which also fires
                        // onCameraChangeFinish.
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.0F));
                        aMapLocation.getAccuracy();//获取精度信息
                        // From here on, keyword searches in doSearchQuery use this city instead of
                        // the stored one.
                        strCity = aMapLocation.getCity();//城市信息
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = new Date(aMapLocation.getTime());
                        df.format(date);//定位时间
                        /**
                         * PoiSearch.Query(String queryString, String queryType, String cityCode)
                         *
                         * queryString - 要搜索的关键字。
                         * queryType - 要搜索的poi分类 如果商圈有多个分类，多个分类之间用"|"分割，如“050000|050100”。如果未指定分类，会在关键字中寻找分类。
                         * cityCode - 指定城市，可输入的形式有，城市名“北京”,城市编码"010"，adcode“110000”。
                         */
                        query = new PoiSearch.Query("", strStyle, "");
                        // The keyword and city are empty, so the search filters only by category
                        // and, in searchTask, by distance. At most 20 items are returned per page.
                        query.setPageSize(20); //每页展示的条数
                        searchTask(latitude, longitude);
                        mlocationClient.stopLocation();
                    } else {
                        //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                        Log.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                    }
                }
            }

            @Override
            public void onLocationGetFail(AMapLocation aMapLocation) {
                Log.e("han", aMapLocation.toString());
            }
        });
    }


    // 设置定位样式、地图监听和控件
    private void initLocationStyle() {

        // Sets the location marker icon and colours, then enables the location layer with type
        // LOCATE.
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.point6);

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(icon);

        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        myLocationStyle.strokeColor(getResources().getColor(R.color.top_red));
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.blue));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        myLocationStyle.showMyLocation(false);

        // Every finished camera move, whether a drag, a zoom or a moveCamera call from this class,
        // starts a new bounded search around the new centre. A location change can therefore start
        // two searches for nearly the same point.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                LogUtils.i("onCameraChange", JSON.toJSONString(cameraPosition));
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                double latitude = cameraPosition.target.latitude;//获取纬度
                double longitude = cameraPosition.target.longitude;//获取经度
                query = new PoiSearch.Query("", strStyle, "");
                query.setPageSize(20); //每页展示的条数
                searchTask(latitude, longitude);
            }
        });


        // Fires when the location layer reports a position. It centres the camera there at zoom 16
        // and searches around it.
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                com.blankj.utilcode.util.LogUtils.iTag("onMyLocationChange", location.getLatitude());
                double latitude = location.getLatitude();//获取纬度
                double longitude = location.getLongitude();//获取经度

                com.amap.api.maps.model.LatLng latLng = new com.amap.api.maps.model.LatLng(latitude, longitude);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.0F));
                /**
                 * PoiSearch.Query(String queryString, String queryType, String cityCode)
                 *
                 * queryString - 要搜索的关键字。
                 * queryType - 要搜索的poi分类 如果商圈有多个分类，多个分类之间用"|"分割，如“050000|050100”。如果未指定分类，会在关键字中寻找分类。
                 * cityCode - 指定城市，可输入的形式有，城市名“北京”,城市编码"010"，adcode“110000”。
                 */
                query = new PoiSearch.Query("", strStyle, "");
                query.setPageSize(20); //每页展示的条数
                searchTask(latitude, longitude);

            }
        });
        // Shows the zoom controls and the my-location button on the map.
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示
    }

    private void searchTask(double latitude, double longitude) {
        // The PoiSearch is built only on the first call, with the query current at that moment.
        // Later calls reuse it, setting the current query and the bound. doSearchQuery swaps in a
        // new instance, and this method then reuses that one.
        if (poiSearch == null) {
            poiSearch = new PoiSearch(context, query);
        }
        poiSearch.setQuery(query);
        // Replaces any earlier bound. For example, centre (30.0, 120.0) searches POIs within 3000
        // m of that point.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 3000));
        //参数1：中心点坐标  参数2：搜索范围，单位米
        poiSearch.setOnPoiSearchListener(this);
        // Asynchronous call: results arrive later in onPoiSearched, because this activity is the
        // listener.
        poiSearch.searchPOIAsyn();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null check, because onDestroy can run even when the view binding never assigned mapView.
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    /**
     * Handles an AMapLocation the same way as the success callback in initLocate: it centres the
     * map, updates strCity and runs a nearby search.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        LogUtils.i("aMapLocation", JSON.toJSONString(aMapLocation));
        //可在其中解析amapLocation获取相应内容。
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                double latitude = aMapLocation.getLatitude();//获取纬度
                double longitude = aMapLocation.getLongitude();//获取经度
                com.amap.api.maps.model.LatLng latLng = new com.amap.api.maps.model.LatLng(latitude, longitude);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.0F));
                aMapLocation.getAccuracy();//获取精度信息
                strCity = aMapLocation.getCity();//城市信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(aMapLocation.getTime());
                df.format(date);//定位时间
                /**
                 * PoiSearch.Query(String queryString, String queryType, String cityCode)
                 *
                 * queryString - 要搜索的关键字。
                 * queryType - 要搜索的poi分类 如果商圈有多个分类，多个分类之间用"|"分割，如“050000|050100”。如果未指定分类，会在关键字中寻找分类。
                 * cityCode - 指定城市，可输入的形式有，城市名“北京”,城市编码"010"，adcode“110000”。
                 */
                query = new PoiSearch.Query("", strStyle, "");
                query.setPageSize(20); //每页展示的条数
                searchTask(latitude, longitude);
                mlocationClient.stopLocation();
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Only results reported with code 1000 are handled. Results with any other code, a null
        // result or a null query leave both lists unchanged.
        if (rCode == 1000) {
            if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                // Filters stale responses. If the user typed again or the camera moved after this
                // search started, query was rebuilt and this result is skipped.
                if (poiResult.getQuery().equals(query)) {  // 是否是同一条
                    query = poiResult.getQuery();
                    ArrayList<PoiItem> pois = poiResult.getPois(); //得到poiItems搜索数据池

                    // Keyword results also replace mList, so after a search the list under the map
                    // shows the search results, not the nearby points.
                    if (mSearchList != null) {
                        mSearchList.clear();
                    }
                    if (mList != null) {
                        mList.clear();
                    }

                    // Each PoiItem maps its snippet to the address, its title to the name, and its
                    // province, city and ad names to the region fields. For example, 20 items
                    // leave both lists holding the same 20 objects.
                    for (PoiItem poiItem : pois) {
                        LocationInfor poi2 = new LocationInfor();
                        poi2.setAddress(poiItem.getSnippet());
                        poi2.setName(poiItem.getTitle());
                        poi2.setProvence(poiItem.getProvinceName());
                        poi2.setCity(poiItem.getCityName());
                        poi2.setQu(poiItem.getAdName());
                        LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                        poi2.setLatitude(latLonPoint.getLatitude());
                        poi2.setLonTitude(latLonPoint.getLongitude());
                        mList.add(poi2);
                        mSearchList.add(poi2);
                        LogUtil.e("地图获取的数据", JSON.toJSONString(poiItem));
                    }
                    mAdapter.notifyDataSetChanged();
                    mSearchAdapter.notifyDataSetChanged();

                }
            }
        }


    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    private String getResearchResult() {
        // Trims the text, so input made only of spaces counts as empty.
        return tvTitle.getText().toString().trim();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Every edit either resets the search list to the current nearby list or starts a new keyword
     * search. notifyDataSetChanged runs at once, while keyword results arrive later through
     * onPoiSearched.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (StringUtils.isEmpty(getResearchResult())) {
            mSearchList.clear();
            mSearchList.addAll(mList);
        } else {
            doSearchQuery(getResearchResult());
        }
        mSearchAdapter.notifyDataSetChanged();
    }

    /**
     * 开始进行poi搜索
     */
    private void doSearchQuery(String keyWord) {
        // The city comes from strCity: the stored city, or the last successful location fix.
        // There is no bound, so unlike searchTask this is a plain keyword search. Because
        // poiSearch is replaced, onPoiSearched treats this query as current.
        query = new PoiSearch.Query(keyWord, strStyle, strCity);
        // At most 20 POIs per page, starting from page 0.
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);//设置查询页码
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();//异步搜索
    }

    /**
     * Reads the whole asset style_new.data into a buffer sized by available() and enables it as
     * the custom map style. On an IOException the trace is printed and the map keeps its default
     * style. The stream is closed in finally in both cases.
     */
    private void setMapCustomStyleFile(Context context) {
        String styleName = "style_new.data";
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(styleName);
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);

            if (mapStyleOptions != null) {
                mapStyleOptions.setStyleData(b);
                mapStyleOptions.setEnable(true);
                aMap.setCustomMapStyle(mapStyleOptions);
            }
        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_mapquxiao:
                // Clearing the text fires afterTextChanged with an empty value, which refills the
                // search list from mList. clearFocus then fires onFocusChange, which sets the same
                // visibilities as the lines below.
                tvTitle.setText("");
                tvTitle.clearFocus();
                tv_mapquxiao.setVisibility(View.GONE);
                rl_map.setVisibility(View.VISIBLE);
                rycMapList.setVisibility(View.VISIBLE);
                ryc_mapsearchList.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus shows the cancel text and the search list and hides the map and the nearby
        // list. Losing focus restores the map view.
        if (hasFocus){
            tv_mapquxiao.setVisibility(View.VISIBLE);
            rl_map.setVisibility(View.GONE);
            rycMapList.setVisibility(View.GONE);
            ryc_mapsearchList.setVisibility(View.VISIBLE);
        }else {
            tv_mapquxiao.setVisibility(View.GONE);
            rl_map.setVisibility(View.VISIBLE);
            rycMapList.setVisibility(View.VISIBLE);
            ryc_mapsearchList.setVisibility(View.GONE);
        }
    }
}
