/*
 * Shows a category-selection screen for a comparison search: a three-column grid of kinds the user
 * can toggle, an address row and a banner carousel. The chosen kinds and address are packed into a
 * SubCompairEntity, and CompairHuagongFragment is opened with it as JSON. Kinds come from a JSON
 * string cached in SPUtils under Constants.HUAGONG. If that string is empty, CateGoryService is
 * started instead, and onSyncComplete reloads the kinds once DemoHelper reports success. The
 * address comes from reverse geocoding, stored location keys, a picked PoiInfo event or a fresh
 * location request, and each of these writes into the shared subCompairEntity that startCompair
 * finally serializes.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.PoiInfo;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Callback.repeadCallback.OnClickNetworkListener;
import com.jalvinor.software.comparisonnetwork.ui.Entity.BannerBean;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CompariTagEntity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SubCompairEntity;
import com.jalvinor.software.comparisonnetwork.ui.Service.CateGoryService;
import com.jalvinor.software.comparisonnetwork.ui.activity.DemoHelper;
import com.jalvinor.software.comparisonnetwork.ui.activity.GaoDeMapChoiceAddressActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.ProductDetailActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.WebViewActivity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.KindAdapter;
import com.jalvinor.software.comparisonnetwork.ui.fragments.subFragment.CompairHuagongFragment;
import com.jalvinor.software.comparisonnetwork.ui.manager.ComPairManager;
import com.jalvinor.software.comparisonnetwork.utils.GlideImageLoaders;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.utils.ReverseGeoUtils;
import com.jalvinor.software.comparisonnetwork.utils.UserUtils;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;
import com.jalvinor.software.comparisonnetwork.widget.RichText;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import la.xiong.androidquick.tool.ExceptionUtil;
import la.xiong.androidquick.tool.ToastUtil;
import la.xiong.androidquick.ui.eventbus.EventCenter;

/**
 * Acts as location, comparison-sync and reverse-geocode listener at once. The callbacks location,
 * onSyncComplete and searchResult all update the same address or kind state that startCompair
 * reads.
 */
public class CompairTagSuHuaGongFragment extends BaseFragment implements DemoHelper.locationCangeLisener, DemoHelper.CompairDataSyncListener, ReverseGeoUtils.GeoSearChLisener {

    @BindView(R.id.rc_type)
    RecyclerView rcType;
    @BindView(R.id.rc_kind)
    RecyclerView rcKind;
    @BindView(R.id.scrollView)
    JudgeNestedScrollView scrollView;
    @BindView(R.id.lin_more)
    LinearLayout linMore;
    @BindView(R.id.lin_more_defalut)
    LinearLayout linMoreDefault;
    @BindView(R.id.tv_name_one)
    TextView tvNameOne;

    @BindView(R.id.lin_fb_xt)
    LinearLayout linFbXt;
    @BindView(R.id.lin_fb_hl)
    LinearLayout linFbHl;
    @BindView(R.id.banner_home)
    Banner bannerHome;
    /**
     * Created inside initDate, so initViewsAndEvents must call initDate before it attaches the
     * child-click listener, or kindAdapter would still be null.
     */
    KindAdapter kindAdapter;
    /**
     * Banner link URLs and titles appended by getBannerUrls in list order; entries with an empty
     * URL or an empty title are not added.
     */
    List<String> dataLinklist;
    List<String> dataLinktitle;

    @BindView(R.id.tv_choice_address)
    TextView tvChoiceAddress;
    @BindView(R.id.btn_start_compair)
    Button btnStartCompair;

    @BindView(R.id.tv_more_one)
    RichText tvMoreOne;
    /**
     * Both start at 0 and are copied into the request params by startCompair. They change only
     * when a PoiInfo event arrives or when the stored latitude and longitude strings are both
     * non-empty.
     */
    private double longitude = 0;
    private double latitude = 0;
    @BindView(R.id.iv_choice_address)
    ImageView ivChoiceAddress;

