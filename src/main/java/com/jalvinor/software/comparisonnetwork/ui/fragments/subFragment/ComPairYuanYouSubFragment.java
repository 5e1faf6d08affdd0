/*
 * Builds a screen that gathers search conditions into a SearchManager and opens
 * SearchProductActivity with it serialized as JSON. The conditions are a price-type tag row, a
 * kind grid parsed from the "subcategory" argument, a delivery address and a keyword. newInstance
 * stores the arguments. initViewsAndEvents first calls prePareDate, which builds the SearchManager
 * from those arguments and saved preferences, then wires the two adapters whose tap handlers keep
 * priceType, categoryid and lastChoice in step. EventBus events from other screens replace the
 * address or the whole SearchManager, and are applied only while the fragment is visible, not
 * hidden and isCanResume is set. A banner loaded by a POST request opens product or web pages on
 * tap.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments.subFragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;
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
import com.jalvinor.software.comparisonnetwork.ui.Entity.BannerBean;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CompariTagEntity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SearchManager;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SubCompairYuanYouEntity;
import com.jalvinor.software.comparisonnetwork.ui.activity.CategoryProductChoiceActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.DemoHelper;
import com.jalvinor.software.comparisonnetwork.ui.activity.GaoDeMapChoiceAddressActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.ProductDetailActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.SearchProductActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.WebViewActivity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.JijiaKindAdapter;
import com.jalvinor.software.comparisonnetwork.ui.adapter.YouPingAdapter;
import com.jalvinor.software.comparisonnetwork.ui.manager.ComPairManager;
import com.jalvinor.software.comparisonnetwork.utils.GlideImageLoaders;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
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
 * 询比价主界面原油模块子fragment
 */
public class ComPairYuanYouSubFragment extends BaseFragment  implements DemoHelper.locationCangeLisener {

    /**
     * jijiaKindAdapter renders the price-type tags in the horizontal row; youPingAdapter renders
     * the kind entries in a four-column grid.
     */
    JijiaKindAdapter jijiaKindAdapter;
    YouPingAdapter youPingAdapter;
    @BindView(R.id.banner_yuanyou)
    Banner bannerHome;
    /**
     * Price-type tags built in prePareDate; the 20201015 handler rechecks them by comparing each
     * English name with the incoming price type.
     */
    private List<CompariTagEntity> mData;
    private List<CompariTagEntity> mYoupingData2;
    @BindView(R.id.et_key_word)
    EditText etSearchKey;

