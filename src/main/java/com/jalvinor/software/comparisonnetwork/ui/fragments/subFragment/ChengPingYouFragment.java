/*
 * Lets the user set an address, pick an oil type and category, and start a product search, handing
 * the search criteria to other screens as a JSON-serialized SearchManager in a Bundle.
 * initViewsAndEvents builds the SearchManager from location values saved in SPUtils and the type
 * list cached under Constants.CHENGPING, then requests banners. onEventComing later overwrites the
 * location fields or the whole SearchManager from EventBus events, but only while the fragment is
 * visible, not hidden, and isCanResume is true. startCompair clears isCanResume when it opens the
 * search screen and onUserVisible sets it again. Banner data flows from the network response
 * through getBannerUrls into showBanner, whose click handler indexes the filtered bannerlists.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments.subFragment;

import android.os.Bundle;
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
import com.jalvinor.software.comparisonnetwork.ui.adapter.ChengPingYouTypeAdapter;
import com.jalvinor.software.comparisonnetwork.utils.GlideImageLoaders;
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

public class ChengPingYouFragment extends BaseFragment implements DemoHelper.locationCangeLisener {
    @BindView(R.id.et_key_word)
    EditText etSearchKey;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.banner_yuanyou)
    Banner bannerHome;
    @BindView(R.id.btn_start_compair)
    Button btnCompair;
    @BindView(R.id.rc_kind)
    RecyclerView rcKind;
    @BindView(R.id.img_arrow)
    ImageView ivArrow;
    @BindView(R.id.img_more_arrow)
    ImageView ivMoreArrow;
    @BindView(R.id.tv_choice)
    TextView tvChoice;

    /**
     * Built over the type list from prePareDate, and also given ivArrow; its ismore flag drives
     * the list toggle in onClickView.
     */
    ChengPingYouTypeAdapter youPingAdapter;
    private List<CompariTagEntity> mYoupingData2;
    private SubCompairYuanYouEntity subCompairEntity;
    /**
     * typeId and categoryid stay -1 until a child item in the type list is clicked; typeId is then
     * the id of the parent entry at parentPostion, and categoryid is the id the adapter passes in.
     */
    private int typeId = -1;
    private int categoryid = -1;
    private String subCategory;
    private String tree;
    /**
     * Boxed and null until an event with code 1110 supplies a picked location.
     */
    private Double longitude;
    private Double latitude;
    /**
     * Assigned twice per response: first the full parsed list, then, inside getBannerUrls, only
     * the entries that have an image.
     */
    private List<BannerBean> bannerlists;
    List<String> dataLinklist, dataLinktitle;
    /**
     * Holds every search criterion; an event with code 20201015 replaces the whole instance, not
     * single fields.
     */
    SearchManager searchManager;
    /**
     * Tracks show/hide transactions, which do not change getUserVisibleHint, so onEventComing
     * checks both.
     */
    private boolean isHidden = false;
    /**
     * False while the search screen opened by startCompair is in front, so events posted meanwhile
     * are ignored here.
     */
    private boolean isCanResume = true;

    public ChengPingYouFragment() {
    }

    public static ChengPingYouFragment newInstance() {
        ChengPingYouFragment fragment = new ChengPingYouFragment();
        return fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        this.isHidden = hidden;
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // Re-arms event handling when the fragment becomes visible again, for example after
        // returning from the search screen.
        isCanResume = true;
        LogUtils.iTag("onuservisible", "true");
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        LogUtils.iTag("onuservisible", "false");
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // Each branch requires the same three conditions, so an instance that is off screen,
        // hidden or waiting on the search screen leaves its state unchanged.
        if (eventCenter.getEventCode() == 1110
                && getUserVisibleHint()&&!isHidden&&isCanResume) {
            // The event data must be a PoiInfo. Its address, coordinates, province and city go
            // into searchManager, so a pick here is enough for startCompair's province check to
            // pass.
            PoiInfo poiInfos = (PoiInfo) eventCenter.getData();
            tvAddress.setText(poiInfos.getAddress());
            longitude = poiInfos.getLocation().longitude;
            latitude = poiInfos.getLocation().latitude;
            searchManager.getParams().setAddress(poiInfos.getAddress());
            searchManager.getParams().setLatitude(latitude);
            searchManager.getParams().setLongitude(longitude);
            searchManager.getParams().setProvince(poiInfos.getProvince());
            searchManager.getParams().setCity(poiInfos.getCity());
        }
        if (eventCenter.getEventCode() == 20201015
                && getUserVisibleHint()&&!isHidden&&isCanResume ) {
            // The data is a JSON string of a SearchManager. After this, address and category both
            // come from the parsed object, not from earlier edits.
            String params = (String) eventCenter.getData();
            SearchManager _sm = JSON.parseObject(params, SearchManager.class);
            this.searchManager = _sm;
            // The label reads "A/B" for one-level name A and two-level name B, and is cleared when
            // no second-level name is set.
            if (!TextUtils.isEmpty(_sm.getTwoLeveName())) {
                tvChoice.setText(_sm.getOneLeveName() + "/" + _sm.getTwoLeveName());
            } else {
                tvChoice.setText("");
            }

        }


    }

    /**
     * Must run before the adapter is built, because it creates subCompairEntity, and after views
     * are bound, because it writes tvAddress and ivMoreArrow.
     */
    private void prePareDate() {
        searchManager = new SearchManager();
        searchManager.setTreeName("成品油");
        searchManager.reasetDate();
        String longitude = SPUtils.getInstance().getString("longitude");
        String latitude = SPUtils.getInstance().getString("latitude");
        String province = SPUtils.getInstance().getString("province");
        String city = SPUtils.getInstance().getString("city");
        String address = SPUtils.getInstance().getString("address");
        // Only the saved address is checked. If the saved coordinates are not parseable numbers,
        // Double.valueOf throws and setup stops at the catch in initViewsAndEvents.
        if (!TextUtils.isEmpty(address)) {
            searchManager.getParams().setAddress(address);
            searchManager.getParams().setLatitude(Double.valueOf(latitude));
            searchManager.getParams().setLongitude(Double.valueOf(longitude));
            searchManager.getParams().setProvince(province);
            searchManager.getParams().setCity(city);
            tvAddress.setText(address);
        }
        subCompairEntity = new SubCompairYuanYouEntity();
        mYoupingData2 = new ArrayList<>();
        ivMoreArrow.setRotation(-90);
        // The cached JSON list becomes the adapter's data, and the click listener reads it again
        // to resolve typeId.
        List<CompariTagEntity> commentlists = com.alibaba.fastjson.JSON.parseObject(SPUtils.getInstance().getString(Constants.CHENGPING), new TypeReference<List<CompariTagEntity>>() {
        });
        subCompairEntity.setYouPingKinds(commentlists);

    }

    @Override
    protected void initViewsAndEvents() {
        // Any exception here goes to ExceptionUtil.handle and skips the remaining steps, so the
        // adapter may never be attached.
        try {
            prePareDate();
            dataLinklist = new ArrayList<>();
            dataLinktitle = new ArrayList<>();
            // The banner request is asynchronous, so the list setup below does not wait for it.
            getBanner();
            youPingAdapter = new ChengPingYouTypeAdapter(subCompairEntity.getYouPingKinds(), ivArrow);
            rcKind.setHasFixedSize(true);
            rcKind.setLayoutManager(new LinearLayoutManager(mContext));
            rcKind.setAdapter(youPingAdapter);
            youPingAdapter.setMchildClickEventLisener(new ChengPingYouTypeAdapter.ChildClickEeventLisener() {
                @Override
                public void onItemClick(int parentPostion, int position, int mcatagoryid) {
                    // Marks the clicked child as checked before the ids are read.
                    youPingAdapter.setCheckPostion(parentPostion, position);
                    typeId = subCompairEntity.getYouPingKinds().get(parentPostion).getId();
                    categoryid = mcatagoryid;
                }
            });
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.compair_chengpingyou_fragment;
    }

    @Override
    public void location(BDLocation location) {

    }

    @OnClick({R.id.lin_choice_address, R.id.lin_zhaobiao, R.id.lin_tuijian, R.id.btn_start_compair, R.id.ll_youping_title
    ,R.id.ll_more_title})
    public void onClickView(View view) {
        // Only the ll_more_title branch fills this bundle.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.lin_choice_address:
                readyGo(GaoDeMapChoiceAddressActivity.class);
                break;
            case R.id.lin_zhaobiao:
                // Both branches only post an event code and a short string; whoever subscribes to
                // these codes acts on them.
                EventBus.getDefault().post(new EventCenter<>(18927, "hl"));
                break;
            case R.id.lin_tuijian:
                EventBus.getDefault().post(new EventCenter<>(18928, "xt"));
                break;
            case R.id.btn_start_compair:
                startCompair();
                break;
            case R.id.ll_youping_title:
                // The adapter flag and the list visibility are flipped together so they always
                // agree.
                if (youPingAdapter.ismore) {
                    youPingAdapter.setIsMore(false);
                    rcKind.setVisibility(View.GONE);
                } else {
                    youPingAdapter.setIsMore(true);
                    rcKind.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_more_title:
                // WriteMapNullValue keeps null fields in the JSON, so the receiving screen gets
                // every key even when unset.
                bundle.putString("searchManager", JSON.toJSONString(searchManager, SerializerFeature.WriteMapNullValue));
                readyGo(CategoryProductChoiceActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    private void startCompair() {
        // The province comes from saved preferences or an 1110 event. Without one, the user is
        // told to choose an address and nothing opens.
        if (TextUtils.isEmpty(searchManager.getParams().getProvince())) {
            ToastUtil.showToast("请选择收货地！");
        } else {
            // The search box text is copied as-is, so an empty box sends an empty product name.
            searchManager.getParams().setProductName(etSearchKey.getText().toString());
            Bundle bundle = new Bundle();
            bundle.putString("searchManager", JSON.toJSONString(searchManager, SerializerFeature.WriteMapNullValue));
            // Cleared before leaving, so location or category events from other screens do not
            // overwrite this state until onUserVisible runs.
            isCanResume = false;
            readyGo(SearchProductActivity.class, bundle);
        }
    }

    private void getBanner() {
        // The body names the banner position to fetch. FIRSTREMOTE asks the network first and
        // falls back to the copy cached under the endpoint path.
        Observable<String> observable = EasyHttp.post("/adEntity/findAllFront")
                .upJson("{\"token\":\"" + "" + "\",\"device\":\"device_web\",\"params\":{\"position\":\"" + "web_home_banner" + "\"}}")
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
                // Only a non-empty error message is shown as a toast.
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String str) {
                LogUtils.iTag("banneryuanyou", str);
                // The parsed list is passed on, and getBannerUrls then replaces bannerlists with
                // its filtered copy before showBanner uses it.
                bannerlists = com.alibaba.fastjson.JSON.parseObject(str, new TypeReference<List<BannerBean>>() {
                });
                showBanner(getBannerUrls(bannerlists));
            }
        }));
    }

    /**
     * Each field is checked on its own, so an entry missing one field is left out of that list
     * only; entries without an image are also dropped from bannerlists, so slide positions index
     * it. Links and titles are appended to the fragment's lists and are not cleared here.
     */
    private List<String> getBannerUrls(List<BannerBean> bannerlists) {
        List<String> datalist = new ArrayList<>();
        List<BannerBean> shown = new ArrayList<>();
        for (BannerBean bannerlist : bannerlists) {
            if (!StringUtils.isEmpty(bannerlist.getAppImgUrl())) {
                // The stored image path is relative, so it is appended to the fixed image host
                // prefix.
                datalist.add("https://www.shop.example:9999/view/" + bannerlist.getAppImgUrl());
                shown.add(bannerlist);
            }
            if (!StringUtils.isEmpty(bannerlist.getUrl())) {
                dataLinklist.add(bannerlist.getUrl());
            }
            if (!StringUtils.isEmpty(bannerlist.getTitle())) {
                dataLinktitle.add(bannerlist.getTitle());
            }
        }
        this.bannerlists = shown;
        return datalist;
    }

    private void showBanner(List<String> imgs) {
        LogUtils.iTag("banneryuanyou","imgs"+JSON.toJSONString(imgs));
        // Rounds the banner's corners with radius 15 before the images load.
        setClipViewCornerRadius(this.bannerHome, 15);
        this.bannerHome.setImages(imgs).setImageLoader(new GlideImageLoaders()).setOnBannerListener(new OnBannerListener() {
            public void OnBannerClick(int position) {
                // The click position indexes the filtered bannerlists, which has the same order as
                // the image list passed to setImages.
                BannerBean bannerBean = bannerlists.get(position);
                // A "shop" entry's url field holds an identifier, not a link. Share-buy products
                // open the order-detail web page with the current token, and others open the
                // native detail screen.
                if (bannerBean.getType().equals("shop")) { //拼单
                    if (bannerBean.getProduct().isShareBuy()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", bannerBean.getTitle());
                        bundle.putString("webUrl", "https://www.shop.example/h5" + "/#/spellorderdetail/" + bannerBean.getUrl() + "?token=" + Constants.token);
                        ChengPingYouFragment.this.readyGo(WebViewActivity.class, bundle);
                    } else { //跳转详情
                        Bundle bundle = new Bundle();
                        // The url must be a decimal id: "42" opens product 42, and a non-numeric
                        // value makes Integer.valueOf throw.
                        bundle.putInt("id", Integer.valueOf(bannerBean.getUrl()));
                        ChengPingYouFragment.this.readyGo(ProductDetailActivity.class, bundle);
                    }
                } else {//跳转外链
                    // Any other type treats url as a full address and opens it in the web view
                    // under the banner title.
                    Bundle bundle = new Bundle();
                    bundle.putString("title", bannerBean.getTitle());
                    bundle.putString("webUrl", bannerBean.getUrl());
                    ChengPingYouFragment.this.readyGo(WebViewActivity.class, bundle);
                }

            }

        }).start();
    }
}
