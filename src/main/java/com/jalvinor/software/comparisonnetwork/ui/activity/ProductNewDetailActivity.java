/*
 * Shows one product's detail page. It reads the product id from the launching intent, fetches the
 * detail, and fills the header views, the banner and four tabbed fragments. From there the user
 * can claim coupons, collect or share the product, call the seller, or add it to the cart and buy
 * it. Buying is a chain of requests, each started from the previous one's success: customer
 * status, certificate check, default address (buy-now only), cart count, then the cart add, which
 * either opens order confirmation or refreshes the cart badge. The fields id, mNewGoodDetail,
 * userid and strPhone are shared state, filled by initPrepardDate and loadDetail and read by the
 * click handlers, the quantity watcher and the coupon requests. A scroll listener swaps between an
 * in-page tab strip and a pinned copy, and both strips follow the same ViewPager.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.AddressItem;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CouponData;
import com.jalvinor.software.comparisonnetwork.ui.Entity.NewGoodDetail;
import com.jalvinor.software.comparisonnetwork.ui.Entity.OilBeanParams;
import com.jalvinor.software.comparisonnetwork.ui.Entity.Userinfo;
import com.jalvinor.software.comparisonnetwork.ui.adapter.BaseMainFragmentAdapter;
import com.jalvinor.software.comparisonnetwork.ui.adapter.CouponItemShopPopAdapter;
import com.jalvinor.software.comparisonnetwork.ui.fragments.ProductCommentFragment;
import com.jalvinor.software.comparisonnetwork.ui.fragments.ProductDetaiAnnexFragment;
import com.jalvinor.software.comparisonnetwork.ui.fragments.ProductDetaiParamsFragment;
import com.jalvinor.software.comparisonnetwork.ui.fragments.ProductDetailPriceFragment;
import com.jalvinor.software.comparisonnetwork.ui.manager.ShoppingCarBiz;
import com.jalvinor.software.comparisonnetwork.utils.GlideImageLoaders;
import com.jalvinor.software.comparisonnetwork.utils.MyScreenUtil;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.utils.UserUtils;
import com.jalvinor.software.comparisonnetwork.widget.ColorFlipPagerTitleView;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;
import com.jalvinor.software.comparisonnetwork.widget.dialog.writeDialog.CouponDpDialog;
import com.jalvinor.software.comparisonnetwork.widget.dialog.writeDialog.ShareDialog;
import com.jalvinor.software.comparisonnetwork.widget.dialog.writeDialog.SuccessDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import la.xiong.androidquick.tool.DialogUtil;
import la.xiong.androidquick.tool.ToastUtil;
import la.xiong.androidquick.ui.base.QuickActivity;
import la.xiong.androidquick.ui.dialog.CommonDialog;
import la.xiong.androidquick.ui.eventbus.EventCenter;
import la.xiong.androidquick.ui.permission.EasyPermissions;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Description : 新版商品详情界面
 */
public class ProductNewDetailActivity extends BaseActivity implements DemoHelper.AddressDataSyncListener {

    /**
     * Hosts the four tab fragments; its height is set at runtime by dealWithViewPager rather than
     * by the layout.
     */
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Pinned tab strip, made visible only once the in-page strip scrolls under the status bar; its
     * navigator is built in initMagicIndicator.
     */
    @BindView(R.id.magic_indicator_title)
    MagicIndicator magicIndicatorTitle;
    @BindView(R.id.banner_yuanyou)
    Banner bannerHome;
    @BindView(R.id.tv_detail_name)
    TextView tvDetailName;
    @BindView(R.id.tv_detail_price)
    TextView tvDetailPrice;
    @BindView(R.id.tv_detai_dingjin)
    TextView tvDetaiDingjin;
    @BindView(R.id.tv_detail_payway)
    TextView tvDetailPayway;
    @BindView(R.id.tv_detail_payway2)
    TextView tvDetailPayway2;
    @BindView(R.id.tv_detail_account_mode)
    TextView tvDetailAccountMode;
    @BindView(R.id.tv_detail_aready_sale)
    TextView tvDetailAreadySale;
    @BindView(R.id.tv_detail_shoper_name)
    TextView tvDetailShoperName;
    @BindView(R.id.tv_detail_shoper_address)
    TextView tvDetailShoperAddress;
    @BindView(R.id.tv_detail_shoper_cycle)
    TextView tvDetailShoperCycle;
    @BindView(R.id.tv_detail_shoper_people)
    TextView tvDetailShoperPeople;
    /**
     * Purchase quantity as typed text. The watcher keeps it between the product's minimum and
     * available quantity, and addCar sends it unchanged as qty.
     */
    @BindView(R.id.et_number)
    EditText etNumber;
    /**
     * Buy-now button. Its background and clickability are set once at startup from account
     * permissions and again when the detail loads, where an expired price disables it.
     */
    @BindView(R.id.tv_buy_now)
    TextView tvBuyNow;
    /**
     * Cart count badge, hidden when the returned count is empty or 0.
     */
    @BindView(R.id.tv_good_number)
    TextView tvGoodNumber;
    /**
     * Custom scroll view whose setNeedScroll flag the scroll listener turns off while the pinned
     * strip is showing and back on when it hides.
     */
    @BindView(R.id.scrollView)
    JudgeNestedScrollView scrollView;
    @BindView(R.id.tv_isQuotaPay)
    TextView tvIsQuotaPay;
    @BindView(R.id.tv_detail_shoper_vip_phone)
    TextView tvDetailShoperVipPhone;  //vip可见
    @BindView(R.id.tv_detail_shoper_qiye)
    TextView tvDetailShoperQiye;
    @BindView(R.id.tv_isPriceExpired)
    TextView tvIsPriceExpired;

