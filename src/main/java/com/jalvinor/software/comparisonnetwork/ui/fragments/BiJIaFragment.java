/*
 * Runs a home screen that lists comparable products near a location, and lets the user page, sort,
 * filter and search that list. A location comes from the saved address list, the default address,
 * or the device's AMap position. Each of these writes latitude, longitude, province and city into
 * one shared BiJiaSearchManager and then calls autoRefresh. The refresh listener calls
 * loadSearchResult, which serializes that manager and fills the adapter's list. Category tabs,
 * sort tabs, EventBus events from other screens and the search box all change the same manager
 * before a refresh, so it must exist before any of them runs. initViewsAndEvents creates it first
 * through setSearchManager(-1).
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebStorage;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.baidu.mapapi.search.core.PoiInfo;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Callback.repeadCallback.OnClickFastListener;
import com.jalvinor.software.comparisonnetwork.ui.Entity.AddressItem;
import com.jalvinor.software.comparisonnetwork.ui.Entity.BannerBean;
import com.jalvinor.software.comparisonnetwork.ui.Entity.BiJiaSearchManager;
import com.jalvinor.software.comparisonnetwork.ui.Entity.BijiaNewItem;
import com.jalvinor.software.comparisonnetwork.ui.Entity.Userinfo;
import com.jalvinor.software.comparisonnetwork.ui.activity.BiJIaFragmentActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.BijiaHomeCategoryActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.CaiGouHomeActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.DemoHelper;
import com.jalvinor.software.comparisonnetwork.ui.activity.DianPuCouponListActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.GaoDeMapChoiceAddressActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.ProductDetailActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.ProductNewDetailActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.SearchProduct2Activity;
import com.jalvinor.software.comparisonnetwork.ui.activity.SwitchAddressActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.WebViewActivity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.BijiaAdpater;
import com.jalvinor.software.comparisonnetwork.utils.GlideImageLoaders;
import com.jalvinor.software.comparisonnetwork.utils.LocationGDService;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.utils.UserUtils;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import la.xiong.androidquick.ui.dialog.CommonDialog;
import la.xiong.androidquick.ui.eventbus.EventCenter;

/**
 * Fragment for the comparison home page; layout fields are bound by ButterKnife, and everything
 * else lives in the fields declared after them.
 */
public class BiJIaFragment extends BaseFragment {

