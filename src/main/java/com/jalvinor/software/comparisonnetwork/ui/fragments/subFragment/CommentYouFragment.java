/*
 * Lets the user build a price-comparison query (delivery address, category choice, keyword) and
 * start the search, and shows a clickable banner carousel. prePareDate seeds the shared
 * searchManager from the "name" argument and the address saved in SPUtils. EventBus events then
 * update it: code 1110 sets the address and code 20201015 replaces the category choice. It is
 * serialized to JSON and handed to the next activity. isCanResume is cleared when a search starts
 * and set again in onUserVisible, so events arriving while another screen is on top are ignored.
 * getBanner fetches banners, getBannerUrls filters them, and showBanner binds the clicks.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments.subFragment;

import android.os.Bundle;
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
import com.jalvinor.software.comparisonnetwork.ui.activity.CategoryProductChoiceActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.DemoHelper;
import com.jalvinor.software.comparisonnetwork.ui.activity.GaoDeMapChoiceAddressActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.ProductDetailActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.SearchProductActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.WebViewActivity;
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

public class CommentYouFragment extends BaseFragment implements DemoHelper.locationCangeLisener {


    @BindView(R.id.banner_yuanyou)
    Banner bannerHome;
    @BindView(R.id.img_arrow)
    ImageView ivArrow;
    @BindView(R.id.btn_start_compair)
    Button btnCompair;
    @BindView(R.id.tv_choice_name)
    TextView tvChoiceName;
    /**
     * Created in prePareDate; not read elsewhere in this class.
     */
    private List<CompariTagEntity> mYoupingData2;
    private int typeId = -1;
    /**
     * Mirrors onHiddenChanged; used with getUserVisibleHint to apply events only while this
     * fragment is on screen.
     */
    private boolean isHidden = false;
    @BindView(R.id.et_key_word)
    EditText etSearchKey;
    private List<BannerBean> bannerlists;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    /**
     * Query state shared by the address and category events and serialized for the choice and
     * search screens. It is created only in prePareDate, and only when the arguments carry "name".
     */
    SearchManager searchManager;
    private String name;
    private int categoryid = -1;
    private String qty;
    private String priceType;
    private String subCategory;
    private String tree;
    private String locationAddress;
    private Double latitude;
    private Double longitude;
    /**
     * Gate for incoming events. startCompair sets it false; onUserVisible sets it true.
     */
    private boolean isCanResume = true;

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        isCanResume = true;
        LogUtils.iTag("onuservisible", "true");

    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        LogUtils.iTag("onuservisible", "false");
    }

    /**
     * The name is stored as the search tree name, which later decides whether a category event
     * belongs to this instance.
     */
    public static CommentYouFragment newInstance(String name) {
        CommentYouFragment homeFragment = new CommentYouFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    /**
     * Must run after views are bound, because it touches ivArrow and tvAddress. The saved address
     * is applied only when the stored address string is non-empty. Latitude and longitude are then
     * parsed from their stored strings with Double.valueOf, so they must hold numbers.
     */
    private void prePareDate() {
        Bundle arguments = getArguments();
        if (arguments != null) {
//有参数传入
            if (arguments.containsKey("name")) {
                name = arguments.getString("name");
                mYoupingData2 = new ArrayList<>();
                ivArrow.setRotation(-90);
                searchManager = new SearchManager();
                searchManager.setTreeName(name);
                // Resets the query before the stored location is copied in, so the address fields
                // survive.
                searchManager.reasetDate();
                String start_longitude = SPUtils.getInstance().getString("longitude");
                String start_latitude = SPUtils.getInstance().getString("latitude");
                String province = SPUtils.getInstance().getString("province");
                String city = SPUtils.getInstance().getString("city");
                String startaddress = SPUtils.getInstance().getString("address");
                if (!TextUtils.isEmpty(startaddress)) {
                    searchManager.getParams().setAddress(startaddress);
                    searchManager.getParams().setLatitude(Double.valueOf(start_latitude));
                    searchManager.getParams().setLongitude(Double.valueOf(start_longitude));
                    searchManager.getParams().setProvince(province);
                    searchManager.getParams().setCity(city);
                    tvAddress.setText(startaddress);
                }
            }
        }

    }


    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // Address pick: the payload is a PoiInfo. The visibility and isCanResume checks keep
        // hidden or backgrounded instances of this fragment from taking the pick.
        if (eventCenter.getEventCode() == 1110) {
            if (getUserVisibleHint() && !isHidden && isCanResume) {
                PoiInfo info1 = (PoiInfo) eventCenter.getData();
                tvAddress.setText(info1.getAddress());
                longitude = info1.getLocation().longitude;
                latitude = info1.getLocation().latitude;
                searchManager.getParams().setAddress(info1.getAddress());
                searchManager.getParams().setLatitude(latitude);
                searchManager.getParams().setLongitude(longitude);
                searchManager.getParams().setProvince(info1.getProvince());
                searchManager.getParams().setCity(info1.getCity());
            }
        }

        // Category choice: the payload is a SearchManager JSON string.
        if (eventCenter.getEventCode() == 20201015) {
            if (getUserVisibleHint()) {
                if (!isHidden & isCanResume) {
                    //判断是当前类的
                    if (searchManager.getTreeName().equals(name)) {
                        String json = (String) eventCenter.getData();
                        SearchManager searchManager1 = JSON.parseObject(json, SearchManager.class);
                        // Replaces the whole query, including address fields, with the
                        // deserialized copy.
                        this.searchManager = searchManager1;
                        // A choice name is shown only when a second-level name is set; otherwise
                        // the label is cleared.
                        if (!TextUtils.isEmpty(searchManager.getTwoLeveName())) {
                            tvChoiceName.setText(searchManager.getChoiceName());
                        } else {
                            tvChoiceName.setText("");
                        }

                    }
                }
            }
        }
    }

    /**
     * Does not call super; only records the flag used by onEventComing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        this.isHidden = hidden;
    }

    @Override
    protected void initViewsAndEvents() {
        try {


            prePareDate();
            // These lists must exist before getBanner's response reaches getBannerUrls, which
            // appends to them.
            dataLinklist = new ArrayList<>();
            dataLinktitle = new ArrayList<>();

            getBanner();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.compair_comment_fragment;
    }


    /**
     * Location callback from DemoHelper; the address comes from saved preferences and event 1110
     * instead.
     */
    @Override
    public void location(BDLocation bdLocation) {
    }

    @OnClick({R.id.lin_zhaobiao, R.id.lin_tuijian, R.id.lin_choice_address, R.id.btn_start_compair, R.id.ll_youping_title})
    public void onClickView(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {


            case R.id.lin_zhaobiao:
                // The two tab rows only post event codes with a string payload; handling is left
                // to the subscribers.
                EventBus.getDefault().post(new EventCenter<>(18927, "hl"));
                break;
            case R.id.lin_tuijian:
                EventBus.getDefault().post(new EventCenter<>(18928, "xt"));
                break;
            case R.id.ll_youping_title:
                // WriteMapNullValue keeps null fields as explicit keys in the JSON passed on.
                bundle.putString("searchManager", JSON.toJSONString(searchManager, SerializerFeature.WriteMapNullValue));
                readyGo(CategoryProductChoiceActivity.class, bundle);

                break;
            case R.id.lin_choice_address:
                //选择地址
                readyGo(GaoDeMapChoiceAddressActivity.class);
                break;
            case R.id.btn_start_compair:
                //开始比价
                startCompair();
                break;
        }
    }

    /**
     * A province is required because it is set only by the saved address or an address pick.
     * Without one, the user gets a toast and nothing starts.
     */
    private void startCompair() {
        if (TextUtils.isEmpty(searchManager.getParams().getProvince())) {
            ToastUtil.showToast("请选择收货地！");
        } else {
            searchManager.getParams().setProductName(etSearchKey.getText().toString());
            Bundle bundle = new Bundle();
            // Set before leaving so events fired while SearchProductActivity is on top do not
            // alter this query.
            isCanResume = false;
            bundle.putString("searchManager", JSON.toJSONString(searchManager, SerializerFeature.WriteMapNullValue));
            readyGo(SearchProductActivity.class, bundle);

        }
    }

    private void getBanner() {
        // Fixed request body that asks for the home banner position, with an empty token.
        String json = "{\"token\":\"\",\"device\":\"device_web\",\"params\":{\"position\":\"web_home_banner\"}}";


        Observable<String> stringObservable = EasyHttp.post("/adEntity/findAllFront")
                .upJson(json)
                .cacheMode(CacheMode.FIRSTREMOTE)//缓存模式
                .cacheKey("/adEntity/findAllFront").execute(String.class);

        stringObservable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Only a non-empty error message is shown.
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }

            }

            @Override
            public void onNext(String json) {
                LogUtils.iTag("banneryuanyou", json);
                // The response body is a JSON array of banners. getBannerUrls then narrows
                // bannerlists, so it must run before showBanner binds clicks.
                bannerlists = JSON.parseObject(json, new TypeReference<List<BannerBean>>() {
                });

                List<String> imgs = getBannerUrls(bannerlists);
                showBanner(imgs);
            }
        }));
    }

    List<String> dataLinklist;
    List<String> dataLinktitle;

    /**
     * For each bean, adds an image URL under the server's view path only when the bean has an
     * image, and keeps only those beans. Links and titles are collected separately whenever
     * present. For example, beans A(image, url) and B(no image, url) give images [A], bannerlists
     * [A] and dataLinklist [A.url, B.url].
     */
    private List<String> getBannerUrls(List<BannerBean> bannerlists) {
        List<String> datalist = new ArrayList<>();
        List<BannerBean> shown = new ArrayList<>();

        for (BannerBean bannerlist : bannerlists) {

            if (!StringUtils.isEmpty(bannerlist.getAppImgUrl())) {

                datalist.add("https://www.pricecompare.example:9999/view/" + bannerlist.getAppImgUrl());
                shown.add(bannerlist);

            }
            if (!StringUtils.isEmpty(bannerlist.getUrl())) {

                dataLinklist.add(bannerlist.getUrl());
            }
            if (!StringUtils.isEmpty(bannerlist.getTitle())) {

                dataLinktitle.add(bannerlist.getTitle());
            }


        }
        // Replacing the field makes click positions in showBanner line up with the image list.
        this.bannerlists = shown;
        return datalist;
    }


    private void showBanner(final List<String> imgs) {
        LogUtils.iTag("banneryuanyou", "imgs" + JSON.toJSONString(imgs));
        // Rounds the banner corners by 15 before images are set.
        setClipViewCornerRadius(bannerHome, 15);
        bannerHome.setImages(imgs).setImageLoader(new GlideImageLoaders()).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {


                // The click position indexes bannerlists, which getBannerUrls keeps to the banners
                // with an image; the title comes from the same bean.
                BannerBean bannerBean = bannerlists.get(position);
                // "shop" banners carry a product id in their url field; any other type carries a
                // web address that opens as-is.
                if (bannerBean.getType().equals("shop")) {
                    // Group-buy products open the web detail page with the id and the current
                    // token appended.
                    if (bannerBean.getProduct().isShareBuy()) {
                        //是拼团
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("title", bannerBean.getTitle());
                        bundle2.putString("webUrl", "https://www.pricecompare.example/h5/#/spellorderdetail/" + bannerBean.getUrl() + "?token=" + Constants.token);
                        readyGo(WebViewActivity.class, bundle2);
                    } else {
                        Bundle bundle = new Bundle();
                        // Integer.valueOf throws if a shop banner's url is not numeric.
                        int id = Integer.valueOf(bannerBean.getUrl());
                        bundle.putInt("id", id);
                        readyGo(ProductDetailActivity.class, bundle);
                    }
                } else {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("title", bannerBean.getTitle());
                    bundle2.putString("webUrl", bannerBean.getUrl());
                    readyGo(WebViewActivity.class, bundle2);
                }


            }
        }).start();
    }


}