    /**
     * In-page tab strip. Its on-screen Y position drives both the footer and the pinned-strip
     * visibility; its navigator is built in initMagicIndicatorTitle.
     */
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicatort;
    /**
     * Bottom action bar, hidden once the in-page strip comes within 40dp of the status bar.
     */
    @BindView(R.id.lin_fooler)
    RelativeLayout linFooler;
    /**
     * Collect icon; a red round background means collected, gray means not, always kept in line
     * with isCollect.
     */
    @BindView(R.id.iv_detail_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_detail_store)
    TextView tvDetailStore;
    /**
     * Divider shown and hidden together with the pinned strip.
     */
    @BindView(R.id.line_view2)
    View lineView2;
    @BindView(R.id.line_view)
    View lineView1;
    @BindView(R.id.tv_minBuyQty)
    TextView tvMinBuyQty;  //最小购买量


    private BaseMainFragmentAdapter mBaseMainFragmentAdapter;
    int toolBarPositionY = 0;
    /**
     * Tab fragments in the same order as mTitles. The two must stay aligned, because a title's
     * index is the page index passed to setCurrentItem.
     */
    private List<Fragment> fragments;


    /**
     * 标题数据集合
     */
    private String[] mTitles = {"商品", "参数与规格", "评价", "价格走势"};


    private CommonDialog commonDialog;
    private CommonDialog tipOne;
    private CommonDialog tipTwo;

    /**
     * Fixed-size list view over mTitles, read by both navigator adapters for the tab count and the
     * title text.
     */
    private List<String> mDataList = Arrays.asList(mTitles);
    /**
     * Last product detail returned by loadDetail; null until that request succeeds. Read by the
     * quantity watcher, sharing, the coupon dialog and the order launch.
     */
    private NewGoodDetail mNewGoodDetail;
    /**
     * Product id from the intent. It stays 0 when the intent has no initValues bundle or no id
     * key. Every product request sends it, and the comment fragment receives a copy.
     */
    private int id = 0;
    /**
     * Local collected state, seeded from the detail's collect flag and flipped on each successful
     * collect request.
     */
    boolean isCollect = false;
    /**
     * Seller contact phone from the detail; the customer-service click dials it unless it is empty
     * or the VIP placeholder text.
     */
    private String strPhone;

    /**
     * Seller's user id as text, set from the detail. It is sent as shopId in both coupon requests
     * and appears in the seller page address.
     */
    private String userid;
    /**
     * Coupons the shop can hand out, refilled by loadAllCoupon; the coupon dialog's adapter wraps
     * this same list instead of a copy.
     */
    private List<CouponData> couponDatas;
    private CouponItemShopPopAdapter mAdaptershop;
    /**
     * Address of the first banner image, used as the share image; stays null when the product has
     * no attachments.
     */
    private String shareImg;
    /**
     * Space-separated summary of the product parameters, built in loadDetail.
     */
    private String shareContent;

    /**
     * Returns false so the base class adds no default title bar; the layout carries its own back
     * button.
     */
    @Override
    protected boolean isLoadDefaultTitleBar() {
        return false;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activvity_product_new_detail;
    }