    @BindView(R.id.lin_bijia_locaion)
    LinearLayout linBijiaLocaion;
    @BindView(R.id.tv_bijia_address)
    TextView tvBijiaAddress;
    @BindView(R.id.lin_pindan_support)
    LinearLayout linSupport;
    @BindView(R.id.ed_product_name)
    EditText edProductName;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.banner_yuanyou)
    Banner bannerHome;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_class1)
    LinearLayout tvClass1;
    @BindView(R.id.tv_class2)
    LinearLayout tvClass2;
    @BindView(R.id.tv_class3)
    LinearLayout tvClass3;
    @BindView(R.id.tv_class4)
    LinearLayout tvClass4;
    @BindView(R.id.tv_class5)
    LinearLayout tvClass5;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;
    @BindView(R.id.icon_pindan_suojia)
    LinearLayout iconPindanSuojia;
    @BindView(R.id.tv_zonghe)
    TextView tvZonghe;
    @BindView(R.id.tv_sell_type)
    TextView tvSellType;
    @BindView(R.id.img_bijia_sell_up)
    ImageView imgBijiaSellUp;
    @BindView(R.id.img_bijia_sell_down)
    ImageView imgBiJiaSellDown;
    @BindView(R.id.tv_price_type)
    TextView tvPriceType;
    @BindView(R.id.img_price_up)
    ImageView imgPriceUp;
    @BindView(R.id.img_price_down)
    ImageView imgpriceDown;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.icon_me_fileter)
    ImageView iconMeFilter;
    @BindView(R.id.rc_product)
    RecyclerView rcProduct;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_me_tip)
    TextView tvMeTip;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    private CommonDialog mCommonDialog;
    private LocationGDService locationService;
    private BijiaAdpater mbiJiaAdapter;
    /**
     * Backing list handed to mbiJiaAdapter; loadSearchResult clears and appends to it, and click
     * handlers index it by adapter position, so the two stay the same list.
     */
    private ArrayList<BijiaNewItem> mdatas;
    /**
     * Index of the sort tab last chosen (0 to 3, matching mTextViews), or -1 before any; used to
     * tell a repeated tap from a tab change.
     */
    private int currentSort = -1;
    /**
     * 1-based page of the product list. Reset to 1 on pull-to-refresh; a failed load-more steps it
     * back one page.
     */
    private int pageNum = 1;
    private BaseActivity mActivity;
    /**
     * Holds the category tree name, sale and price sort flags and the request params; it is
     * serialized for requests and for other screens, and event 20200524 replaces it with a new
     * instance.
     */
    BiJiaSearchManager searchManager;
    private AppBarLayout.LayoutParams mAppBarParams;
    /**
     * The four sort tab labels in index order, filled by getTextViews; setTextViewColorsDefalut
     * looks tabs up by this index.
     */
    List<TextView> mTextViews;
    /**
     * Banner link and title lists, appended in the same loop as the banner images so each index
     * lines up with the shown banner at that position.
     */
    List<String> dataLinklist;
    List<String> dataLinktitle;
    @BindView(R.id.lin_jinbiao_dating)
    LinearLayout linJinbiaoDating;

    /**
     * Selected category tab, 0 to 4, or -1 for none; it goes with every search and must be set
     * before the filter screen opens.
     */
    private int cholceclass = -1;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_bijia2;
    }

    /**
     * The event codes are checked with separate ifs, not else-ifs, so each handler decides only on
     * its own code and reads getData() in the type that code carries.
     */
    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // Event 20210526 reapplies the location that mListener saved in SPUtils.
        if (eventCenter.getEventCode() == 20210526) {
            setLocationParams();
        }
        // Event 110 drops the text query from both the box and the params before refreshing, so
        // the next page 1 is unfiltered by name.
        if (eventCenter.getEventCode() == 110) {
            edProductName.setText("");
            searchManager.getParams().setRealUserName("");
            mRefreshLayout.autoRefresh();
        }
        // Events 1111 and 20191231 both re-resolve the location through checkAddress, which may
        // fall back to device positioning.
        if (eventCenter.getEventCode() == 1111) {
            checkAddress();
        }
        if (eventCenter.getEventCode() == 20191231) {
            checkAddress();
        }
        if (eventCenter.getEventCode() == 2021522) {
            mRefreshLayout.autoRefresh();
        }
        if (eventCenter.getEventCode() == 20200525) {
            loadAddressList();
        }

        // A POI picked on the map screen sets coordinates as String.valueOf of the doubles, for
        // example 31.2 becomes "31.2". The label shows only the city, and params.address keeps its
        // last value.
        if (eventCenter.getEventCode() == GaoDeMapChoiceAddressActivity.REFRESH_LOCATION) {
            PoiInfo poiInfos = (PoiInfo) eventCenter.getData();
            Double longitude = poiInfos.getLocation().longitude;
            Double latitude = poiInfos.getLocation().latitude;
            searchManager.getParams().setLatitude(String.valueOf(latitude));
            searchManager.getParams().setLongitude(String.valueOf(longitude));
            searchManager.getParams().setProvince(poiInfos.getProvince());
            searchManager.getParams().setCity(poiInfos.getCity());
            tvBijiaAddress.setText(poiInfos.getCity());
            mRefreshLayout.autoRefresh();
        }
        // The payload is a BiJiaSearchManager in JSON. The local variable shadows the field until
        // the next line copies it in, so everything below reads the new object.
        if (eventCenter.getEventCode() == 20200524) {
            String params = (String) eventCenter.getData();
            BiJiaSearchManager searchManager = JSON.parseObject(params, BiJiaSearchManager.class);
            this.searchManager = searchManager;
            // The list refreshes in place when getOriganid() == the category id or when the
            // category is not a last-level one. Otherwise the whole manager, null fields included,
            // goes to SearchProduct2Activity.
            if (searchManager.getOriganid() == searchManager.getParams().getCategoryId() || !searchManager.getParams().isLast()) {
                mRefreshLayout.autoRefresh();//刷新加载页面
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("searchManager", JSON.toJSONString(searchManager, SerializerFeature.WriteMapNullValue));
                readyGo(SearchProduct2Activity.class, bundle);
            }
        }
    }

    /**
     * Sets up the list, adapter, refresh callbacks and input handlers, then starts the banner,
     * address and notice requests.
     */
    @Override
    protected void initViewsAndEvents() {
        mActivity = (BaseActivity) getActivity();
        // Must run first, since later handlers dereference searchManager. With cholceclass already
        // -1, position -1 takes the deselect branch: cholceclass stays -1, the tree name becomes
        // "all", and no refresh fires because no latitude is set yet.
        setSearchManager(-1);
        mdatas = new ArrayList<>();
        mTextViews = new ArrayList<>();
        // Fills mTextViews before any sort tab can be tapped. The setSearchManager(-1) call above
        // doesn't reach setResetDefauteChekc, so it doesn't need them yet.
        this.getTextViews();
        // Both flags keep the list from scrolling its content after a refresh or load-more
        // finishes.
        mRefreshLayout.setEnableScrollContentWhenRefreshed(false);
        mRefreshLayout.setEnableScrollContentWhenLoaded(false);
        mbiJiaAdapter = new BijiaAdpater(mdatas);
        mbiJiaAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        rcProduct.setHasFixedSize(true);
        rcProduct.setLayoutManager(new LinearLayoutManager(mContext));
        rcProduct.setAdapter(mbiJiaAdapter);
        // bannerlists and the two link lists must exist before getBanner's response reaches
        // getBannerUrls.
        bannerlists = new ArrayList<>();
        dataLinklist = new ArrayList<>();
        dataLinktitle = new ArrayList<>();
        mbiJiaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped product's id is read from mdatas at the adapter position and passed
                // as "id".
                bundle.putInt("id", mdatas.get(position).getId());
                readyGo(ProductNewDetailActivity.class, bundle);
            }
        });
        mbiJiaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                switch (view.getId()) {
                    // Needs login. A customer type of 0 goes to updateQiye(1) instead of the shop;
                    // otherwise the shop id and name are passed as strings to the coupon list.
                    case R.id.fm_dp_des://查看店铺
                        BaseActivity baseActivity = (BaseActivity) getActivity();
                        baseActivity.tologin(new BaseActivity.LogincallBack() {
                            @Override
                            public void loginsuccess() {
                                // 等级  为无等级 提示  一信认证才能查看
                                if (DemoHelper.getInstance().getCoustomType() == 0) {
                                    updateQiye(1);//需要提示  认证才可以
                                } else {
                                    bundle.putString("shopid", String.valueOf(mdatas.get(position).getUserId()));
                                    bundle.putString("shopname", String.valueOf(mdatas.get(position).getUserName()));
                                    readyGo(DianPuCouponListActivity.class, bundle);
                                }
                            }
                        });

                        break;
                    // Needs login, then loadInfor checks the account before anything is added. The
                    // product id travels through loadInfor's parameter into addCar.
                    case R.id.iv_add_car:
                        mActivity.tologin(new BaseActivity.LogincallBack() {
                            @Override
                            public void loginsuccess() {
                                //判断是是否认证
                                loadInfor(mdatas.get(position).getId());
                            }
                        });
                        break;
                    // Opens the seller's web page built from the item's userId and the current
                    // token, with no login check.
                    case R.id.lin_bijia_new_shopname://店铺详情
                        bundle.putString("title", "店铺详情");
                        bundle.putString("webUrl", "https://www.market.example/h5/#/trafficker/" + mdatas.get(position).getUserId() + "?&token=" + Constants.token + "&hide=yes");
                        readyGo(WebViewActivity.class, bundle);
                        break;
                }
            }
        });
        // Keeps the layout params of the app bar's first child.
        View mAppBarChildAt = appBarLayout.getChildAt(0);
        mAppBarParams = (AppBarLayout.LayoutParams) mAppBarChildAt.getLayoutParams();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // No request is made until a latitude is known. A latitude of exactly "0.0"
                // (String.valueOf(0.0)) counts as unknown. The spinner is just
                // closed after 200 ms.
                if (TextUtils.isEmpty(searchManager.getParams().getLatitude()) || searchManager.getParams().getLatitude().equals("0.0")) {
                    mRefreshLayout.finishRefresh(200);
                } else {
                    pageNum = 1;
                    mRefreshLayout.resetNoMoreData();
                    loadSearchResult();
                }
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the request. If the request fails, onError steps it
                // back.
                pageNum++;
                loadSearchResult();
            }
        });

        // Empty input only hides the keyboard. Otherwise the trimmed text becomes realUserName and
        // the whole manager opens a results screen together with the chosen category.
        tvSearch.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                String searchtext = edProductName.getText().toString().trim();
                KeyboardUtils.hideSoftInput(edProductName);
                if (!TextUtils.isEmpty(searchtext)) {
                    searchManager.getParams().setRealUserName(searchtext);
                    Bundle bundle = new Bundle();
                    bundle.putString("searchparams", JSON.toJSONString(searchManager));
                    bundle.putInt("cholceclass", cholceclass);
                    readyGo(BiJIaFragmentActivity.class, bundle);
                }
            }
        });


        // This keyboard path writes the trimmed text into realUserName even when it is empty.
        // Returning false leaves the editor's own action handling in place.
        edProductName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // && binds tighter than ||, so this means an IME search action, or a non-null key
                // event whose code is Enter.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    String searchtext = edProductName.getText().toString().trim();
                    searchManager.getParams().setRealUserName(searchtext);
                    KeyboardUtils.hideSoftInput(edProductName);
                    Bundle bundle = new Bundle();
                    bundle.putString("searchparams", JSON.toJSONString(searchManager));
                    bundle.putInt("cholceclass", cholceclass);
                    readyGo(BiJIaFragmentActivity.class, bundle);
                }
                return false;
            }
        });
        //供应链支持
        linSupport.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // All WebStorage data is wiped before each open of this page; the token rides in
                // the URL instead.
                WebStorage.getInstance().deleteAllData();
                Bundle bundle = new Bundle();
                bundle.putString("title", "供应链支持");
                bundle.putString("isColor", "#2B5BE5");
                bundle.putString("webUrl", "https://www.market.example/h5/#/financeservice?token=" + Constants.token);
                readyGo(WebViewActivity.class, bundle);
            }
        });

        // These three requests are independent and run concurrently. Only loadAddressList leads on
        // to a product refresh.
        getBanner();
        loadAddressList();
        getMarrQure();
    }

    /**
     * Checks the customer record before adding product `type` to the cart. Type 0 calls showTip3.
     * Status "shen_he_zhong" calls showTip4 and "refuse" calls showTip5. "pass" with an empty
     * tlUuid calls showTip8 and stops. Every other case, including an unrecognised status, calls
     * addCar.
     */
    public void loadInfor(int type) {
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{}}";
        Observable<String> observable = EasyHttp.post("/customer/get")
                .upJson(json)
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheKey("/customer/get")
                .execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String str) {
                Userinfo userinfo = JSON.parseObject(str, Userinfo.class);
                if (userinfo.getType() == 0) {
                    showTip3();
                } else {
                    String state = userinfo.getStatus();
                    if (state.equals("shen_he_zhong")) {
                        showTip4();
                    } else if (state.equals("refuse")) {
                        showTip5();
                    } else {
                        if (state.equals("pass")) {
                            //认证通过  判断是否维护收款账户
                            String tlUuid = userinfo.getTlUuid();
                            if (TextUtils.isEmpty(tlUuid)) {
                                showTip8("至少维护一个已绑定安全手机的收款账户");
                                return;
                            }
                        }
                        addCar(type);
                    }

                }
            }
        }));
    }

    /**
     * Order sets the index used everywhere: 0 composite, 1 sales, 2 price, 3 filter.
     */
    private void getTextViews() {
        mTextViews.add(tvZonghe);
        mTextViews.add(tvSellType);
        mTextViews.add(tvPriceType);
        mTextViews.add(tvFilter);
    }

    /**
     * Handles a tap on sort tab postion (0 to 3). It resets every arrow icon, updates the sort
     * flags on searchManager, highlights the tab and refreshes for every tab except the filter.
     */
    private void setTextViewColorsDefalut(int postion) {
        imgBijiaSellUp.setImageResource(R.drawable.ic_black_top);
        imgBijiaSellUp.setRotation(0);
        imgBiJiaSellDown.setImageResource(R.drawable.ic_black_bom);
        imgPriceUp.setImageResource(R.drawable.ic_black_top);
        imgPriceUp.setRotation(0);
        imgpriceDown.setImageResource(R.drawable.ic_black_bom);
        iconMeFilter.setImageResource(R.drawable.ic_filter);

        // Price resets to -1 only when the tab changes, so repeated taps on price toggle it. The
        // sale flag is not reset here, so its last value stays after switching tabs.
        if (currentSort != postion) {
            searchManager.setPrice(-1);
        }
        currentSort = postion;
        //销量   判断当前是否为销量
        if (postion == 1) {
            // Sales cycles -1→0 (red down arrow), 0→1 (red arrow shown on the up image, rotated
            // 180), 1→0. For example, three taps from fresh give 0, 1, 0.
            if (searchManager.getSale() == -1) {
                searchManager.setSale(0);
                imgBiJiaSellDown.setImageResource(R.drawable.ic_red_bom);
            } else if (searchManager.getSale() == 1) {
                searchManager.setSale(0);
                imgBiJiaSellDown.setImageResource(R.drawable.ic_red_bom);
            } else {
                imgBijiaSellUp.setImageResource(R.drawable.ic_red_bom);
                imgBijiaSellUp.setRotation(180);
                searchManager.setSale(1);
            }
        }
        //价格
        if (postion == 2) {
            // Price follows the same cycle. Coming from another tab, the reset above makes the
            // first price tap give 0.
            if (searchManager.getPrice() == -1) {
                searchManager.setPrice(0);
                imgpriceDown.setImageResource(R.drawable.ic_red_bom);
            } else if (searchManager.getPrice() == 1) {
                searchManager.setPrice(0);
                imgpriceDown.setImageResource(R.drawable.ic_red_bom);
            } else {
                imgPriceUp.setImageResource(R.drawable.ic_red_bom);
                imgPriceUp.setRotation(180);
                searchManager.setPrice(1);
            }
        }
        //筛选
        if (postion == 3) {
            iconMeFilter.setImageResource(R.drawable.icon_me_shaixuan);
        }
        // All four labels turn grey, then the chosen one turns red; postion must be 0 to 3 or
        // get() throws.
        for (TextView textView : mTextViews) {
            textView.setTextColor(Color.parseColor("#333333"));
        }
        mTextViews.get(postion).setTextColor(Color.parseColor("#FA323E"));
        //综合
        if (postion == 0) {
            // The composite tab also clears the extra filter conditions on the manager.
            searchManager.clearAddConditions();
        }
        // The filter tab skips the refresh because onViewClicked opens the category screen right
        // after, and its result returns through event 20200524.
        if (postion != 3) {
            mRefreshLayout.autoRefresh();//刷新加载页面
        }

    }


    /**
     * Restores the tab visuals to composite selected with black arrows. It changes no sort flags
     * on searchManager and leaves currentSort as it is.
     */
    private void setResetDefauteChekc() {
        for (TextView textView : mTextViews) {
            if (textView.equals(tvZonghe)) {
                textView.setTextColor(Color.parseColor("#FA323E"));
            } else {
                textView.setTextColor(Color.parseColor("#333333"));
            }
        }
        iconMeFilter.setImageResource(R.drawable.ic_filter);
        imgBijiaSellUp.setImageResource(R.drawable.ic_black_top);
        imgBijiaSellUp.setRotation(0);
        imgBiJiaSellDown.setImageResource(R.drawable.ic_black_bom);
        imgPriceUp.setImageResource(R.drawable.ic_black_top);
        imgPriceUp.setRotation(0);
        imgpriceDown.setImageResource(R.drawable.ic_black_bom);
    }

    /**
     * Empty body and no super call, so hide and show changes trigger nothing here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
    }

    /**
     * Handles the bound category, entry and sort views. One bundle per click is shared by the
     * login callbacks below, which fill it only after login succeeds.
     */
    @OnClick({R.id.tv_class1, R.id.tv_class2, R.id.tv_class3, R.id.tv_class4, R.id.tv_class5, R.id.icon_pindan_suojia, R.id.lin_jinbiao_dating, R.id.lin_jinpai_dating, R.id.lin_shaixuan, R.id.lin_price, R.id.lin_xiaoliang, R.id.tv_switch_address, R.id.tv_zonghe})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();

        switch (view.getId()) {
            // The five category tabs map to positions 0 to 4 in setSearchManager.
            case R.id.tv_class1:
                setSearchManager(0);
                break;
            case R.id.tv_class2:
                setSearchManager(1);
                break;
            case R.id.tv_class3:
                setSearchManager(2);
                break;
            case R.id.tv_class4:
                setSearchManager(3);
                break;
            case R.id.tv_class5:
                setSearchManager(4);
                break;
            // Both login-gated web entries wipe WebStorage first and carry the token in the URL.
            case R.id.icon_pindan_suojia:
                mActivity.tologin(new BaseActivity.LogincallBack() {
                    @Override
                    public void loginsuccess() {
                        WebStorage.getInstance().deleteAllData();
                        bundle.putString("webUrl", "https://www.market.example/h5/#/monolock?type=home&" + "token=" + Constants.token);
                        readyGo(WebViewActivity.class, bundle);
                    }
                });
                break;
            // Opens CaiGouHomeActivity with no login check.
            case R.id.lin_jinbiao_dating:
                readyGo(CaiGouHomeActivity.class);
                break;
            case R.id.lin_jinpai_dating:
                mActivity.tologin(new BaseActivity.LogincallBack() {
                    @Override
                    public void loginsuccess() {
                        WebStorage.getInstance().deleteAllData();
                        bundle.putString("webUrl", "https://www.market.example/h5/#/auctionActivity" + "?token=" + Constants.token);
                        readyGo(WebViewActivity.class, bundle);
                    }
                });
                break;
            // The filter needs a category. It marks tab 3, which skips the refresh, then sends the
            // manager, null fields included, to the category screen.
            case R.id.lin_shaixuan:
                if (cholceclass == -1) {
                    ToastUtils.showShort("请选择分类！");
                } else {
                    setTextViewColorsDefalut(3);
                    bundle.putString("searchManager", JSON.toJSONString(searchManager, SerializerFeature.WriteMapNullValue));
                    readyGo(BijiaHomeCategoryActivity.class, bundle);
                }
                break;
            case R.id.tv_zonghe:
                setTextViewColorsDefalut(0);
                break;
            case R.id.lin_price:
                setTextViewColorsDefalut(2);
                break;
            case R.id.lin_xiaoliang:
                setTextViewColorsDefalut(1);
                break;
            case R.id.tv_switch_address:
                mActivity.tologin(new BaseActivity.LogincallBack() {
                    @Override
                    public void loginsuccess() {
                        readyGo(SwitchAddressActivity.class);
                    }
                });
                break;
        }
    }

    /**
     * Adds one unit of productid (qty is sent as the string "1", buyNow 0). On success it posts
     * event 202005241 for other subscribers.
     */
    public void addCar(Integer productid) {
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{\"productId\":" + productid + ",\"qty\":\"1\",\"buyNow\":0}}";
        Observable<String> observable = EasyHttp.post("/shopcarAPI/add")
                .upJson(json)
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
            public void onNext(String str) {
                ToastUtils.showShort("已加入购物车！");
                EventBus.getDefault().post(new EventCenter(202005241));
            }
        }));
    }

    /**
     * Copies the five SPUtils values that mListener writes into the params, but only when a saved
     * address exists. An empty address leaves the params and label unchanged and starts no
     * refresh.
     */
    private void setLocationParams() {
        String longitude = SPUtils.getInstance().getString("longitude");
        String latitude = SPUtils.getInstance().getString("latitude");
        String province = SPUtils.getInstance().getString("province");
        String city = SPUtils.getInstance().getString("city");
        String address = SPUtils.getInstance().getString("address");
        if (!TextUtils.isEmpty(address)) {
            searchManager.getParams().setLatitude(latitude);
            searchManager.getParams().setLongitude(longitude);
            searchManager.getParams().setProvince(province);
            searchManager.getParams().setCity(city);
            searchManager.getParams().setAddress(address);
            tvBijiaAddress.setText(address);
            mRefreshLayout.autoRefresh();//刷新加载页面
        }
    }

    /**
     * Selects category tab postion, or deselects it when it is already chosen. Tapping tab 1 from
     * none colors its label red, sets its tree name and cholceclass=1. Tapping it again sets
     * cholceclass back to -1 and the tree name to "all". Either way the extra conditions are
     * cleared.
     */
    private void setSearchManager(int postion) {
        if (searchManager == null) {
            searchManager = new BiJiaSearchManager();
        }
        // Each tab's label is taken as its second child, so the tab layouts must keep a TextView
        // at index 1.
        TextView tvSelectOne = (TextView) tvClass1.getChildAt(1);
        TextView tvSelectTwo = (TextView) tvClass2.getChildAt(1);
        TextView tvSelectThree = (TextView) tvClass3.getChildAt(1);
        TextView tvSelectFour = (TextView) tvClass4.getChildAt(1);
        TextView tvSelectFive = (TextView) tvClass5.getChildAt(1);
        // All labels go grey first, so a deselect leaves none highlighted.
        tvSelectOne.setTextColor(Color.parseColor("#ff666666"));
        tvSelectTwo.setTextColor(Color.parseColor("#ff666666"));
        tvSelectThree.setTextColor(Color.parseColor("#ff666666"));
        tvSelectFour.setTextColor(Color.parseColor("#ff666666"));
        tvSelectFive.setTextColor(Color.parseColor("#ff666666"));
        if (cholceclass != postion) {
            //重置下筛选
            setResetDefauteChekc();
            switch (postion) {
                case -1:
                    searchManager.setTreeName("all");
                    break;
                case 0:
                    searchManager.setTreeName("成品油");
                    tvSelectOne.setTextColor(Color.parseColor("#FA323E"));
                    break;
                case 1:
                    searchManager.setTreeName("原油");
                    tvSelectTwo.setTextColor(Color.parseColor("#FA323E"));
                    break;
                case 2:
                    searchManager.setTreeName("中间产品");
                    tvSelectThree.setTextColor(Color.parseColor("#FA323E"));
                    break;
                case 3:
                    searchManager.setTreeName("新能源");
                    tvSelectFour.setTextColor(Color.parseColor("#FA323E"));
                    break;
                case 4:
                    searchManager.setTreeName("化工品");
                    tvSelectFive.setTextColor(Color.parseColor("#FA323E"));
                    break;
            }
            cholceclass = postion;
        } else {
            cholceclass = -1;
            //恢复所有
            searchManager.setTreeName("all");
        }
        searchManager.clearAddConditions();
        tvFilter.setVisibility(View.VISIBLE);
        //重新加载页面数据data  经纬度参数
        if (!TextUtils.isEmpty(searchManager.getParams().getLatitude()) && !searchManager.getParams().getLatitude().equals("0.0")) {
            mRefreshLayout.autoRefresh();//刷新加载页面
        }
    }

    /**
     * Loads the first 10 saved addresses and uses the one at UserUtils.getSelPos(). Its
     * coordinates, province, city and address go into the params, and the list then refreshes.
     */
    public void loadAddressList() {
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"page\":{\"pageNum\":1,\"pageSize\":10},\"params\":{}}";
        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                ProgressDialog dialog = new ProgressDialog(mContext);
                dialog.setMessage("请稍候...");
                return dialog;
            }
        };
        Observable<String> observable = EasyHttp.post("/address/selectPage")
                .upJson(json)
                .execute(String.class);
        // The subscriber shows the custom "please wait" dialog above while the request runs.
        observable.subscribe(new ProgressSubscriber<String>(getActivity(), mProgressDialog, false, false) {
            @Override
            public void onError(ApiException e) {
                // A failed request stops both spinners and shows the empty tip, with no fallback
                // to another location source.
                super.onError(e);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String data) {
                try {
                    // An empty list, an out-of-range selected index or a parse failure throws into
                    // the catch, which falls back to checkAddress.
                    List<AddressItem> commentlists = JSON.parseObject(MySutls.getJsonKeyStr(data, "list"), new TypeReference<List<AddressItem>>() {
                    });
                    AddressItem addressItem = commentlists.get(UserUtils.getSelPos());
                    searchManager.getParams().setLatitude(String.valueOf(addressItem.getLatitude()));
                    searchManager.getParams().setLongitude(String.valueOf(addressItem.getLongitude()));
                    searchManager.getParams().setProvince(addressItem.getProvince());
                    searchManager.getParams().setCity(addressItem.getCity());
                    StringBuffer buffer = new StringBuffer();
                    // The shown address is addressPre followed directly by addressDetail, with no
                    // separator.
                    buffer.append(addressItem.getAddressPre()).append(addressItem.getAddressDetail());
                    searchManager.getParams().setAddress(buffer.toString());
                    tvBijiaAddress.setText(buffer.toString());
                    mRefreshLayout.autoRefresh();
                } catch (Exception e) {
                    checkAddress();
                }
            }
        });
    }

    /**
     * With no token it goes straight to device positioning. Otherwise it loads the default
     * address, and any error there also starts device positioning.
     */
    public void checkAddress() {
        if (TextUtils.isEmpty(UserUtils.getToken())) {
            startService();
        } else {
            String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{}}";
            Observable<AddressItem> observable = EasyHttp.post("/address/selectDefaultAddress")
                    .upJson(json)
                    .execute(AddressItem.class);
            observable.subscribe(progressSbManager.add(new ProgressSubscriber<AddressItem>(mContext, null) {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    startService();
                    // Error messages containing "Null" are not toasted; others are.
                    if (!la.xiong.androidquick.tool.StringUtils.isEmpty(e.getMessage()) && !e.getMessage().contains("Null")) {
                        ToastUtils.showShort(e.getMessage());
                    }
                }

                @Override
                public void onNext(AddressItem str) {
                    // Same fields as loadAddressList sets, taken from the default address.
                    searchManager.getParams().setLatitude(String.valueOf(str.getLatitude()));
                    searchManager.getParams().setLongitude(String.valueOf(str.getLongitude()));
                    searchManager.getParams().setProvince(str.getProvince());
                    searchManager.getParams().setCity(str.getCity());
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(str.getAddressPre()).append(str.getAddressDetail());
                    searchManager.getParams().setAddress(buffer.toString());
                    tvBijiaAddress.setText(buffer.toString());
                    mRefreshLayout.autoRefresh();
                }

            }));
        }
    }

    /**
     * Loads the list that scrolls in tvMeTip. Each list entry is itself a JSON string whose "name"
     * value is appended with a fixed suffix.
     */
    public void getMarrQure() {
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{}}";
        Observable<String> observable = EasyHttp.post("/trade/tradeRoll")
                .upJson(json)
                .execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage()) && !e.getMessage().contains("Null")) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String str) {
                List<String> commentlists = JSON.parseObject(MySutls.getJsonKeyStr(str, "list"), new TypeReference<List<String>>() {
                });
                StringBuffer stringBuffer = new StringBuffer();
                // A null or empty list leaves the notice text as it was.
                if (commentlists != null && commentlists.size() != 0) {
                    for (int i = 0; i < commentlists.size(); i++) {
                        stringBuffer.append(MySutls.getJsonKeyStr(commentlists.get(i), "name"));
                        stringBuffer.append("   入驻成功,   ");
                    }
                    tvMeTip.setText(stringBuffer.toString());
                    // An Android TextView in marquee mode scrolls only while selected, so this
                    // starts the scroll.
                    tvMeTip.setSelected(true);
                }
            }

        }));

    }


    /**
     * Receives AMap fixes. Only a non-null fix with error code 0 is used, and location stops after
     * that first success.
     */
    private AMapLocationListener mListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    LogUtils.iTag("Amap", JSON.toJSONString(aMapLocation));
                    locationService.stop();
                    Double latitude = aMapLocation.getLatitude();//获取纬度
                    Double longitude = aMapLocation.getLongitude();//获取经度
                    // Values are saved as strings under the keys setLocationParams reads. It then
                    // applies them only if the address is non-empty.
                    SPUtils.getInstance().put("longitude", String.valueOf(longitude));
                    SPUtils.getInstance().put("latitude", String.valueOf(latitude));
                    SPUtils.getInstance().put("province", aMapLocation.getProvince());
                    SPUtils.getInstance().put("city", aMapLocation.getCity());
                    SPUtils.getInstance().put("address", aMapLocation.getAddress());
                    setLocationParams();
                }
            }
        }
    };

    /**
     * Any running service is stopped before a new one is made, so repeated calls leave only one
     * active listener.
     */
    private void startService() {
        if (locationService != null) {
            locationService.stop();
        }
        locationService = new LocationGDService(mContext);
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getOption());
        locationService.start();
    }

    /**
     * Stops positioning with the fragment so the listener gets no fix after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationService != null) {
            locationService.stop();
        }
    }

    /**
     * Posts one page of 10 products built from the current params. Page 1 replaces the list and
     * later pages append.
     */
    public void loadSearchResult() {
        // A category id of 0 becomes null, and fastjson leaves null fields out by default, so the
        // request carries no categoryId at all.
        if (searchManager.getParams().getCategoryId() != null && searchManager.getParams().getCategoryId() == 0) {
            searchManager.getParams().setCategoryId(null);
        }
        String paramstr = JSONObject.toJSONString(searchManager.getParams());
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"page\":{\"pageNum\":" + pageNum + ",\"pageSize\":10},\"params\":" + paramstr + "}";
        String requestUrl = "/product/common/home/page";
        Observable<String> observable = EasyHttp.post(requestUrl)
                .upJson(json)
                .execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                LogUtils.iTag("loadSearchResult", e.getMessage());
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (!la.xiong.androidquick.tool.StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
                // A failed load-more steps back one page, so the next load-more asks for the same
                // page again.
                pageNum = Math.max(1, pageNum - 1);
                if (mdatas.isEmpty()) {
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                }
            }

            @Override
            public void onNext(String str) {
                super.onNext(str);
                LogUtils.iTag("loadSearchResult", str);
                // An empty body resets to page 1 and clears the list, the same as no results.
                if (TextUtils.isEmpty(str)) {
                    pageNum = 1;
                    mdatas.clear();
                    mbiJiaAdapter.notifyDataSetChanged();
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                    rcProduct.setVisibility(View.INVISIBLE);
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                } else {
                    // total is read from the "total" key; a missing or non-numeric value makes
                    // parseInt throw.
                    int total = Integer.parseInt(MySutls.getJsonKeyStr(str, "total"));
                    // Marks loading finished; the total == 0 branch below sets it back to empty.
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    // Zero results end both spinners, block further load-more and hide the list
                    // behind the empty tip.
                    if (total == 0) {
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                        mRefreshLayout.setNoMoreData(true);
                        mdatas.clear();
                        mbiJiaAdapter.notifyDataSetChanged();
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                        rcProduct.setVisibility(View.INVISIBLE);
                    } else {
                        rcProduct.setVisibility(View.VISIBLE);
                        // Page 1 means a refresh, so older items are dropped before appending.
                        if (pageNum == 1 && mdatas.size() > 0) {
                            mdatas.clear();
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        List<BijiaNewItem> commentlists = JSON.parseObject(MySutls.getJsonKeyStr(str, "list"), new TypeReference<List<BijiaNewItem>>() {
                        });
                        mdatas.addAll(commentlists);
                        mbiJiaAdapter.notifyDataSetChanged();
                        // Load-more stays open while fewer than total items are held. With total
                        // 23: page 1 holds 10, page 2 holds 20, and page 3 brings 23, which ends
                        // it with no more data.
                        if (mdatas.size() < total) {
                            mRefreshLayout.setNoMoreData(false);
                        } else {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
            }

        }));
    }


    /**
     * Replaced by getBannerUrls with only the banners that have an image, so click positions index
     * it directly.
     */
    private List<BannerBean> bannerlists;

    /**
     * Requests the home banners with an empty token as device_web; like loadInfor, it falls back
     * to a cached copy when the network fails.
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
            public void onNext(String str) {
                LogUtils.iTag("banneryuanyou", str);
                bannerlists = JSON.parseObject(str, new TypeReference<List<BannerBean>>() {
                });
                // Filtering happens before display, so images, bannerlists and the link lists all
                // use the same order.
                showBanner(getBannerUrls(bannerlists));
            }
        }));
    }

    /**
     * Banners without an image are skipped entirely and the field bannerlists keeps only the shown
     * banners, so image, link and title indexes match. dataLinklist and dataLinktitle are only
     * appended to, never cleared in this class.
     */
    private List<String> getBannerUrls(List<BannerBean> bannerlists) {
        List<String> datalist = new ArrayList<>();
        List<BannerBean> shownlist = new ArrayList<>();
        for (BannerBean bannerlist : bannerlists) {
            if (!StringUtils.isEmpty(bannerlist.getAppImgUrl())) {
                // Each image URL is a fixed viewer base plus the banner's appImgUrl.
                datalist.add("https://www.market.example:9999/view/" + bannerlist.getAppImgUrl());
                shownlist.add(bannerlist);
                dataLinklist.add(bannerlist.getUrl());
                dataLinktitle.add(bannerlist.getTitle());
            }
        }
        this.bannerlists = shownlist;
        return datalist;

    }

    /**
     * Shows the images with corners rounded by 15 and routes taps by banner type through
     * bannerlists at the tapped position.
     */
    private void showBanner(List<String> imgs) {
        LogUtils.iTag("banneryuanyou", "imgs" + JSON.toJSONString(imgs));
        setClipViewCornerRadius(bannerHome, 15);
        bannerHome.setImages(imgs)
                .setImageLoader(new GlideImageLoaders())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        BannerBean bannerBean = bannerlists.get(position);
                        // A "shop" banner reads its product. Share-buy products open a web detail
                        // page using the banner URL as the id; others go to ProductDetailActivity.
                        if (bannerBean.getType().equals("shop")) {
                            if (bannerBean.getProduct().isShareBuy()) {
                                Bundle bundle = new Bundle();
                                bundle.putString("title", dataLinktitle.get(position));
                                bundle.putString("webUrl", "https://www.market.example/h5/#/spellorderdetail/" + bannerBean.getUrl() + "?" + "token=" + Constants.token);
                                readyGo(WebViewActivity.class, bundle);
                            } else {
                                Bundle bundle = new Bundle();
                                // For shop banners that are not share-buy, getUrl() must be a
                                // decimal integer or Integer.valueOf throws.
                                bundle.putInt("id", Integer.valueOf(bannerBean.getUrl()));
                                readyGo(ProductDetailActivity.class, bundle);
                            }

                        } else {
                            // Any other type opens the banner's URL as-is in the web view, with
                            // the matching title.
                            Bundle bundle = new Bundle();
                            bundle.putString("title", dataLinktitle.get(position));
                            bundle.putString("webUrl", bannerBean.getUrl());
                            readyGo(WebViewActivity.class, bundle);
                        }
                    }

                })
                .start();
    }

}
