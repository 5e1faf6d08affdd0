/*
 * Builds one comparison request in the single SubCompairEntity and hands it on as JSON. The
 * request gathers three inputs: kinds the user toggles in a three-column grid, an address, and a
 * banner of ads fetched from the server. Kinds come from a JSON list cached in SPUtils. When that
 * cache is empty, CateGoryService is started and onSyncComplete re-runs loadCategor. The address
 * comes from the enterprise location via reverse geocoding, from stored coordinates, or from a
 * place picked on the map. startCompair serializes the entity and opens CompairHuagongFragment.
 * DemoHelper listeners are registered in initViewsAndEvents and removed in onDestroyView.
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
import java.util.List;

import la.xiong.androidquick.tool.ExceptionUtil;
import la.xiong.androidquick.tool.ToastUtil;
import la.xiong.androidquick.ui.eventbus.EventCenter;

/**
 * Receives DemoHelper location and kind-sync callbacks plus ReverseGeoUtils reverse-geocoding
 * results, all of which write into subCompairEntity or the address text.
 */
public class CompairTagSubLNGFragment extends BaseFragment implements DemoHelper.locationCangeLisener, DemoHelper.CompairDataSyncListener, ReverseGeoUtils.GeoSearChLisener {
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
    @BindView(R.id.lin_bottom)
    LinearLayout linBottom;
    @BindView(R.id.banner_home)
    Banner bannerHome;
    @BindView(R.id.tv_choice_address)
    TextView tvChoiceAddress;
    @BindView(R.id.btn_start_compair)
    Button btnStartCompair;
    @BindView(R.id.tv_more_one)
    RichText tvMoreOne;
    @BindView(R.id.iv_choice_address)
    ImageView ivChoiceAddress;
    @BindView(R.id.lin_address)
    LinearLayout linAddress;
    KindAdapter kindAdapter;
    private List<CompariTagEntity> compariTagEntities;
    /**
     * The one request object shared by address callbacks, kind toggles and startCompair; every
     * path mutates it in place rather than replacing it.
     */
    private SubCompairEntity subCompairEntity;
    /**
     * Both coordinates stay 0 until a stored location or a picked place supplies them, and
     * startCompair copies whatever they hold at that moment.
     */
    private double longitude = 0;
    private double latitude = 0;
    private int type = 0;
    /**
     * After getBannerUrls runs this holds only beans that have an image, so a banner slide
     * position indexes it directly.
     */
    private List<BannerBean> bannerlists;
    List<String> dataLinklist;


    /**
     * The int is stored under "type", the key initDate reads back.
     */
    public static CompairTagSubLNGFragment newInstance(int type) {
        CompairTagSubLNGFragment sublxfragment = new CompairTagSubLNGFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        sublxfragment.setArguments(bundle);
        return sublxfragment;
    }

    List<String> dataLinktitle;

