/*
 * Screen that builds a price-comparison request from the category tags and location the user
 * picks, then opens CompairWZFragment with that request as JSON. initViewsAndEvents creates the
 * request entity with category id 5, then initDate sets up the tag grid and the address. Tags come
 * from the SPUtils cache under Constants.WUZI. When the cache is empty, CateGoryService is
 * started, and its onSyncComplete callback reads the cache again. The location comes from SPUtils
 * values, from reverse geocoding of the enterprise location (custom type 1), or from a PoiInfo
 * event, and each route writes into the request params and the address label. Banner ads load on
 * their own through getBanner.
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
import java.util.List;

import la.xiong.androidquick.tool.ExceptionUtil;
import la.xiong.androidquick.tool.StringUtils;
import la.xiong.androidquick.tool.ToastUtil;
import la.xiong.androidquick.ui.eventbus.EventCenter;

public class CompairTagSubWuZiFragment extends BaseFragment implements DemoHelper.locationCangeLisener, DemoHelper.CompairDataSyncListener, ReverseGeoUtils.GeoSearChLisener {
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
    @BindView(R.id.tv_choice_address)
    TextView tvChoiceAddress;
    @BindView(R.id.btn_start_compair)
    Button btnStartCompair;
    @BindView(R.id.tv_more_one)
    RichText tvMoreOne;
    @BindView(R.id.iv_choice_address)
    ImageView ivChoiceAddress;
    @BindView(R.id.lin_fb_xt)
    LinearLayout linFbXt;
    @BindView(R.id.lin_fb_hl)
    LinearLayout linFbHl;
    @BindView(R.id.lin_address)
    LinearLayout linAddress;
    @BindView(R.id.lin_bottom)
    LinearLayout linBottom;
    @BindView(R.id.banner_home)
    Banner bannerHome;
    /**
     * getBannerUrls appends each banner's non-empty url and title to these lists and never clears
     * them. They are created in initViewsAndEvents before getBanner runs, so they already exist
     * when a response arrives.
     */
    List<String> dataLinktitle,dataLinklist;


    /**
     * Both start at 0.0 and change only when a stored location or a picked POI arrives.
     * startCompair copies them into the params, so starting a comparison earlier sends 0.0, 0.0.
     */
    private double longitude = 0.0;
    private double latitude = 0.0;
    /**
     * Defaults to 5 and is replaced in initDate only when the arguments contain a "type" key.
     */
    private int type = 5;
    /**
     * Request object filled in step by step. It and its params must exist before initDate, because
     * the address loading in initDate writes into getParams().
     */
    private SubCompairEntity subCompairEntity;
    private List<CompariTagEntity> compariTagEntities;
    /**
     * Created in initDate, so the click listener in initViewsAndEvents can only be attached after
     * initDate has run.
     */
    KindAdapter kindAdapter;
    /**
     * After getBannerUrls this holds only the banners that have an image, so a banner click
     * position indexes it directly.
     */
    private  List<BannerBean> bannerlists;

    /**
     * Stores the argument under "type", which initDate reads back.
     */
    public static CompairTagSubWuZiFragment newInstance(int type) {
        CompairTagSubWuZiFragment fragment = new CompairTagSubWuZiFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViewsAndEvents() {
        dataLinklist=new ArrayList<>();
        dataLinktitle=new ArrayList<>();
        // The bottom bar is hidden only for a logged-in user (non-empty token) with custom type 2
        // who has not published. In every other case it is shown, including when logged out.
        if (MySutls.isNotEmpty(Constants.token)) {
            if(2==DemoHelper.getInstance().getCoustomType() && !DemoHelper.getInstance().isHasPublishPM()) {
                linBottom.setVisibility(View.GONE);
            }else {
                linBottom.setVisibility(View.VISIBLE);
            }
        }else {
            linBottom.setVisibility(View.VISIBLE);
        }
        // Must come before initDate, which may write coordinates and an address into the params
        // right away.
        subCompairEntity = new SubCompairEntity();
        subCompairEntity.setParams(new SubCompairEntity.ParamsBeanX());
        subCompairEntity.getParams().setCategoryId(5);
        // initDate creates kindAdapter, so it has to run before the listener on it is attached
        // below.
        initDate();
        getBanner();
        kindAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.re_tag:
                        // Flips the check flag of the tapped kind. This list is the same object
                        // handed to the adapter through setNewData, so notifyDataSetChanged
                        // redraws the new state.
                        if (subCompairEntity.getKinds().get(position).isCheck() == true) {
                            subCompairEntity.getKinds().get(position).setCheck(false);
                        } else {
                            subCompairEntity.getKinds().get(position).setCheck(true);
                        }
                        kindAdapter.notifyDataSetChanged();
                        break;

                }

            }
        });
        linAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(GaoDeMapChoiceAddressActivity.class);
            }
        });
        // OnClickNetworkListener splits clicks by connectivity, so a comparison starts only when a
        // network is available; otherwise a toast is shown.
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


        //发布，通过事件通知返回
        linFbXt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.iTag("kzzz", "xt");
                // Posts an EventBus event with code 18928 and payload "xt". Any response is up to
                // the subscribers of that code.
                EventBus.getDefault().post(new EventCenter<>(18928, "xt"));
            }
        });
        linFbHl .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.iTag("kzzz", "hl");
                // Same pattern as the other publish button, but with code 18927 and payload "hl".
                EventBus.getDefault().post(new EventCenter<>(18927, "hl"));
            }
        });



    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.compair_two_sub_fragment;
    }

    public void initDate() {
        tvNameOne.setText("种类");
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("type"))
            type = bundle.getInt("type");

        // Runs before the adapter exists, but it only touches the address label and
        // subCompairEntity.
        loadDefaulAddress();
        compariTagEntities = new ArrayList<>();
        // Only the rcType grid is used for tags; rcKind and linMore stay hidden.
        rcKind.setVisibility(View.GONE);
        linMore.setVisibility(View.GONE);
        // The adapter starts with no data and gets the list later through setNewData in
        // loadCategor.
        kindAdapter = new KindAdapter(null, tvMoreOne);
        rcType.setHasFixedSize(true);
        // Tags are laid out three per row.
        rcType.setLayoutManager(new GridLayoutManager(mContext, 3));
        rcType.setAdapter(kindAdapter);
        linMoreDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the adapter's ismore flag on each tap.
                if (kindAdapter.ismore) {
                    kindAdapter.setIsMore(false);
                } else {
                    kindAdapter.setIsMore(true);
                }
            }
        });

        ivChoiceAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(GaoDeMapChoiceAddressActivity.class);
            }
        });

        // Without a cached list, loadCategor starts the service, which reports through this
        // listener; onDestroyView removes it.
        DemoHelper.getInstance().addSyncCompairListListener(this);
        loadCategor();

    }


    protected void loadCategor() {
        //没有缓存时从网络获取数据
        if (StringUtils.isEmpty(SPUtils.getInstance().getString(Constants.WUZI))) {
            Intent intentcity = new Intent(mContext, CateGoryService.class);
            Bundle bundle2 = new Bundle();
            bundle2.putInt("category", 3);
            intentcity.putExtra("initValues", bundle2);
            mContext.startService(intentcity);
        } else {
            // A cached list that parses to zero entries shows an error toast and leaves the grid
            // unchanged.
            List<CompariTagEntity> commentlists = JSON.parseObject(SPUtils.getInstance().getString(Constants.WUZI), new TypeReference<List<CompariTagEntity>>() {
            });
            LogUtils.iTag("shuju", SPUtils.getInstance().getString(Constants.WUZI));
            if (commentlists.size() > 0) {
                // Clearing before addAll makes a repeated load replace the tags instead of
                // appending them. setKinds shares this same list with the adapter.
                compariTagEntities.clear();
                compariTagEntities.addAll(commentlists);
                if (compariTagEntities != null && compariTagEntities.size() > 0) {
                    subCompairEntity.setKinds(compariTagEntities);
                    kindAdapter.setNewData(subCompairEntity.getKinds());
                }

            } else
                showToast("服务器数据异常...");
        }
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // Code 1110 carries a PoiInfo and is applied only while this fragment is visible to the
        // user. Code 20191231 reruns the default address lookup.
        if (eventCenter.getEventCode() == 1110) {
            if (getUserVisibleHint()) {
                PoiInfo poiInfos = (PoiInfo) eventCenter.getData();
                tvChoiceAddress.setText(poiInfos.getAddress());
                longitude = poiInfos.getLocation().longitude;
                latitude = poiInfos.getLocation().latitude;
                subCompairEntity.getParams().setLatitude(latitude);
                subCompairEntity.getParams().setLongitude(longitude);
                subCompairEntity.getParams().setAddress(poiInfos.getAddress());
                subCompairEntity.setCity(poiInfos.city);
            }
        } else if (eventCenter.getEventCode() == 20191231) {
            loadDefaulAddress();
        }
    }

    /**
     * Sets the fixed request fields: device "android", keyword and qty null, deviceFlag true, and
     * the current coordinates.
     */
    protected void startCompair() {
        subCompairEntity.setDevice("android");
        subCompairEntity.getParams().setKeyword(null);
        subCompairEntity.getParams().setLatitude(latitude);
        subCompairEntity.getParams().setLongitude(longitude);
        subCompairEntity.getParams().setDeviceFlag(true);
        List<Integer> listtype = new ArrayList<>();
        // ComPairManager.setListType fills listtype from the kinds list, and the result becomes
        // the request's types.
        ComPairManager.setListType(subCompairEntity.getKinds(), listtype);
        subCompairEntity.getParams().setTypes(listtype);
        subCompairEntity.getParams().setQty(null);
        // The request always carries exactly one ParamsBean, with null start and end and param
        // "API".
        SubCompairEntity.ParamsBeanX.ParamsBean paramsBean = new SubCompairEntity.ParamsBeanX.ParamsBean();
        paramsBean.setStart(null);
        paramsBean.setEnd(null);
        paramsBean.setParam("API");
        List<SubCompairEntity.ParamsBeanX.ParamsBean> beans = new ArrayList<>();
        beans.add(paramsBean);
        subCompairEntity.getParams().setParams(beans);

        // The whole entity is serialized with fastjson and passed as "search", together with
        // "changebar" set to "red".
        String json = JSON.toJSONString(subCompairEntity);
        //向比价页面传递序列化好的数据
        Bundle bundle = new Bundle();
        bundle.putString("search", json);
        bundle.putString("changebar", "red");
        enterPage(CompairWZFragment.class, bundle);

    }

    @Override
    public void onDestroyView() {
        // Removes the listeners registered with DemoHelper and ReverseGeoUtils, so their callbacks
        // stop reaching this fragment once its view is gone.
        DemoHelper.getInstance().removeSyncCompairListListener(this);
        DemoHelper.getInstance().removeSyncLocationListListener(this);
        ReverseGeoUtils.getInstance().removeGeoListener(this);
        super.onDestroyView();
    }

    @Override
    public void onSyncComplete(boolean success) {
        // On success the service has filled the cache, so loadCategor now takes its cache branch.
        if (success) {
            loadCategor();
        } else {
            ToastUtils.showShort("获取数据失败");
        }
    }


    @Override
    public void location(BDLocation location) {
        getDefaultAddress();
    }

    /**
     * 获取默认地址
     */
    public void getDefaultAddress() {
        // Coordinates are applied only when both saved strings are non-empty. The label is set
        // only when both province and city exist; for example, province "P" and city "C" give the
        // label and address "PC" with no separator. Otherwise startLocation runs, and its result
        // comes back through location(), which calls this method again.
        String city = SPUtils.getInstance().getString("city");
        String province = SPUtils.getInstance().getString("province");
        String latitude1 = SPUtils.getInstance().getString("latitude");
        String longitude1 = SPUtils.getInstance().getString("longitude");
        if (!com.blankj.utilcode.util.StringUtils.isEmpty(latitude1) && !com.blankj.utilcode.util.StringUtils.isEmpty(longitude1)) {
            longitude = Double.valueOf(longitude1);
            latitude = Double.valueOf(latitude1);

            subCompairEntity.getParams().setLatitude(latitude);
            subCompairEntity.getParams().setLongitude(longitude);
        }
        if (MySutls.isNotEmpty(province, false) && MySutls.isNotEmpty(city, false)) {
            tvChoiceAddress.setText(province + city);
            subCompairEntity.getParams().setAddress(province + city);
            subCompairEntity.setCity(city);
        } else {
            DemoHelper.getInstance().startLocation();

        }

    }

    /**
     * 获取服务器的广告位数据
     */
    private void getBanner() {
        // Posts a fixed body with an empty token and the web_home_banner position. FIRSTREMOTE
        // tries the network first and falls back to the copy cached under the same key.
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
                // Shows a toast only when the error carries a non-empty message.
                if (!com.blankj.utilcode.util.StringUtils.isEmpty(e.getMessage()))
                    ToastUtils.showShort(e.getMessage());

            }

            @Override
            public void onNext(String response) {
                LogUtils.iTag("bottomlist", response);
                // The parsed list is replaced by its filtered version inside getBannerUrls.
                bannerlists = JSON.parseObject(response, new TypeReference<List<BannerBean>>() {
                });
                showBanner(getBannerUrls(bannerlists));

            }
        }));
    }
    /**
     * 收集banner图片地址，同时记录链接和标题
     *
     * @param bannerlists
     * @return
     */
    private List<String> getBannerUrls(List<BannerBean> bannerlists) {
        // Keeps the image list and shownBanners in the same order. For example, with banners b0,
        // b1, b2 where b1 has no appImgUrl, the images are [b0, b2] and a click on position 1
        // opens b2. Urls and titles are collected separately, so those lists need not line up with
        // the images.
        List<String> datalist = new ArrayList<>();
        List<BannerBean> shownBanners = new ArrayList<>();
        for (BannerBean bannerlist : bannerlists) {
            if (!com.blankj.utilcode.util.StringUtils.isEmpty(bannerlist.getAppImgUrl())) {
                datalist.add("https://www.compare-shop.example:9999/view/" + bannerlist.getAppImgUrl());
                shownBanners.add(bannerlist);
            }
            if (!com.blankj.utilcode.util.StringUtils.isEmpty(bannerlist.getUrl()))
                dataLinklist.add(bannerlist.getUrl());
            if (!com.blankj.utilcode.util.StringUtils.isEmpty(bannerlist.getTitle()))
                dataLinktitle.add(bannerlist.getTitle());
        }
        this.bannerlists = shownBanners;
        return datalist;
    }
    private void loadDefaulAddress() {
        // Custom type 1 reverse-geocodes the enterprise location, and the result arrives in
        // searchResult. Other users register for location updates before getDefaultAddress,
        // because that method may call startLocation, whose result comes through location().
        if (UserUtils.getCoustomType() == 1) {
            getQiyeAddress();
        } else {
            DemoHelper.getInstance().addSyncLocationListListener(this);
            getDefaultAddress();
        }
    }
    /**
     * 如果是企业账号获取登录的商家位置
     */
    private void getQiyeAddress() {
        // Both parts of getQiyeLocation() are parsed as doubles. A malformed value is passed to
        // ExceptionUtil, and the address stays as it was.
        try {
            ReverseGeoUtils.getInstance().
                    setmSearch(Double.valueOf(UserUtils.getQiyeLocation()[0]),
                            Double.valueOf(UserUtils.getQiyeLocation()[1]), this);

        } catch (NumberFormatException e) {
            ExceptionUtil.handle(e);
        }

    }
    /**
     * 显示广告
     *
     * @param imgs
     */
    private void showBanner(List<String> imgs) {
        // Rounds the banner corners with radius 15 before images are set.
        setClipViewCornerRadius(bannerHome, 15);
        bannerHome.setImages(imgs)
                .setImageLoader(new GlideImageLoaders())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        //点击的进入详情
                        BannerBean bannerBean = bannerlists.get(position);
                        // A "shop" banner opens the share-buy web page built from its url and the
                        // current token, or else parses its url as an integer product id for
                        // ProductDetailActivity. Any other type opens its url in WebViewActivity.
                        if (bannerBean.getType().equals("shop")) {
                            if(bannerBean.getProduct().isShareBuy()){
                                Bundle bundle = new Bundle();
                                bundle.putString("title", bannerBean.getTitle());
                                bundle.putString("webUrl", "https://www.compare-shop.example/h5/#/spellorderdetail/"+bannerBean.getUrl()+"?token="+Constants.token);
                                readyGo(WebViewActivity.class, bundle);
                            }else {
                                Bundle bundle=new Bundle();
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
                })
                .start();
    }

    @Override
    public void searchResult(String province, String city) {
        if (MySutls.isNotEmpty(province, false) && MySutls.isNotEmpty(city, false)) {
            tvChoiceAddress.setText(province + city);
            subCompairEntity.getParams().setAddress(province + city);
            subCompairEntity.setCity(city);
        }
    }
}