    /**
     * 1表示国内原油
     * 0表示国际原油
     */
    private int type = 0;
    private SubCompairYuanYouEntity subCompairEntity;
    @BindView(R.id.rc_type)
    RecyclerView rcType;
    @BindView(R.id.rc_kind)
    RecyclerView rcKind;
    @BindView(R.id.btn_start_compair)
    Button btnCompair;
    @BindView(R.id.tv_choice)
    TextView tvChoice;
    @BindView(R.id.tv_more_condition)
    TextView tvMoreCondition;
    @BindView(R.id.img_more_arrow)
    ImageView ivMoreArrow;
    @BindView(R.id.img_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    /**
     * Index into getYouPingKinds() of the checked kind, or -1 when none is checked; the grid tap
     * handler and the 20201015 handler both use it to uncheck the old entry before checking a new
     * one.
     */
    private int lastChoice = -1;
    SearchManager searchManager;
    //请求参数
    private String priceType;
    private String qty;
    private String subCategory;
    private String tree;
    /**
     * -1 means no kind chosen; startCompair then stores 6 or 7 here depending on type, and that
     * value stays until a grid tap or a 20201015 event resets it.
     */
    private int categoryid = -1;
    List<String> dataLinklist;
    List<String> dataLinktitle;
    private List<BannerBean> bannerlists;
    /**
     * Set by onHiddenChanged. Together with getUserVisibleHint() and isCanResume, it gates both
     * event branches in onEventComing.
     */
    private boolean isHidden = false;

    /**
     * Written only by the 1110 event handler and copied into the search params there.
     */
    private Double longitude;
    private Double latitude;
    private String locationAddress;
    /**
     * Cleared by startCompair before the search screen opens and set again in onUserVisible, so
     * events that arrive in between are ignored.
     */
    private boolean isCanResume=true;



    /**
     * The subcategory string is later parsed by prePareDate as a JSON array of CompariTagEntity; a
     * null or empty value leaves the kind grid empty.
     */
    public static ComPairYuanYouSubFragment newInstance(int type, String subcategory) {
        ComPairYuanYouSubFragment fragment=new ComPairYuanYouSubFragment();
        Bundle bundle=new Bundle();
        bundle.putString("subcategory",subcategory);
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        isHidden  = hidden;
        LogUtils.iTag("onuservisible","subhide"+isHidden);
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // Coming back on screen after a search re-enables event handling that startCompair
        // switched off.
        isCanResume=true;
        LogUtils.iTag("onuservisible","true");
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        LogUtils.iTag("onuservisible","false");
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // Event 1110 carries a PoiInfo. Its address, coordinates, province and city overwrite both
        // the label and the search params, which gives startCompair the province it requires.
        if (eventCenter.getEventCode()==1110&&getUserVisibleHint()&&!isHidden&&isCanResume){
            PoiInfo poiInfos=(PoiInfo) eventCenter.getData();
            LogUtils.iTag("addreesslocation",JSON.toJSONString(poiInfos));
            tvAddress.setText(poiInfos.getAddress());
            // Assumes getLocation() is non-null; a PoiInfo without a location would throw here.
            longitude = poiInfos.getLocation().longitude;
            latitude = poiInfos.getLocation().latitude;
            searchManager.getParams().setAddress(poiInfos.getAddress());
            searchManager.getParams().setLatitude(latitude);
            searchManager.getParams().setLongitude(longitude);
            searchManager.getParams().setProvince(poiInfos.getProvince());
            searchManager.getParams().setCity(poiInfos.getCity());
        }
        if (eventCenter.getEventCode() == 20201015&&getUserVisibleHint()&&!isHidden&&isCanResume) {
                    String params = (String) eventCenter.getData();
                    // The parsed object replaces the field as a whole, so address, price type and
                    // chosen kind all come from the incoming JSON from now on.
                    SearchManager searchManager= JSON.parseObject(params,SearchManager.class);
                    this.searchManager=searchManager;
                    // startCompair sends these fields, so they follow the condition screen's
                    // choice, and the kind grid marks the chosen kind; no kind gives -1.
                    priceType = searchManager.getParams().getPriceType();
                    categoryid = -1;
                    if (searchManager.getCompariTagEntity()!=null) {
                        categoryid = searchManager.getCompariTagEntity().getId();
                    }
                    // The old check is cleared first, then the kind whose id equals categoryid is
                    // checked. For example, ids [3,5,9] with categoryid 5 check index 1 and set
                    // lastChoice to 1. If no id matches, lastChoice stays -1; if several match,
                    // each is checked and the last one is remembered.
                    if (lastChoice != -1) {
                        subCompairEntity.getYouPingKinds().get(lastChoice).setCheck(false);
                    }
                    lastChoice = -1;
                    for (int i = 0; i < subCompairEntity.getYouPingKinds().size(); i++) {
                        if (subCompairEntity.getYouPingKinds().get(i).getId() == categoryid) {
                            subCompairEntity.getYouPingKinds().get(i).setCheck(true);
                            lastChoice = i;
                        }
                    }
                    youPingAdapter.notifyDataSetChanged();
                    // Every tag is unchecked, then only tags whose English name equals the price
                    // type are rechecked; an empty price type leaves the whole row unchecked.
                    for (CompariTagEntity datum : mData) {
                        datum.setCheck(false);
                        if (!TextUtils.isEmpty(searchManager.getParams().getPriceType())&&datum.getEnglishName().equals(searchManager.getParams().getPriceType())){
                            datum.setCheck(true);
                        }
                    }
                    // Shows "oneLevel/twoLevel" when a first-level name exists, otherwise clears
                    // the label.
                    if (!TextUtils.isEmpty(searchManager.getOneLeveName()) ) {
                        tvChoice.setText(searchManager.getOneLeveName() + "/" + searchManager.getTwoLeveName());
                    } else {
                        tvChoice.setText("");
                    }
                    jijiaKindAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Must run after view binding because it writes to tvAddress and ivMoreArrow;
     * initViewsAndEvents calls it before creating either adapter, since both read
     * subCompairEntity.
     */
    private void prePareDate() {
        searchManager = new SearchManager();
        searchManager.setTreeName("原油");
        searchManager.reasetDate();
        String longitude = SPUtils.getInstance().getString("longitude");
        String latitude = SPUtils.getInstance().getString("latitude");
        String province = SPUtils.getInstance().getString("province");
        String city = SPUtils.getInstance().getString("city");
        String address = SPUtils.getInstance().getString("address");
        // Saved coordinates are used only when a saved address exists. Double.valueOf throws on an
        // empty or non-numeric string, and the catch in initViewsAndEvents would then skip the
        // rest of setup.
        if (!TextUtils.isEmpty(address)) {
            searchManager.getParams().setAddress(address);
            searchManager.getParams().setLatitude(Double.valueOf(latitude));
            searchManager.getParams().setLongitude(Double.valueOf(longitude));
            searchManager.getParams().setProvince(province);
            searchManager.getParams().setCity(city);
            tvAddress.setText(address);
        }
        subCompairEntity = new SubCompairYuanYouEntity();
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("subcategory")) {
            subCategory = bundle.getString("subcategory");
            // The type is read only when the subcategory key is present; otherwise the field keeps
            // its default of 0.
            type = bundle.getInt("type", 0);
            subCompairEntity.setType(type);
        }
        mData = new ArrayList<>();
        CompariTagEntity cT1;
        CompariTagEntity cT2;
        // Type 0 gives two tags in the order brent, wti. Any other type gives three tags in the
        // order fixed, brent, wti. The English names are what priceType carries.
        if (type == 0) {
            cT1 = new CompariTagEntity();
            cT1.setName("布伦特");
            cT1.setEnglishName("brent");
            cT1.setCheck(false);
            cT2 = new CompariTagEntity();
            cT2.setName("WTI");
            cT2.setEnglishName("wti");
            mData.add(cT1);
            mData.add(cT2);
        } else {
            cT1 = new CompariTagEntity();
            cT1.setName("布伦特");
            cT1.setEnglishName("brent");

            cT2 = new CompariTagEntity();
            cT2.setName("固定价");
            cT2.setCheck(false);
            cT2.setEnglishName("fixed");
            CompariTagEntity cT3 = new CompariTagEntity();
            cT3.setName("WTI");
            cT3.setEnglishName("wti");
            mData.add(cT2);
            mData.add(cT1);
            mData.add(cT3);
        }
        searchManager.getParams().setSortRule("");
        searchManager.getParams().setCommonSortName("");
        // Type 1 maps to typeId 6 and anything else to 7; startCompair sets the same value again
        // before sending.
        searchManager.getParams().setTypeId(type == 1 ? 6 : 7);
        searchManager.getParams().setQty(1);
        subCompairEntity.setJIJIaTypeKinds(mData);

        mYoupingData2 = new ArrayList<>();
        ivMoreArrow.setRotation(-90);
        // Without a usable subcategory string, the kind grid gets an empty list, so its tap
        // handler is never reached.
        if (MySutls.isNotEmpty(subCategory, true)) {
            mYoupingData2 = JSON.parseObject(subCategory, new TypeReference<List<CompariTagEntity>>() {
            });
        }
        subCompairEntity.setYouPingKinds(mYoupingData2);
    }

    @Override
    protected void initViewsAndEvents() {

        // Any exception during setup goes to ExceptionUtil.handle, and the remaining steps are
        // skipped, so adapters and listeners created after the failing step stay unset.
        try {
            prePareDate();
            dataLinklist = new ArrayList<>();
            dataLinktitle = new ArrayList<>();
            jijiaKindAdapter = new JijiaKindAdapter(subCompairEntity.getJIJIaTypeKinds());
            rcType.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rcType.setLayoutManager(layoutManager);
            rcType.setAdapter(jijiaKindAdapter);
            getBanner();
            jijiaKindAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()){
                        case R.id.re_tag:
                            // Single-select toggle. Tapping the checked tag clears priceType.
                            // Tapping another tag unchecks all of them, checks it and takes its
                            // English name. For example, tapping wti while brent is checked gives
                            // priceType "wti".
                            if (subCompairEntity.getJIJIaTypeKinds().get(position).isCheck()){
                                priceType = "";
                                subCompairEntity.getJIJIaTypeKinds().get(position).setCheck(false);
                                jijiaKindAdapter.notifyDataSetChanged();
                            }else{
                                ComPairManager.setAllNoCheck(subCompairEntity.getJIJIaTypeKinds());
                                subCompairEntity.getJIJIaTypeKinds().get(position).setCheck(true);
                                jijiaKindAdapter.notifyDataSetChanged();
                                priceType = subCompairEntity.getJIJIaTypeKinds().get(position).getEnglishName();
                            }
                            break;
                    }
                    // Runs after the switch for any child click, so the params always hold the
                    // latest priceType, even an empty one.
                    searchManager.getParams().setPriceType(priceType);                }
            });
            // The grid is built from the same list reference that the tap handler and the 20201015
            // handler mark, so notifying the adapter redraws those marks.
            youPingAdapter = new YouPingAdapter(subCompairEntity.getYouPingKinds(), ivArrow);
            youPingAdapter.setVisibleEnglishNage(true);
            rcKind.setHasFixedSize(true);
            rcKind.setLayoutManager(new GridLayoutManager(mContext, 4));
            rcKind.setAdapter(youPingAdapter);
            youPingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()){
                        case R.id.re_tag:
                            // The previous kind is always unchecked first. Tapping it again then
                            // clears the selection, so categoryid and lastChoice become -1 and the
                            // tag entity becomes null. Otherwise the tapped kind becomes the
                            // selection. For example, with lastChoice 2, tapping 4 unchecks 2 and
                            // sets lastChoice 4 and categoryid to item 4's id.
                            if (lastChoice != -1) {
                                subCompairEntity.getYouPingKinds().get(lastChoice).setCheck(false);
                                youPingAdapter.notifyItemChanged(lastChoice);
                            }
                            if (lastChoice==position) {
                                subCompairEntity.getYouPingKinds().get(lastChoice).setCheck(false);
                                youPingAdapter.notifyItemChanged(lastChoice);
                                categoryid=-1;
                                lastChoice=-1;
                                searchManager.setCompariTagEntity(null);
                            }else{
                                subCompairEntity.getYouPingKinds().get(position).setCheck(true);
                                youPingAdapter.notifyItemChanged(position);
                                lastChoice=position;
                                categoryid = subCompairEntity.getYouPingKinds().get(position).getId();
                                searchManager.setCompariTagEntity(subCompairEntity.getYouPingKinds().get(position));
                            }
                            break;
                    }
                }
            });
        } catch (Exception e) {
           ExceptionUtil.handle(e);
        }
    }




    @Override
    protected int getContentViewLayoutID() {
        return R.layout.compair_yuanyou_sub_fragment;
    }

    @OnClick({R.id.btn_start_compair, R.id.ll_more_title,R.id.ll_youping_title,R.id.lin_zhaobiao,R.id.lin_tuijian,R.id.lin_choice_address})
    public void onClickView(View view) {
        // A new bundle is made on every click but is filled only for the condition screen.
        Bundle bundle=new Bundle();
        switch (view.getId()) {
            case R.id.btn_start_compair:
                startCompair();
                break;
            case R.id.lin_choice_address:
                readyGo(GaoDeMapChoiceAddressActivity.class);
                break;
            case R.id.lin_tuijian:
                // Both banners post string payloads with fixed codes for other EventBus
                // subscribers; this fragment does nothing further.
                EventBus.getDefault().post(new EventCenter<>(18928, "xt"));
                break;
            case R.id.lin_zhaobiao:
                EventBus.getDefault().post(new EventCenter<>(18927, "hl"));
                break;
            case R.id.ll_more_title:
                // WriteMapNullValue keeps null fields in the JSON as explicit nulls instead of
                // leaving them out.
                bundle.putString("searchManager", JSON.toJSONString(searchManager, SerializerFeature.WriteMapNullValue));
                readyGo(CategoryProductChoiceActivity.class,bundle);
                break;
            case R.id.ll_youping_title:
                // Toggles the grid between its two display modes, whose handling lives in
                // YouPingAdapter.
                if (youPingAdapter.ismore){
                    youPingAdapter.setIsMore(false);
                }else{
                    youPingAdapter.setIsMore(true);
                }
                break;
        }
    }

    @Override
    public void location(BDLocation chinabaidu) {
    }

    private void startCompair() {
        // A province is required and is set either from saved preferences or from the 1110 event;
        // without one, a toast is shown and nothing is sent.
        if (TextUtils.isEmpty(searchManager.getParams().getProvince())){
            ToastUtil.showToast("请选择收货地！");
            return;
        }
        // The keyword and current priceType are copied in just before sending, so edits made after
        // the last tap are still included.
        searchManager.getParams().setProductName(etSearchKey.getText().toString());
        searchManager.getParams().setPriceType(priceType);
        // With no kind chosen, the category falls back to the same number used for typeId: 6 for
        // type 1, otherwise 7.
        if (categoryid==-1){
            if (type==1){
                categoryid=6;
            }else {
                categoryid=7;
            }
        }
            searchManager.getParams().setCategoryId(categoryid);
        //原油默认询比价一级类目是1
        searchManager.getParams().setCategoryTreeId(1);
        searchManager.getParams().setTypeId(type==1?6:7);
        Bundle bundle=new Bundle();
        bundle.putString("searchManager", JSON.toJSONString(searchManager, SerializerFeature.WriteMapNullValue));
        bundle.putString("typeName","原油");
        bundle.putString("subName",type==1?"国内现货":"国际贸易");
        // Cleared before navigation so that address or condition events posted while the search
        // screen is open do not change this screen.
        isCanResume=false;
        readyGo(SearchProductActivity.class,bundle);
    }




    private void getBanner() {

        // Fixed JSON body; FIRSTREMOTE asks the network first and falls back to the response
        // cached under the same key.
        Observable<String> observable= EasyHttp.post("/adEntity/findAllFront")
                .upJson("{\"token\":\"\",\"device\":\"device_web\",\"params\":{\"position\":\"web_home_banner\"}}")
                .cacheMode(CacheMode.FIRSTREMOTE) //设置缓存模式
                .cacheKey("/adEntity/findAllFront")
                .execute(String.class);
        // onError shows the exception message only when it is non-empty; a blank message fails
        // silently apart from the superclass handling.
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
            public void onNext(String response) {
                LogUtils.iTag("banneryuanyou", response);
                // The response is parsed as a JSON array of BannerBean; getBannerUrls then keeps
                // only entries with an image and swaps the filtered list into the field.
                bannerlists = JSON.parseObject(response, new TypeReference<List<BannerBean>>() {
                });
                showBanner(getBannerUrls(bannerlists));

            }
        }));
    }
    /**
     * A banner with an image but no URL or title still gets a slide, while the link and title
     * lists skip it, so those lists can be shorter than the slide list.
     */
    private List<String> getBannerUrls(List<BannerBean> bannerlists) {
        List<String> datalist = new ArrayList<>();
        List<BannerBean> shown = new ArrayList<>();
        // Each of the three lists skips empty values on its own; entries without an image are
        // also dropped from bannerlists, so slide positions index it. The image path is appended
        // to a fixed host prefix.
        for (BannerBean bannerlist : bannerlists) {
            if (!StringUtils.isEmpty(bannerlist.getAppImgUrl())) {
                datalist.add("https://www.shop.example:9999/view/" + bannerlist.getAppImgUrl());
                shown.add(bannerlist);
            }
            if (!StringUtils.isEmpty(bannerlist.getUrl())) {
                dataLinklist.add(bannerlist.getUrl());
            }
            if (!StringUtils.isEmpty(bannerlist.getTitle())) {
                dataLinktitle.add( bannerlist.getTitle());
            }

        }
        this.bannerlists = shown;
        return datalist;
    }
    private void showBanner(List<String> imgs) {
        LogUtils.iTag("banneryuanyou","imgs"+ JSON.toJSONString(imgs));
        // Rounds the banner's clip to a radius of 15 through the base class helper before images
        // are set.
        setClipViewCornerRadius(bannerHome, 15);
        bannerHome.setImages(imgs).setImageLoader(new GlideImageLoaders())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // The position indexes the filtered bannerlists, which matches the image
                        // list passed to setImages one to one.
                        BannerBean bannerBean = bannerlists.get(position);
                        // "shop" banners with a share-buy product open a web page built from the
                        // URL field plus Constants.token. Other "shop" banners parse the URL field
                        // as an integer product id; Integer.valueOf throws if it is not numeric.
                        if (bannerBean.getType().equals("shop")) {
                            if (bannerBean.getProduct().isShareBuy()) {
                                Bundle mBundle = new Bundle();
                                mBundle.putString("title", bannerBean.getTitle());
                                mBundle.putString("webUrl", "https://www.shop.example/h5/#/spellorderdetail/"+bannerBean.getUrl()+"?token="+ Constants.token);
                                readyGo(WebViewActivity.class, mBundle);
                            }else{
                                Bundle bundle=new Bundle();
                                bundle.putInt("id", Integer.valueOf(bannerBean.getUrl()));
                                readyGo(ProductDetailActivity.class,bundle);
                            }
                        } else {
                            // Any other banner type opens its URL field directly in
                            // WebViewActivity, with the banner title as the page title.
                            Bundle mBundle = new Bundle();
                            mBundle.putString("title", bannerBean.getTitle());
                            mBundle.putString("webUrl", bannerBean.getUrl());
                            readyGo(WebViewActivity.class, mBundle);
                        }
                    }
                }).start();
    }
}