    @Override
    protected void initViewsAndEvents() {
        // Both lists must exist before getBanner, whose response handler appends to them.
        dataLinklist = new ArrayList<>();
        dataLinktitle = new ArrayList<>();
        // For non-enterprise users loadDefaulAddress registers this same location listener a
        // second time.
        DemoHelper.getInstance().addSyncLocationListListener(this);
        DemoHelper.getInstance().addSyncCompairListListener(this);
        // The bottom bar is hidden in one case only: a non-empty token, custom type 2, and no PM
        // published. Every other combination shows it.
        if (MySutls.isNotEmpty(Constants.token)) {
            //加载组件
            if (2 == DemoHelper.getInstance().getCoustomType()) {
                //只有type=2并且没有发布过石化厂才让隐藏 其它可以显示
                if (!DemoHelper.getInstance().isHasPublishPM()) {
                    linBottom.setVisibility(View.GONE);
                } else {
                    linBottom.setVisibility(View.VISIBLE);
                }
            } else {
                linBottom.setVisibility(View.VISIBLE);
            }
        } else {
            linBottom.setVisibility(View.VISIBLE);
        }

        // The entity and its params must exist before initDate, because loadDefaulAddress writes
        // coordinates and address into getParams(). The category id 3 set here is replaced by 4
        // when loadCategor runs inside initDate.
        subCompairEntity = new SubCompairEntity();
        subCompairEntity.setParams(new SubCompairEntity.ParamsBeanX());
        subCompairEntity.getParams().setCategoryId(3);
        // initDate creates kindAdapter, so it must run before the click listener below is
        // attached.
        initDate();
        getBanner();

        kindAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.re_tag:
                        // Flips the check flag on the kind at this position. The adapter was given
                        // this same list through setNewData, so notifyDataSetChanged is enough to
                        // redraw it.
                        if (subCompairEntity.getKinds().get(position).isCheck()) {
                            subCompairEntity.getKinds().get(position).setCheck(false);
                        } else {
                            subCompairEntity.getKinds().get(position).setCheck(true);
                        }
                        kindAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });
        // startCompair is reached only through onNetworkClick; the other callback just shows a
        // toast.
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

        linFbXt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.iTag("kzzz", "xt");
                // Posts event code 18928 for other subscribers; this fragment's onEventComing does
                // not act on 18928 or 18927.
                EventBus.getDefault().post(new EventCenter<>(18928, "xt"));
            }
        });
        linFbHl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.iTag("kzzz", "hl");
                EventBus.getDefault().post(new EventCenter<>(18927, "hl"));
            }
        });
        linAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The place picked there is handled in onEventComing under code 1110.
                readyGo(GaoDeMapChoiceAddressActivity.class);
            }
        });
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.compair_two_sub_fragment;
    }

    /**
     * Reads the "type" argument, fills the address, and puts kindAdapter on rcType while rcKind
     * and linMore stay hidden. The adapter starts with null data and receives its items from
     * loadCategor.
     */
    public void initDate() {
        tvNameOne.setText("种类");
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("type")) {
                type = bundle.getInt("type");
            }
        }
        //加载默认地址或企业位置
        loadDefaulAddress();

        compariTagEntities = new ArrayList<>();
        //类型过滤的RV
        rcKind.setVisibility(View.GONE);
        linMore.setVisibility(View.GONE);
        kindAdapter = new KindAdapter(null, tvMoreOne);
        //让RV有固定的大小
        rcType.setHasFixedSize(true);
        rcType.setLayoutManager(new GridLayoutManager(mContext, 3));
        rcType.setAdapter(kindAdapter);

        linMoreDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the adapter's ismore flag on each tap of the default "more" row.
                if (kindAdapter.ismore == true) {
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
        //加载种类
        loadCategor();
    }

    /**
     * Custom type 1 uses the enterprise location, reverse-geocoded asynchronously. Any other type
     * reads the stored location at once and also listens for later location updates.
     */
    private void loadDefaulAddress() {
        if (UserUtils.getCoustomType() == 1) {
            //企业用户使用企业位置
            getQiyeAddress();
        } else {
            //使用真实地址---监听地址
            DemoHelper.getInstance().addSyncLocationListListener(this);
            //获取地址
            getDefaultAddress();
        }
    }

    /**
     * Both array elements are parsed as doubles and passed to setmSearch, with the result arriving
     * in searchResult. A non-numeric element is caught, leaving the address unset. This path never
     * fills longitude or latitude, so they stay 0 unless another source sets them.
     */
    private void getQiyeAddress() {
        try {
            ReverseGeoUtils.getInstance().setmSearch(Double.valueOf(UserUtils.getQiyeLocation()[0]),
                    Double.valueOf(UserUtils.getQiyeLocation()[1]), this);
        } catch (NumberFormatException e) {
            ExceptionUtil.handle(e);
        }
    }

    /**
     * Category id becomes 4 here, while the service is started with category 3. With an empty
     * cache this returns after starting the service, and onSyncComplete(true) calls it again to
     * read the now-filled cache. A parsed empty list leaves the current kinds untouched and only
     * shows a toast.
     */
    protected void loadCategor() {
        subCompairEntity.getParams().setCategoryId(4);
        //没有缓存的种类时启动服务加载
        if (MySutls.isEmpty(SPUtils.getInstance().getString(Constants.LNG))) {
            Intent intentcity = new Intent(mContext, CateGoryService.class);
            Bundle bundle = new Bundle();
            bundle.putInt("category", 3);
            intentcity.putExtra("initValues", bundle);
            mContext.startService(intentcity);
        } else {
            List<CompariTagEntity> commentlists = JSON.parseObject(SPUtils.getInstance().getString(Constants.LNG),
                    new TypeReference<List<CompariTagEntity>>() {
                    });
            LogUtils.iTag("shuju", SPUtils.getInstance().getString(Constants.LNG));
            if (commentlists.size() > 0) {
                // Replaces the contents rather than the list object, then makes the same list both
                // the request's kinds and the adapter data, so toggles in the grid change the
                // request directly.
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


    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // A picked place is applied only by the instance currently visible to the user, so other
        // pages listening to the same event keep their own address.
        if (eventCenter.getEventCode() == 1110) {
            //选择地址
            if (getUserVisibleHint() == true) {
                PoiInfo poiInfos = (PoiInfo) eventCenter.getData();
                tvChoiceAddress.setText(poiInfos.getAddress());
                longitude = poiInfos.getLocation().longitude;
                latitude = poiInfos.getLocation().latitude;
                subCompairEntity.setCity(poiInfos.city);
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
     * Rebuilds the request fields on every press. Keyword and qty are cleared and the current
     * coordinates are copied in. The types are derived from the kinds, and a single params entry
     * with param "API" and null start/end is added. The JSON goes under "search", and "type" =
     * "lng" tells the list page which list to fetch.
     */
    protected void startCompair() {
        subCompairEntity.setDevice("android");
        subCompairEntity.getParams().setKeyword(null);
        subCompairEntity.getParams().setLatitude(latitude);
        subCompairEntity.getParams().setLongitude(longitude);
        // Filled by ComPairManager.setListType from the current kinds, then set as the request's
        // types.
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
        //这儿的标志表示获取哪个页面的list
        bundle.putString("type", "lng");
        //跳转到可比性列表
        enterPage(CompairHuagongFragment.class, bundle);
    }

    /**
     * Completion of the kind sync started in loadCategor; on success the cache is read again.
     */
    @Override
    public void onSyncComplete(boolean result) {
        if (result == true) {
            loadCategor();
        } else {
            ToastUtils.showShort("获取数据失败");
        }
    }

    /**
     * The BDLocation argument is not read; the stored values are re-read instead.
     */
    @Override
    public void location(BDLocation location) {
        getDefaultAddress();
    }

    /**
     * Coordinates are applied only when both stored strings are non-empty. The address is applied
     * only when both province and city are non-empty, shown as their plain concatenation, e.g. "A"
     * and "B" become "AB", with city also set on the request.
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
            tvChoiceAddress.setText(province + city);
            subCompairEntity.getParams().setAddress(province + city);
            subCompairEntity.setCity(city);
        }
    }

    /**
     * All three listeners are removed before super.onDestroyView, so no later callback writes to
     * views that are being released.
     */
    @Override
    public void onDestroyView() {
        ReverseGeoUtils.getInstance().removeGeoListener(this);
        DemoHelper.getInstance().removeSyncCompairListListener(this);
        DemoHelper.getInstance().removeSyncLocationListListener(this);
        super.onDestroyView();
    }

    /**
     * Posts a fixed JSON body with cache mode FIRSTREMOTE, which asks the network first and falls
     * back to the copy cached under the same key.
     */
    private void getBanner() {
        Observable<String> su = EasyHttp.post("/adEntity/findAllFront")
                .upJson("{\"token\":\"\",\"device\":\"device_web\",\"params\":{\"position\":\"web_home_banner\"}}")
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheKey("/adEntity/findAllFront")
                .execute(String.class);
        su.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // An error without a message shows no toast.
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String str) {
                LogUtils.iTag("bottomlist", str);
                // getBannerUrls is given the field itself and filters it in place, keeping click
                // positions aligned with slides.
                bannerlists = JSON.parseObject(str,
                        new TypeReference<List<BannerBean>>() {
                        });
                showBanner(getBannerUrls(bannerlists));
            }
        }));
    }


    /**
     * A bean with an empty image path adds no slide and is dropped from bannerlists; every shown
     * bean adds one title, so a slide position indexes bannerlists and dataLinktitle alike. Link
     * and title entries are appended to the field lists, never cleared.
     */
    private List<String> getBannerUrls(List<BannerBean> bannerlists) {
        List<String> datalist = new ArrayList<>();
        List<BannerBean> shown = new ArrayList<>();
        for (BannerBean bannerlist : bannerlists) {
            if (!StringUtils.isEmpty(bannerlist.getAppImgUrl())) {
                datalist.add("https://www.shop.example:9999/view/" + bannerlist.getAppImgUrl());
                shown.add(bannerlist);
                dataLinktitle.add(bannerlist.getTitle());
            }
            // Links are collected independently of images, so a bean without an image can still
            // add a link, and positions in dataLinklist need not match slide positions.
            if (!StringUtils.isEmpty(bannerlist.getUrl())) {
                dataLinklist.add(bannerlist.getUrl());
            }
        }
        bannerlists.clear();
        bannerlists.addAll(shown);
        return datalist;
    }

    /**
     * Rounds the banner corners by 15, then loads the image URLs with Glide and starts the slides.
     */
    private void showBanner(List<String> imgs) {
        setClipViewCornerRadius(bannerHome, 15);
        bannerHome
                .setImages(imgs)
                .setImageLoader(new GlideImageLoaders())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Example: for beans A (no image), B and C the slides are B and C.
                        // Position 1 gives bannerlists[1] = C and dataLinktitle[1] = C's title.
                        BannerBean bannerBean = bannerlists.get(position);
                        // Three outcomes: a "shop" share-buy item opens a web page built from the
                        // bean's url and the token; any other "shop" item opens product details;
                        // any non-shop item opens its url as a web page.
                        if (bannerBean.getType().equals("shop")) {
                            if (bannerBean.getProduct().isShareBuy()) {
                                Bundle bundle = new Bundle();
                                bundle.putString("title", dataLinktitle.get(position));
                                bundle.putString("webUrl", "https://www.shop.example/h5/#/spellorderdetail/" + bannerBean.getUrl() + "?token=" + Constants.token);
                                readyGo(WebViewActivity.class, bundle);
                            } else {
                                Bundle bundle = new Bundle();
                                // For non-share "shop" items the url must be an integer string;
                                // otherwise Integer.valueOf throws NumberFormatException.
                                bundle.putInt("id", Integer.valueOf(bannerBean.getUrl()));
                                readyGo(ProductDetailActivity.class, bundle);
                            }
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("title", dataLinktitle.get(position));
                            bundle.putString("webUrl", bannerBean.getUrl());
                            readyGo(WebViewActivity.class, bundle);
                        }
                    }
                })
                .start();
    }

    /**
     * Reverse-geocoding result for the enterprise location, applied with the same both-non-empty
     * rule as getDefaultAddress.
     */
    @Override
    public void searchResult(String province, String city) {
        if (MySutls.isNotEmpty(province, false) && MySutls.isNotEmpty(city, false)) {
            tvChoiceAddress.setText(province + city);
            subCompairEntity.getParams().setAddress(province + city);
            subCompairEntity.setCity(city);
        }
    }
}