    /**
     * Order matters here. initPrepardDate reads the id before the fragments and the detail request
     * use it. The pager is resized through a posted runnable. loadDetail runs after the button's
     * default state is set, so its price check can override that state.
     */
    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {

        setStatusBarTransparent();
        changeStatusBarColor(R.color.white);

        initPrepardDate();

        // Works from the in-page strip's absolute screen Y, not from scrollY. Example: with a 72px
        // status bar and 40dp = 120px at density 3, the footer threshold is 192px; at y = 150 the
        // footer hides, while the pinned strip stays hidden until y drops below 72.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {


                int[] location = new int[2];
                magicIndicatort.getLocationOnScreen(location);
                int yPosition = location[1];
                if (yPosition < MyScreenUtil.getStatusBarHeight(mContext) + SizeUtils.dp2px(40)) {
                    linFooler.setVisibility(View.GONE);
                } else {
                    linFooler.setVisibility(View.VISIBLE);
                }

                if (yPosition < MyScreenUtil.getStatusBarHeight(mContext)) {
                    magicIndicatorTitle.setVisibility(View.VISIBLE);
                    lineView2.setVisibility(View.VISIBLE);
                    scrollView.setNeedScroll(false);
                } else {
                    magicIndicatorTitle.setVisibility(View.GONE);
                    lineView2.setVisibility(View.GONE);
                    scrollView.setNeedScroll(true);
                }

            }
        });
        // Posted to the scroll view's message queue, so the sizing runs after this setup method
        // has returned rather than during it.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                dealWithViewPager();
            }
        });
        //如果是主账号可允许下单
        if (UserUtils.isMasterAccount() || DemoHelper.getInstance().isHasOrderPM()) {
            tvBuyNow.setBackgroundResource(R.drawable.bg_detail_buy_now);
            tvBuyNow.setClickable(true);
        } else {
            //不允许下单
            tvBuyNow.setBackgroundResource(R.drawable.bg_detail_gray_car);
            tvBuyNow.setClickable(false);
        }

        // Starts the detail request. Its success also sets the quantity, the banner and the seller
        // id, and starts the coupon load.
        loadDetail();

        // Watches the quantity field. Each setText inside afterTextChanged fires this watcher
        // again with the new text, which is then re-checked and normally left alone.
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int selectionStart = etNumber.getSelectionStart();
                int selectionEnd = etNumber.getSelectionEnd();
                String str = etNumber.getText().toString();
                // Input longer than three characters that fails isOnlyPointNumber shows the toast
                // and loses the character just before the cursor, that is, the one just typed.
                if (str.length() > 3 && !ShoppingCarBiz.isOnlyPointNumber(etNumber.getText().toString())) {
                    ToastUtil.showToast("您输入的数字保留在小数点后两位");
                    s.delete(selectionStart - 1, selectionEnd);
                    etNumber.setText(s);
                    etNumber.setSelection(etNumber.length());
                } else if (!TextUtils.isEmpty(str)) {
                    // A lone point or a lone 0 is cleared rather than clamped, so the field may
                    // end up empty; addCar then sends nothing.
                    if (str.equals(".")) {
                        etNumber.setText("");
                    } else if (str.equals("0")) {
                        etNumber.setText("");
                    } else {
                        // Clamps only when the available quantity is at least the minimum.
                        // Example: qty 50 and minimum 5; typing 60 becomes 50, typing 3 becomes 5,
                        // and 12 stays. If qty is below the minimum, nothing is clamped.
                        int maxBuyQty = mNewGoodDetail.getQty();
                        double currentNum = Double.parseDouble(str);
                        int minBuyQty = mNewGoodDetail.getMinBuyQty();
                        if (maxBuyQty >= minBuyQty) {
                            if (currentNum > maxBuyQty) {
                                etNumber.setText(String.valueOf(maxBuyQty));
                            }
                            if (currentNum < minBuyQty) {
                                etNumber.setText(String.valueOf(minBuyQty));
                            }

                        }
                    }
                }
            }
        });

    }

    /**
     * Claims the shop's coupons for this product. On success the success dialog is shown.
     */
    private void getAllCoupon() {

        // param is the request envelope (token, device, nested params); params names the shop, the
        // send method and the product.
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", userid);
        params.put("sendMethod", "viewproduct"); //发放方式
        params.put("productId", id);

        param.put("token", Constants.token);
        param.put("device", "android");
        param.put("params", params);

        // The response body is ignored; any successful reply opens the success dialog. On error,
        // the server message (if any) and a fixed failure toast are both shown.
        Observable<String> observable = EasyHttp.post("/myCoupon/customer/send")
                .upJson(JSON.toJSONString(param))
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
                ToastUtil.showToast("领取失败！");
            }

            @Override
            public void onNext(String str) {
                showCouponDialogSuccess();
            }


        }));
    }

    /**
     * Asks which of this shop's coupons can be received for this product, using the same envelope
     * as getAllCoupon. In this class it is called only from loadDetail's success, after userid is
     * set and only when a token exists.
     */
    private void loadAllCoupon() {

        Map<String, Object> param = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", userid);
        params.put("sendMethod", "viewproduct"); //发放方式
        params.put("productId", id);

        param.put("token", Constants.token);
        param.put("device", "android");
        param.put("params", params);

        Observable<String> observable = EasyHttp.post("/myCoupon/customer/shopCanReciveActivityCoupon")
                .upJson(JSON.toJSONString(param))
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
                // Cleared first so a repeated load replaces the list rather than appending to it;
                // the open dialog's adapter shares this list.
                couponDatas.clear();

                // The response's list field is parsed as plain strings, each wrapped in a
                // CouponData. A missing or empty list leaves couponDatas empty, and then no dialog
                // appears.
                List<String> coupons = JSON.parseObject(MySutls.getJsonKeyStr(str, "list"), new TypeReference<List<String>>() {
                });
                if (coupons != null && coupons.size() > 0) {
                    List<CouponData> couponDatast = new ArrayList<>();
                    for (int i = 0; i < coupons.size(); i++) {
                        CouponData couponData = new CouponData();
                        couponData.setCoupon(coupons.get(i));
                        couponDatast.add(couponData);
                    }

                    couponDatas.addAll(couponDatast);

                }

                if (couponDatas.size() > 0) {
                    showCouponDialog();
                }

            }


        }));

    }

    private CouponData currentCouponData;

    /**
     * Builds the coupon sheet. The dialog calls initAdapterView with its root view to bind the
     * list, and submit to claim the coupons through getAllCoupon.
     */
    private void showCouponDialog() {
        CouponDpDialog couponDpDialog = CouponDpDialog.create(getSupportFragmentManager(), new CouponDpDialog.CouponLisener() {
            @Override
            public void initAdapterView(View view) {

                RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

                mAdaptershop = new CouponItemShopPopAdapter(couponDatas);
                // The shop name comes from the loaded detail; this is reached only after
                // loadDetail has stored it, since loadAllCoupon runs from that success.
                mAdaptershop.setShopName(mNewGoodDetail.getUserName());

                mAdaptershop.openLoadAnimation(3);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(mAdaptershop);

            }

            @Override
            public void submit() {
                getAllCoupon();
            }


        });
        couponDpDialog.showCoupon();
    }

    /**
     * Confirms a successful claim; its submit button opens MyCouponActivitys.
     */
    private void showCouponDialogSuccess() {
        SuccessDialog couponDpDialog = SuccessDialog.create(getSupportFragmentManager(), new SuccessDialog.CouponLisener() {
            @Override
            public void initAdapterView(View view) {

            }

            @Override
            public void submit() {
                readyGo(MyCouponActivitys.class);

            }


        });
        couponDpDialog.showCoupon();
    }


    /**
     * Sets the pager height to the screen height minus the status bar and 60dp. Example: a 1920px
     * screen, 72px status bar and density 3 give 1920 - 72 - 180 = 1668px.
     */
    private void dealWithViewPager() {

        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        int sreenheight = ScreenUtils.getScreenHeight();
        magicIndicatorTitle.getHeight();
        int statebarheigh = MyScreenUtil.getStatusBarHeight(mContext);
        int NoincludSystemHeight = Utils.getApp().getResources().getDisplayMetrics().heightPixels;
        int includSystemHeight = ScreenUtils.getScreenHeight();
        LogUtils.iTag("outheiht", "NoincludSystemHeight===>" + NoincludSystemHeight);
        LogUtils.iTag("outheiht", "includSystemHeight===>" + includSystemHeight);
        params.height = sreenheight - statebarheigh - SizeUtils.dp2px(60);

        viewPager.setLayoutParams(params);
    }

    /**
     * Must run first in initViewsAndEvents, because the id read here is what initFragment copies
     * into the comment fragment.
     */
    private void initPrepardDate() {
        //处理获取数据
        Bundle bundle = getIntent().getBundleExtra("initValues");
        if (bundle != null && bundle.containsKey("id")) {
            id = bundle.getInt("id", -1);
            LogUtils.iTag("shoudaoleme", "id" + id);
        }

        // Created before any request starts, since loadAllCoupon and the coupon dialog adapter
        // both work on this list.
        couponDatas = new ArrayList<>();
        //初始化frament
        initFragment();

        //设置fragment
        mBaseMainFragmentAdapter = new BaseMainFragmentAdapter(getSupportFragmentManager(), 4, fragments);
        mBaseMainFragmentAdapter.setDestroy(true);
        viewPager.setAdapter(mBaseMainFragmentAdapter);
        // With four pages, a limit of 4 keeps every tab fragment alive once created, so switching
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(4);
        initMagicIndicatorTitle();
        initMagicIndicator();

        // Both strips are driven by hand from this listener. A swipe, or a tap on either strip's
        // title, therefore moves both in step.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicatorTitle.onPageScrolled(position, positionOffset, positionOffsetPixels);
                magicIndicatort.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                magicIndicatorTitle.onPageSelected(position);
                magicIndicatort.onPageSelected(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicatorTitle.onPageScrollStateChanged(state);
                magicIndicatort.onPageScrollStateChanged(state);

            }
        });
    }

    /**
     * @Description : 初始化fragment
     */
    public void initFragment() {
        // Added in the same order as mTitles: goods, parameters and specs, reviews, price trend.
        fragments = new ArrayList<>();

        Bundle bundlepc = new Bundle();
        // The price-trend fragment receives isWZ = true as an argument.
        bundlepc.putBoolean("isWZ", true);
        ProductDetailPriceFragment productDetailPriceFragment = new ProductDetailPriceFragment();
        productDetailPriceFragment.setArguments(bundlepc);
        ProductCommentFragment productCommentFragment = new ProductCommentFragment();
        // The comment fragment's id is assigned directly, so this must run after initPrepardDate
        // has read the id; a later change to id would not reach it.
        productCommentFragment.id = this.id;


        fragments.add(new ProductDetaiAnnexFragment());
        fragments.add(new ProductDetaiParamsFragment());
        fragments.add(productCommentFragment);
        fragments.add(productDetailPriceFragment);
    }

    /**
     * @Description : 显示标头指标
     */
    private void initMagicIndicatorTitle() {


        // Builds the navigator for magicIndicatort, the in-page strip; initMagicIndicator builds
        // an identical one for the pinned strip. Adjust mode spreads the four titles across the
        // full width.
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color.text_back));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.top_red));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A title tap jumps without animation; the page listener then moves both
                        // strips to the new index.
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 60dp width instead of the title's
                // width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 60));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(mContext, R.color.top_red));

                return indicator;
            }
        });
        magicIndicatort.setNavigator(commonNavigator);


    }

    /**
     * @Description : 显示吸顶指标
     */
    private void initMagicIndicator() {

        // Same configuration as in initMagicIndicatorTitle; each MagicIndicator needs its own
        // CommonNavigator instance.
        CommonNavigator commonNavigator2 = new CommonNavigator(mContext);
        commonNavigator2.setScrollPivotX(0.65f);
        commonNavigator2.setAdjustMode(true);
        commonNavigator2.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color.text_back));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.top_red));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 60));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(mContext, R.color.top_red));

                return indicator;
            }
        });
        magicIndicatorTitle.setNavigator(commonNavigator2);

    }

    /**
     * Collecting, adding to cart, buying and opening the cart go through tologin, whose callback
     * runs once the user is logged in. The other actions run directly.
     */
    @OnClick({R.id.iv_detail_back, R.id.iv_detail_collect, R.id.iv_detail_share, R.id.tv_add_car, R.id.tv_buy_now, R.id.lin_detail_kefu, R.id.lin_detail_shop, R.id.lin_detail_car, R.id.tv_jian, R.id.tv_add})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_detail_back: //返回
                finish();

                break;

            case R.id.iv_detail_collect: //收藏
                tologin(new LogincallBack() {
                    @Override
                    public void loginsuccess() {
                        //已经登录
                        requestcollect();
                    }
                });
                break;
            case R.id.iv_detail_share: //分享
                // Share payload from the loaded detail: category name as title, price per ton as
                // description, the first banner image, and the product's web page built from its
                // id.
                Map<String, String> map = new HashMap<>();
                map.put("title", mNewGoodDetail.getCategoryName());
                map.put("description", mNewGoodDetail.getPrice() + "元/吨");
                map.put("imageurl", shareImg);
                map.put("url", "https://www.market.example/h5/#/product/" + mNewGoodDetail.getId());
                ShareDialog shareDialog = new ShareDialog(getSupportFragmentManager(), this, map);
                shareDialog.shareOnlyWXDialog();
                break;
            // Add-to-cart and buy-now both start loadInfor, with 1 for cart and 2 for buy now. By
            // the time addCar runs, these have become buyNow 0 and 1 respectively.
            case R.id.tv_add_car: //加入进货車
                tologin(new LogincallBack() {
                    @Override
                    public void loginsuccess() {
                        //已经登录
                        loadInfor(1);
                    }
                });

                break;
            case R.id.tv_buy_now:  //立即购买
                tologin(new LogincallBack() {
                    @Override
                    public void loginsuccess() {
                        //已经登录
                        loadInfor(2);

                    }
                });

                break;
            case R.id.lin_detail_kefu: //客服
                // The VIP placeholder text counts as no phone, so only a real number reaches the
                // permission check and the dialer.
                if (!MySutls.isEmpty(strPhone) && !strPhone.equals("VIP可见")) {
                    permissionsCheck();
                } else {
                    ToastUtils.showShort("vip可见");
                }

                break;
            case R.id.lin_detail_shop: { //商家传入id
                Bundle bundle = new Bundle();
                bundle.putString("title", "商家信息");
                // Opens the seller's page in the in-app web view, passing userid in the path and
                // the token and a hide flag in the query.
                bundle.putString("webUrl", "https://www.market.example/h5/#/trafficker/" + userid + "?&token=" + Constants.token + "&hide=yes");
                readyGo(WebViewActivity.class, bundle);


                break;
            }
            case R.id.lin_detail_car: //进货车
                tologin(new LogincallBack() {
                    @Override
                    public void loginsuccess() {
                        Bundle bundle = new Bundle();
                        bundle.putString("frompage", "2");
                        bundle.putString("changebar", "red");
                        readyGo(GoodCar.class, bundle);
                    }
                });
                break;
            case R.id.tv_jian: //减
                //只有当数量大于等于2才能减
                String s1 = etNumber.getText().toString();
                if (!TextUtils.isEmpty(s1)) {
                    // Parsed as a double so decimal quantities are compared too; at 1.5 the minus
                    // button does nothing.
                    double isZishu = Double.parseDouble(s1);
                    if (isZishu >= 2) {
                        ShoppingCarBiz.addOrReduceGoodsNum(false, etNumber);
                    }
                }
                break;
            case R.id.tv_add: //加
                // No upper bound is checked here; if the new text exceeds the available quantity,
                // the watcher clamps it when the field changes.
                ShoppingCarBiz.addOrReduceGoodsNum(true, etNumber);
                break;
            default:
                break;
        }
    }

    /**
     * First step of the purchase chain. It reads the customer profile (cache mode FIRSTREMOTE
     * under a fixed cache key) and decides whether trading is allowed before anything is added.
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
                // An account type of 0 stops at showTip3 before the status is even read.
                Userinfo userinfo = JSON.parseObject(str, Userinfo.class);

                if (userinfo.getType() == 0) { //等于0公司验证不通过 跳去弹出框
                    showTip3();
                } else {
                    String state = userinfo.getStatus();
                    // Under review shows showTip4 and a refusal shows showTip5; both stop the
                    // chain.
                    if (state.equals("shen_he_zhong")) {
                        //审核中  不能交易 审核中
                        showTip4();
                    } else if (state.equals("refuse")) {//审核拒绝
                        showTip5();
                    } else {
                        // Only a passed account is checked for tlUuid. An empty one shows showTip8
                        // and returns before the certificate check. Any status other than the
                        // three named also falls through to orderCertCheck.
                        if (state.equals("pass")) {
                            //取得钱包状态
                            String tlUuid = userinfo.getTlUuid();
                            if (TextUtils.isEmpty(tlUuid)) {
                                //不能交易
                                showTip8("至少维护一个已绑定安全手机的收款账户");

                                return;

                            }
                        }

                        //二次校验证书到期 ，是否过期
                        orderCertCheck(type);
                    }
                }
            }
        }));
    }

    /**
     * 证书是否过期
     */
    public void orderCertCheck(int type) {
        // Second step of the chain; any successful reply continues it, whatever its body.
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{}}";
        Observable<String> observable = EasyHttp.post("/indentAPI/customer/orderCertCheck")
                .upJson(json)
                .execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);

                // Only error code 220420 produces a dialog, with e.getMessage() inserted twice
                // into its text; other errors show nothing beyond the base subscriber.
                if (e.getCode() == 220420) {
                    showTip9("检测到您" + e.getMessage() + "已经到期，请至系统【账号设置】-【企业信息】中更换最新" + e.getMessage());
                }


            }

            @Override
            public void onNext(String s) {
                //下单
                Log.e("str", s);
                // Cart (type 1) skips the address check and calls checkItem(0), so addCar sends
                // buyNow 0. Buy-now needs a default address first and ends with buyNow 1.
                if (type == 1) { //购物车
                    checkItem(0);
                } else {//下单

                    checkAddress();
                }

            }
        }));

    }

    /**
     * The id is sent as a quoted string inside a hand-built JSON body, whereas requestcollect and
     * addCar send it as a bare number.
     */
    public void loadDetail() {
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{\"id\":\"" + id + "\"}}";

        Observable<NewGoodDetail> nd = EasyHttp.post("/product/common/details")
                .upJson(json)
                .execute(NewGoodDetail.class);
        nd.subscribe(progressSbManager.add(new ProgressSubscriber<NewGoodDetail>(mContext, null) {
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
            public void onNext(NewGoodDetail nd) {
                // Stored before etNumber.setText below, because that call fires the quantity
                // watcher, which reads mNewGoodDetail.
                mNewGoodDetail = nd;
                tvIsQuotaPay.setVisibility(nd.isQuotaPay() ? View.VISIBLE : View.GONE);
                tvDetailName.setText(nd.getCategoryName());
                tvDetailPrice.setText(nd.getPrice() + "元/吨");

                // An expired price greys out and disables buying. Otherwise buying is enabled
                // only when the account may place orders.
                if (nd.isPriceExpired()) {
                    tvIsPriceExpired.setVisibility(View.VISIBLE);
                    tvBuyNow.setBackgroundResource(R.drawable.bg_detail_gray_car);
                    tvBuyNow.setClickable(false);
                } else {
                    tvIsPriceExpired.setVisibility(View.GONE);
                    if (UserUtils.isMasterAccount() || DemoHelper.getInstance().isHasOrderPM()) {
                        tvBuyNow.setBackgroundResource(R.drawable.bg_detail_buy_now);
                        tvBuyNow.setClickable(true);
                    }
                }
                tvMinBuyQty.setText("最小购买量" + nd.getMinBuyQty() + "吨");
                tvDetailStore.setText(String.format("库存%s吨", nd.getStock()));
                // A deposit percentage of 0 shows the no-deposit text instead of 0%.
                tvDetaiDingjin.setText(nd.getDepositPercentage() == 0 ? "无" : nd.getDepositPercentage() + "%");
                tvDetailPayway.setText(String.format("担保模式：%s", nd.getPayWayCN()));
                tvDetailPayway2.setText(String.format("支付方式：%s", nd.getPaymentMethodsCN()));
                tvDetailAccountMode.setText(String.format("入账模式：%s", nd.getEntryModeCN()));

                tvDetailAreadySale.setText("" + nd.getSales());
                tvDetailShoperName.setText(String.format("%s：%s", nd.getBusinessTypeCN(), nd.getUserName()));
                tvDetailShoperAddress.setText(String.format("提货地址：%s%s", nd.getAddressPre(), nd.getStoreAddress()));
                tvDetailShoperCycle.setText(String.format("提货周期：%s天", nd.getCycle()));
                tvDetailShoperPeople.setText("联系人：" + nd.getContactName());
                // The field starts at the minimum purchase quantity. With a minimum of 0, the
                // watcher clears the field instead.
                etNumber.setText(String.valueOf(nd.getMinBuyQty()));

                strPhone = nd.getContactPhone();
                // An empty phone or the VIP placeholder shows the placeholder text; the raw value
                // is still kept in strPhone for the call button's check.
                if (nd.getContactPhone().isEmpty() || nd.getContactPhone().equals("VIP可见")) {
                    tvDetailShoperVipPhone.setText("联系电话：VIP可见");
                } else {
                    tvDetailShoperVipPhone.setText("联系电话：" + nd.getContactPhone());

                }
                tvDetailShoperQiye.setText(String.format("品牌：%s", nd.getRealUserName()));
                // Must be set before loadAllCoupon below, which sends it as shopId.
                userid = String.valueOf(nd.getUserId());
                String goodDetailStr = JSON.toJSONString(nd);
                // Broadcasts the whole detail, serialized to JSON, with event code 1013 for
                // EventBus subscribers.
                EventBus.getDefault().post(new EventCenter<String>(1013, goodDetailStr));

                isCollect = nd.isCollectFlag();
                if (isCollect) {
                    ivCollect.setBackgroundResource(R.drawable.bg_red_round);
                } else {
                    ivCollect.setBackgroundResource(R.drawable.bg_gray_round);
                }

                List<NewGoodDetail.AttachsBean> attachs = nd.getAttachs();

                showBanner(attachs);
                //参数集合
                List<OilBeanParams> oilBeanParams = JSON.parseObject(nd.getParams(), new TypeReference<List<OilBeanParams>>() {
                });
                if (oilBeanParams != null && oilBeanParams.size() > 0) {
                    StringBuffer buffer = new StringBuffer();
                    for (OilBeanParams oilBeanParam : oilBeanParams) {
                        buffer.append(oilBeanParam.getProductParamId() + oilBeanParam.getParamValue() + " ");
                    }
                    shareContent = buffer.toString();
                }


                // Coupons are offered only when a saved token exists.
                if (!StringUtils.isEmpty(UserUtils.getToken())) {
                    loadAllCoupon();
                }


            }


        }));
    }

    /**
     * Last step of the chain; it does nothing when the quantity field is empty. type is sent as
     * buyNow. On success, 1 opens order confirmation, and any other value stays here and refreshes
     * the cart badge.
     */
    public void addCar(int type) {
        String number = etNumber.getText().toString();
        if (!TextUtils.isEmpty(number)) {
            String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{\"productId\":" + this.id + ",\"qty\":\"" + number + "\",\"buyNow\":" + type + "}}";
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
                    if (type == 1) { //立即购买
                        String number = etNumber.getText().toString();
                        // The new cart entry's id comes from the response's id field and goes to
                        // CommitOrder with the typed quantity. A category name containing 原油 marks
                        // the order as oil; anything else is common.
                        String id = MySutls.getJsonKeyStr(str, "id");
                        Bundle bundle = new Bundle();
                        bundle.putString("id", id);
                        bundle.putString("qty", number);
                        if (mNewGoodDetail.getCategoryName().contains("原油")) {
                            bundle.putString("type", "oil");
                        } else {
                            bundle.putString("type", "common");
                        }
                        readyGo(CommitOrder.class, bundle);
                    } else {
                        ToastUtils.showShort("添加成功");
                        // Posts event code 202005241 for other EventBus subscribers, then re-reads
                        // the badge count.
                        EventBus.getDefault().post(new EventCenter<String>(202005241));
                        requestCarNumber();
                    }

                }


            }));

        }
    }

    /**
     * Refreshes the badge each time the page returns to the foreground, such as after the cart
     * screen, but only when SPUtils holds a token.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (MySutls.isNotEmpty(SPUtils.getInstance().getString("token"))) {
            requestCarNumber();
        }
    }

    /**
     * The response body is the count as text, shown as-is in the badge.
     */
    public void requestCarNumber() {

        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{}}";
        Observable<String> observable = EasyHttp.post("/shopcarAPI/count")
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
            public void onNext(String s) {
                if (StringUtils.isEmpty(s) || s.equals("0")) {
                    tvGoodNumber.setVisibility(View.GONE);
                    tvGoodNumber.setText("0");
                } else {
                    tvGoodNumber.setVisibility(View.VISIBLE);
                    tvGoodNumber.setText(s);
                }
            }


        }));

    }


    /**
     * Buy-now only: continues to checkItem(1) when a default address exists. The returned address
     * itself is not used.
     */
    public void checkAddress() {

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
                if (!StringUtils.isEmpty(e.getMessage())) {

                    // A missing address is recognised by the error message containing Null. It
                    // opens a dialog whose confirm goes to AddressEditActivity and whose cancel
                    // dismisses it; other errors are shown as toasts.
                    if (e.getMessage().contains("Null")) {
                        commonDialog = DialogUtil.getDialogBuilder(mContext)
                                .setTitle("您还没有收货地址，赶紧去添加吧!")
                                .setMessage(null)
                                .setCancelable(true)
                                .setPositiveButton("确定")
                                .setNegativeButton("取消")
                                .setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
                                    @Override
                                    public void onDialogButClick(boolean isConfirm) {
                                        if (isConfirm) {
                                            BaseActivity baseActivity = (BaseActivity) mContext;
                                            baseActivity.readyGo(AddressEditActivity.class);

                                        } else {
                                            commonDialog.dismiss();

                                        }
                                    }
                                })
                                .show();

                    } else {
                        ToastUtils.showShort(e.getMessage());
                    }


                }
            }

            @Override
            public void onNext(AddressItem str) {

                checkItem(1);

            }


        }));
    }

    /**
     * Calls the same count endpoint as requestCarNumber but ignores the count; a successful reply
     * simply lets addCar(type) run.
     */
    public void checkItem(int type) {

        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{}}";
        Observable<String> observable = EasyHttp.post("/shopcarAPI/count")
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
                //进货车操作
                addCar(type);

            }


        }));
    }

    /**
     * Sends the same request whether collecting or uncollecting. The local flag flips only on
     * success, and only a change to collected shows a toast.
     */
    public void requestcollect() {
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{\"id\":" + id + "}}";
        Observable<String> observable = EasyHttp.post("/product/collect")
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
            public void onNext(String s) {
                isCollect = !isCollect;
                if (isCollect) {
                    ivCollect.setBackgroundResource(R.drawable.bg_red_round);
                    ToastUtils.showShort("收藏成功");
                } else {
                    ivCollect.setBackgroundResource(R.drawable.bg_gray_round);
                }

            }


        }));
    }


    /**
     * Each attachment key becomes an image address on the image-view path, and the first becomes
     * shareImg. An empty list still starts the banner, with no images; clicks on the banner do
     * nothing.
     */
    private void showBanner(final List<NewGoodDetail.AttachsBean> attachs) {

        List<String> imgs = new ArrayList<>();
        for (NewGoodDetail.AttachsBean attach : attachs) {
            imgs.add("https://www.market.example:9999/view/" + attach.getKey());
        }
        if (imgs.size() > 0)
            shareImg = imgs.get(0);
        //设置banner样式
        bannerHome.setImages(imgs).setImageLoader(new GlideImageLoaders()).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        })
                .start();

    }


    /**
     * Set in noPermission before the settings dialog (type 2) formats it into its message, so that
     * dialog shows which permission was refused.
     */
    private String deniedPermsString;  //动态权限 提示语
    /**
     * Dials strPhone once CALL_PHONE is granted, using performCodeWithPermission with codes 1 and
     * 1001. A permanent denial records the refused permission's label and calls
     * goSettingsPermissions. showDialog supplies the rationale (type 1) and settings (type 2)
     * prompts, each continuing only on confirm.
     */
    private void permissionsCheck() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        performCodeWithPermission(1, 1001, perms, new QuickActivity.PermissionCallback() {
            @Override
            public void hasPermission(List<String> allPerms) {
                //电话授权成功  打电话
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the number filled in; the user still places
                // the call.
                Uri data = Uri.parse("tel:" + strPhone);
                intent.setData(data);
                startActivity(intent);
            }

            @Override
            public void noPermission(List<String> deniedPerms, List<String> grantedPerms, Boolean hasPermanentlyDenied) {
                if (hasPermanentlyDenied) {
                    StringBuilder denied = new StringBuilder();
                    if (deniedPerms.contains(Manifest.permission.CALL_PHONE)) {
                        denied.append("拨打电话");
                    }

                    deniedPermsString = denied.toString();
                    EasyPermissions.goSettingsPermissions(ProductNewDetailActivity.this, 2, 1001, 1000);
                }
            }

            @Override
            public void showDialog(int dialogType, EasyPermissions.DialogCallback callback) {
                switch (dialogType) {
                    case 1:

                        // Set non-cancelable after showing, so the dialog can only be left through
                        // its confirm button, which continues the permission flow.
                        DialogUtil.getDialogBuilder(mContext)
                                .setTitle(getString(R.string.app_name))
                                .setMessage(getString(R.string.dialog_phone_permission))
                                .setPositiveButton("确定")
                                .setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
                                    @Override
                                    public void onDialogButClick(boolean isConfirm) {
                                        if (isConfirm) {
                                            callback.onGranted();
                                        }

                                    }
                                }).show()
                                .setCancelable(false);


                        break;
                    case 2:
                        DialogUtil.getDialogBuilder(mContext)
                                .setTitle("比价网")
                                .setMessage(getString(R.string.dialog_rationale_ask_again, deniedPermsString))
                                .setPositiveButton("设置")
                                .setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
                                    @Override
                                    public void onDialogButClick(boolean isConfirm) {
                                        if (isConfirm) {
                                            callback.onGranted();
                                        }

                                    }
                                }).show()
                                .setCancelable(false);

                        break;
                    default:
                        break;

                }
            }
        });
    }
    /**
     * Address-sync callback: on success it adds the product with buyNow 1, the same request that
     * ends the buy-now chain and then opens order confirmation.
     */
    @Override
    public void onSyncComplete(boolean isSuccess) {
        if (isSuccess) {
            addCar(1);
        }

    }
}