    /**
     * Filled by loadCategor and handed to subCompairEntity as its kinds, so the check flags
     * toggled by the grid clicks are the ones startCompair passes to ComPairManager.setListType.
     */
    private List<CompariTagEntity> compariTagEntities;
    /**
     * Read from the "type" argument in initDate; it stays 0 when the argument is absent.
     */
    private int type = 0;
    /**
     * The search request being built. It is created with categoryId 3 before initDate runs,
     * because the address loaders and loadCategor called from initDate write into its params.
     */
    private SubCompairEntity subCompairEntity;
    @BindView(R.id.lin_address)
    LinearLayout linAddress;
    @BindView(R.id.lin_bottom)
    LinearLayout linBottom;
    /**
     * Parsed banner response after getBannerUrls has removed entries without an image, so a
     * carousel click position indexes straight into this list.
     */
    private List<BannerBean> bannerlists;

    /**
     * Stores type under the "type" key that initDate reads back.
     */
    public static CompairTagSuHuaGongFragment newInstance(int type) {
        CompairTagSuHuaGongFragment fragment = new CompairTagSuHuaGongFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViewsAndEvents() {
        // Both lists must exist before the banner response appends to them.
        dataLinklist = new ArrayList<>();
        dataLinktitle = new ArrayList<>();
        // The bottom bar is hidden only for a logged-in user whose DemoHelper custom type is 2 and
        // for whom isHasPublishPM is false; with no token it is always shown.
        if (MySutls.isNotEmpty(Constants.token)) {
            if (2 == DemoHelper.getInstance().getCoustomType() && !DemoHelper.getInstance().isHasPublishPM()) {
                linBottom.setVisibility(View.GONE);
            } else {
                linBottom.setVisibility(View.VISIBLE);
            }

        } else {
            linBottom.setVisibility(View.VISIBLE);
        }

        subCompairEntity = new SubCompairEntity();
        subCompairEntity.setParams(new SubCompairEntity.ParamsBeanX());

        // Category 3 is the same value that loadCategor passes to CateGoryService.
        subCompairEntity.getParams().setCategoryId(3);
        initDate();
        kindAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.re_tag:
                        // Only taps on the R.id.re_tag child are handled. They flip the tapped
                        // kind's check flag in subCompairEntity's list and redraw the whole grid.
                        if (subCompairEntity.getKinds().get(position).isCheck()) {
                            subCompairEntity.getKinds().get(position).setCheck(false);
                        } else {
                            subCompairEntity.getKinds().get(position).setCheck(true);
                        }
                        kindAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        // OnClickNetworkListener routes the tap by connectivity: with a network, startCompair
        // builds and opens the search; without one, only a toast is shown.
        btnStartCompair.setOnClickListener(new OnClickNetworkListener() {
            @Override
            public void onNetworkClick(View v) {
                startCompair();
            }

            @Override
            public void onNoNetworkClick(View v) {
                ToastUtil.showToast("请检查网络是否连接");
            }
        });
        // Each feedback row posts an EventCenter with its own code and tag on the default
        // EventBus; what happens next is up to the subscribers of those codes.
        linFbXt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.iTag("kzzz", "xt");
                EventBus.getDefault().post(new EventCenter(18928, "xt"));
            }
        });
        linFbHl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.iTag("kzzz", "hl");
                EventBus.getDefault().post(new EventCenter(18927, "hl"));
            }
        });
        // Runs last; the response fills the carousel asynchronously.
        getBanner();

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.compair_two_sub_fragment;
    }

    /**
     * Sets up the kind grid, address row and click listeners, then loads the address and the
     * kinds. loadDefaulAddress runs before kindAdapter exists because it only touches address
     * state; loadCategor runs at the end because it feeds kindAdapter.
     */
    public void initDate() {
        tvNameOne.setText("种类");
        DemoHelper.getInstance().addSyncLocationListListener(this);
        DemoHelper.getInstance().addSyncCompairListListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("type")) {
                type = bundle.getInt("type");
            }
        }
        compariTagEntities = new ArrayList<>();
        loadDefaulAddress();
        rcKind.setVisibility(View.GONE);
        linMore.setVisibility(View.GONE);
        // Starts with no data and is given tvMoreOne; loadCategor later supplies the list through
        // setNewData.
        kindAdapter = new KindAdapter(null, tvMoreOne);
        rcType.setHasFixedSize(true);
        // Three kinds per row.
        rcType.setLayoutManager(new GridLayoutManager(mContext, 3));
        rcType.setAdapter(kindAdapter);
        linMoreDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the adapter's ismore flag through setIsMore.
                if (kindAdapter.ismore) {
                    kindAdapter.setIsMore(false);
                } else {
                    kindAdapter.setIsMore(true);
                }


            }
        });
        // Both the icon and the whole address row open GaoDeMapChoiceAddressActivity; the address
        // itself is only updated in onEventComing, when an event with code 1110 carries a PoiInfo.
        ivChoiceAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(GaoDeMapChoiceAddressActivity.class);

            }
        });
        linAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(GaoDeMapChoiceAddressActivity.class);
            }
        });

        loadCategor();
    }


    /**
     * With no cached string, starts CateGoryService with category 3 in an "initValues" bundle and
     * returns at once; the kinds appear when onSyncComplete(true) calls this method again. With a
     * cached string, parses it as a CompariTagEntity list and shows it.
     */
    protected void loadCategor() {
        if (MySutls.isEmpty(SPUtils.getInstance().getString(Constants.HUAGONG))) {
            Intent intentcity = new Intent(mContext, CateGoryService.class);
            Bundle bundle = new Bundle();
            bundle.putInt("category", 3);
            intentcity.putExtra("initValues", bundle);
            mContext.startService(intentcity);
        } else {
            List<CompariTagEntity> commentlists = JSON.parseObject(SPUtils.getInstance().getString(Constants.HUAGONG),
                    new TypeReference<List<CompariTagEntity>>() {
                    });
            LogUtils.iTag("shuju", SPUtils.getInstance().getString(Constants.HUAGONG));
            // A parsed empty list only shows a toast and leaves whatever kinds were shown before.
            if (commentlists.size() > 0) {
                compariTagEntities.clear();
                compariTagEntities.addAll(commentlists);
                if (compariTagEntities != null && compariTagEntities.size() > 0) {
                    subCompairEntity.setKinds(compariTagEntities);
                    kindAdapter.setNewData(subCompairEntity.getKinds());
                }
            } else {
                showToast("服务器数据异常...");
            }
        }

    }

    /**
     * Handles two event codes. Code 1110 carries a PoiInfo whose address, coordinates and city go
     * into the request. Code 20191231 re-runs loadDefaulAddress.
     */
    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        if (eventCenter.getEventCode() == 1110) {
            // The picked place is applied only while getUserVisibleHint() is true, so only the
            // fragment the user is looking at takes the address.
            if (getUserVisibleHint()) {
                PoiInfo poiInfos = (PoiInfo) eventCenter.getData();
                tvChoiceAddress.setText(poiInfos.getAddress());
                longitude = (((PoiInfo) eventCenter.getData()).getLocation().longitude);
                latitude = (((PoiInfo) eventCenter.getData()).getLocation().latitude);
                // startCompair later writes these same latitude and longitude fields again from
                // the fields set just above.
                subCompairEntity.getParams().setLatitude(latitude);
                subCompairEntity.getParams().setLongitude(longitude);
                subCompairEntity.getParams().setAddress(((PoiInfo) eventCenter.getData()).getAddress());
                subCompairEntity.setCity(poiInfos.city);
            }


        }else if (eventCenter.getEventCode()==20191231){
            loadDefaulAddress();
        }
    }

    /**
     * Custom type 1 gets its address by reverse geocoding UserUtils.getQiyeLocation. Every other
     * type reads stored location values, or requests a location when those are missing.
     */
    private void loadDefaulAddress() {
        if (UserUtils.getCoustomType()==1){
            getQiyeAddress();
        }else {
            DemoHelper.getInstance().addSyncLocationListListener(this);
            getDefaultAddress();
        }
    }

    private void getQiyeAddress() {
        try {
            // Parses elements 0 and 1 as doubles and passes this fragment as the listener whose
            // searchResult fills in the address. A non-numeric value is caught and handed to
            // ExceptionUtil, leaving the address unchanged.
            ReverseGeoUtils.getInstance().setmSearch(Double.valueOf(UserUtils.getQiyeLocation()[0]), Double.valueOf(UserUtils.getQiyeLocation()[1]), this);
        } catch (NumberFormatException e) {
           ExceptionUtil.handle(e);
        }
    }

    /**
     * Sets the device, a null keyword and qty, the current coordinates, the type ids collected
     * from the kinds, and a single params entry with param "API" and null start and end. It then
     * serializes the whole entity with fastjson and opens CompairHuagongFragment with the JSON
     * under "search". Because subCompairEntity is reused, a second call overwrites these fields
     * rather than adding to them.
     */
    protected void startCompair() {
        subCompairEntity.setDevice("android");
        subCompairEntity.getParams().setKeyword(null);
        // If no location source has set the fields, 0 and 0 are sent.
        subCompairEntity.getParams().setLatitude(latitude);
        subCompairEntity.getParams().setLongitude(longitude);
        List<Integer> listtype = new ArrayList<>();
        ComPairManager.setListType(subCompairEntity.getKinds(), listtype);
        subCompairEntity.getParams().setTypes(listtype);
        subCompairEntity.getParams().setQty(null);
        SubCompairEntity.ParamsBeanX.ParamsBean paramsBean = new SubCompairEntity.ParamsBeanX.ParamsBean();
        paramsBean.setStart(null);
        paramsBean.setEnd(null);
        paramsBean.setParam("API");
        List<SubCompairEntity.ParamsBeanX.ParamsBean> beans = new ArrayList<>();
        beans.add(paramsBean);
        subCompairEntity.getParams().setParams(beans);
        String json = JSON.toJSONString(subCompairEntity);
        Bundle bundle = new Bundle();
        bundle.putString("search", json);
        bundle.putString("changebar", "red");
        enterPage(CompairHuagongFragment.class, bundle);
    }


    /**
     * On success, reloads the kinds from the cache, which the sync is expected to have filled; on
     * failure, only shows a toast.
     */
    @Override
    public void onSyncComplete(boolean success) {
        if (success) {
            loadCategor();
        } else {
            ToastUtils.showShort("获取数据失败");
        }
    }

    /**
     * Ignores the BDLocation argument and re-reads the stored values instead.
     */
    @Override
    public void location(BDLocation location) {
        getDefaultAddress();
    }

    /**
     * Reads city, province, latitude and longitude strings from SPUtils. Coordinates are updated
     * only when both coordinate strings are non-empty; Double.valueOf throws NumberFormatException
     * on any other text. When province or city is missing, DemoHelper.startLocation is called, and
     * the next location() callback runs this method again.
     */
    public void getDefaultAddress() {
        String city = SPUtils.getInstance().getString("city");
        String province = SPUtils.getInstance().getString("province");
        String latitude1 = SPUtils.getInstance().getString("latitude");
        String longitude1 = SPUtils.getInstance().getString("longitude");
        if (!StringUtils.isEmpty(latitude1) && !StringUtils.isEmpty(longitude1)) {
            longitude = Double.valueOf(longitude1);
            latitude = Double.valueOf(latitude1);
            subCompairEntity.getParams().setLatitude(latitude);
            subCompairEntity.getParams().setLongitude(longitude);
        }
        if (MySutls.isNotEmpty(province, false) && MySutls.isNotEmpty(city, false)) {
            // The displayed text and the request address are province followed directly by city,
            // so province "A" and city "B" give "AB".
            tvChoiceAddress.setText(province + city);
            subCompairEntity.getParams().setAddress(province + city);
            subCompairEntity.setCity(city);
        } else {
            DemoHelper.getInstance().startLocation();
        }

    }

    @Override
    public void onDestroyView() {
        // Unregisters from DemoHelper and ReverseGeoUtils before the views are released, so later
        // callbacks do not reach this fragment's view fields.
        DemoHelper.getInstance().removeSyncCompairListListener(this);
        DemoHelper.getInstance().removeSyncLocationListListener(this);
        ReverseGeoUtils.getInstance().removeGeoListener(this);
        super.onDestroyView();
    }


    /**
     * Posts a fixed JSON body for the web_home_banner position, and caches the result under the
     * request path. The subscriber is tracked by progressSbManager. An error with a non-empty
     * message is shown as a toast.
     */
    private void getBanner() {
        Observable<String> observable = EasyHttp.post("/adEntity/findAllFront")
                .upJson("{\"token\":\"\",\"device\":\"device_web\",\"params\":{\"position\":\"web_home_banner\"}}")
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheKey("/adEntity/findAllFront")
                .execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String json) {
                LogUtils.iTag("bottomlist", json);
                // The body is parsed as a JSON array of BannerBean. bannerlists is replaced, then
                // trimmed in place by getBannerUrls before the images are shown.
                bannerlists = JSON.parseObject(json,
                        new TypeReference<List<BannerBean>>() {
                        });
                showBanner(getBannerUrls(bannerlists));
            }
        }));
    }

    /**
     * Image URLs are kept only when non-empty; banners without one are removed from the list so
     * carousel positions match it. Links and titles are appended to the field lists,
     * which are never cleared here.
     */
    private List<String> getBannerUrls(List<BannerBean> bannerlists) {
        List<String> datalist = new ArrayList<>();
        for (Iterator<BannerBean> it = bannerlists.iterator(); it.hasNext(); ) {
            BannerBean bannerlist = it.next();
            if (StringUtils.isEmpty(bannerlist.getAppImgUrl())) {
                it.remove();
                continue;
            }
            // Each kept image path is appended to a fixed view base address.
            datalist.add("https://www.portal.example:9999/view/" + bannerlist.getAppImgUrl());
            if (!StringUtils.isEmpty(bannerlist.getUrl())) {
                dataLinklist.add(bannerlist.getUrl());
            }
            if (!StringUtils.isEmpty(bannerlist.getTitle())) {
                dataLinktitle.add(bannerlist.getTitle());
            }

        }
        return datalist;
    }

    /**
     * Rounds the banner corners by 15, loads the images with GlideImageLoaders and starts the
     * carousel.
     */
    private void showBanner(List<String> imgs) {
        setClipViewCornerRadius(bannerHome, 15);
        bannerHome.setImages(imgs).setImageLoader(new GlideImageLoaders())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // A click at position p reads bannerlists[p]. A "shop" banner with
                        // share-buy opens a web page built from the banner url and the current
                        // token. Other "shop" banners open ProductDetailActivity. Every other type
                        // opens the url directly in WebViewActivity.
                        BannerBean bannerBean = bannerlists.get(position);
                        if (bannerBean.getType().equals("shop")) {
                            if (bannerBean.getProduct().isShareBuy()) {
                                Bundle bundle = new Bundle();
                                bundle.putString("title", bannerBean.getTitle());
                                bundle.putString("webUrl", "https://www.portal.example/h5/#/spellorderdetail/" + bannerBean.getUrl() + "?token=" + Constants.token);
                                readyGo(WebViewActivity.class, bundle);
                            } else {
                                Bundle bundle = new Bundle();
                                // For this kind of banner the url field holds the product id; text
                                // that is not an integer makes Integer.valueOf throw
                                // NumberFormatException.
                                bundle.putInt("id", Integer.valueOf(bannerBean.getUrl()));
                                readyGo(ProductDetailActivity.class, bundle);
                            }
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("title", bannerBean.getTitle());
                            bundle.putString("webUrl", bannerBean.getUrl());
                            readyGo(WebViewActivity.class, bundle);
                        }
                    }
                }).start();
    }

    @Override
    public void searchResult( String province, String city) {
        if (MySutls.isNotEmpty(province, false) && MySutls.isNotEmpty(city, false)) {
            tvChoiceAddress.setText(province + city);
            subCompairEntity.getParams().setAddress(province + city);
            subCompairEntity.setCity(city);
        }

    }

}
