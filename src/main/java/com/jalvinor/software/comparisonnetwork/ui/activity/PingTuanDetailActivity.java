/*
 * Shows a group-buy product detail screen. It reads the product id from the launch bundle and
 * builds a banner and a four-page ViewPager with two tab strips kept in step. It then posts a
 * details request whose result fills the text views, sets the quantity field and is broadcast over
 * EventBus. A scroll listener swaps between the in-content tab strip and a pinned copy under the
 * status bar. The buy path chains login, a customer-type check, a default-address request, a
 * cart-count request and an add-to-cart request, and on success opens the order screen. The fields
 * id, mNewGoodDetail, strPhone, userid and isCollect are shared between the loader and the click
 * handlers.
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
import com.blankj.utilcode.util.LogUtils;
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
import com.jalvinor.software.comparisonnetwork.ui.Entity.NewGoodDetail;
import com.jalvinor.software.comparisonnetwork.ui.adapter.BaseMainFragmentAdapter;
import com.jalvinor.software.comparisonnetwork.ui.fragments.ProductCommentFragment;
import com.jalvinor.software.comparisonnetwork.ui.fragments.ProductDetaiAnnexFragment;
import com.jalvinor.software.comparisonnetwork.ui.fragments.ProductDetaiParamsFragment;
import com.jalvinor.software.comparisonnetwork.ui.fragments.ProductDetailPriceFragment;
import com.jalvinor.software.comparisonnetwork.ui.manager.ShoppingCarBiz;
import com.jalvinor.software.comparisonnetwork.utils.GlideImageLoaders;
import com.jalvinor.software.comparisonnetwork.utils.MyScreenUtil;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.ColorFlipPagerTitleView;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;
import com.jalvinor.software.comparisonnetwork.widget.dialog.writeDialog.ShareDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import la.xiong.androidquick.tool.DialogUtil;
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
 * Implements the address sync listener so that a successful sync goes straight into a buy-now
 * add-to-cart, the same call the address check chain ends with.
 */
public class PingTuanDetailActivity extends BaseActivity implements DemoHelper.AddressDataSyncListener {

    @BindView(R.id.banner_yuanyou)
    Banner bannerHome;
    @BindView(R.id.tv_detail_name)
    TextView tvDetailName;
    @BindView(R.id.tv_detail_price)
    TextView tvDetailPrice;
    @BindView(R.id.tv_detail_store)
    TextView tvDetailStore;
    @BindView(R.id.tv_detai_dingjin)
    TextView tvDetaiDingjin;
    @BindView(R.id.tv_detail_min_pingtuan)
    TextView tvDetailMinPingTuan;
    @BindView(R.id.tv_detail_return_persent)
    TextView tvReturnPerson;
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
    @BindView(R.id.tv_detail_shoper_vip_phone)
    TextView tvDetailShoperVipPhone;
    @BindView(R.id.tv_detail_shoper_qiye)
    TextView tvDetailShoperQiye;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.tv_buy_now)
    TextView tvBuyNow;
    @BindView(R.id.iv_detail_collect)
    ImageView ivCollect;
    @BindView(R.id.scrollView)
    JudgeNestedScrollView scrollView;
    @BindView(R.id.magic_indicator_title)
    MagicIndicator magicIndicatorTitle;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicatort;
    @BindView(R.id.lin_fooler)
    RelativeLayout linFooler;
    @BindView(R.id.line_view)
    View lineView1;
    @BindView(R.id.line_view2)
    View lineView2;
    int toolBarPositionY = 0;

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Pages are kept in the same order as mTitles, so tab index i always shows fragments.get(i);
     * adding a tab means changing both lists and the adapter count together.
     */
    private List<Fragment> fragments; //标签式fragment集合
    private BaseMainFragmentAdapter mBaseMainFragmentAdapter;
    private String[] mTitles = {"商品", "参数", "评价", "价格走势"};
    /**
     * Arrays.asList gives a fixed-size view over mTitles, so the tab list cannot grow at run time;
     * both navigators read their titles from it.
     */
    private List<String> mDataList = Arrays.asList(mTitles);

    /**
     * Stays 0 when no bundle or no "id" key arrives. Becomes -1 when the key exists but does not
     * hold an int. Every request in this screen sends this value.
     */
    private int id = 0;
    /**
     * Filled only by a successful detail load and used to build the merchant page address.
     */
    private String userid;
    /**
     * Contact phone from the detail response. The contact button and the dialer both read it.
     */
    private String strPhone;
    private CommonDialog upgradeDialog;
    /**
     * Starts from the server's collect flag and is flipped locally after each successful collect
     * request, so it mirrors the server only while the requests succeed.
     */
    boolean isCollect = false;

    @Override
    protected boolean isLoadDefaultTitleBar() {
        // The layout supplies its own back button and tab bar, so the base class must not add its
        // default title bar.
        return false;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void onSyncComplete(boolean isOk) {
        // A failed sync does nothing here. A successful one buys immediately (type 1) with the
        // quantity currently in the field.
        if (isOk) {
            addCar(1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activvity_product_pintuan_detail;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setStatusBarTransparent();
        changeStatusBarColor(R.color.white);
        // Must run before loadDetail, because it reads the id the request sends and builds the
        // fragments that consume the detail.
        initPrepardDate();
        // Tracks where the in-content tab strip sits on screen to decide which bars show. Example:
        // with a 72px status bar and 40dp = 120px, the footer hides once the strip's top is above
        // 192px. The pinned strip and its divider appear once the top passes above 72px, and
        // setNeedScroll is switched off while the pinned strip is showing and back on otherwise.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int[] locations = new int[2];
                magicIndicatort.getLocationOnScreen(locations);
                int y = locations[1];
                if (y < MyScreenUtil.getStatusBarHeight(mContext) + SizeUtils.dp2px(40)) {
                    linFooler.setVisibility(View.GONE);
                } else {
                    linFooler.setVisibility(View.VISIBLE);
                }
                if (y < MyScreenUtil.getStatusBarHeight(mContext)) {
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

        //布局完成后设置viewpager高度
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                dealWithViewPager();
            }
        });
        // Runs last so the id has been read and the pages and indicators already exist when the
        // response arrives.
        loadDetail();
    }

    //动态设置viewpager高度
    private void dealWithViewPager() {
        // Sets the pager height to the screen height minus the status bar minus 60dp. With a
        // 1920px screen, a 72px status bar and 60dp = 180px, the pager becomes 1668px. This lets
        // each page fill the area under the pinned tab strip.
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        int sreenheight = ScreenUtils.getScreenHeight();
        int dongaoheight = magicIndicatorTitle.getHeight();
        int statebarheigh = MyScreenUtil.getStatusBarHeight(mContext);
        int NoincludSystemHeight = Utils.getApp().getResources().getDisplayMetrics().heightPixels;
        int includSystemHeight = ScreenUtils.getScreenHeight();
        LogUtils.iTag("outheiht", "NoincludSystemHeight===>" + NoincludSystemHeight);
        LogUtils.iTag("outheiht", "includSystemHeight===>" + includSystemHeight);
        int left_time = SizeUtils.dp2px(60);
        params.height = sreenheight - statebarheigh - left_time;
        viewPager.setLayoutParams(params);
    }

    private void initPrepardDate() {
        // The id travels inside a nested bundle under "initValues", not as a direct extra.
        Bundle bundle = getIntent().getBundleExtra("initValues");
        if (bundle != null) {
            if (bundle.containsKey("id")) {
                id = bundle.getInt("id", -1);
            }
        }
        showBanner();
        initFragment();
        // The count 4 passed here must match the size of the fragments list built just above.
        mBaseMainFragmentAdapter = new BaseMainFragmentAdapter(getSupportFragmentManager(), 4, fragments);
        mBaseMainFragmentAdapter.setDestroy(true);

        viewPager.setAdapter(mBaseMainFragmentAdapter);
        // With a limit of 4 and only four pages, every page stays attached once created, so
        // switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(4);
        //设置两个标签指示器
        initMagicIndicatorTitle();
        initMagicIndicator();

        // One pager drives both tab strips. Every callback is forwarded to each of them so the
        // pinned and in-content strips always highlight the same tab.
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
     * The price page gets its flag through arguments, while the comment page receives the product
     * id by direct field assignment. The id must therefore already be read when this runs, and a
     * later id change does not reach that page.
     */
    public void initFragment() {
        fragments = new ArrayList<>();
        Bundle bundlepc = new Bundle();
        bundlepc.putBoolean("isWZ", true);
        ProductDetailPriceFragment productDetailPriceFragment = new ProductDetailPriceFragment();
        productDetailPriceFragment.setArguments(bundlepc);

        ProductCommentFragment productCommentFragment = new ProductCommentFragment();
        productCommentFragment.id = id;
        fragments.add(new ProductDetaiAnnexFragment());
        fragments.add(new ProductDetaiParamsFragment());
        fragments.add(productCommentFragment);
        fragments.add(productDetailPriceFragment);
    }

    /**
     * Builds a navigator whose titles share the width equally (adjust mode) and whose indicator is
     * a fixed 60dp by 2dp rounded line. It attaches the navigator to the in-content strip.
     */
    private void initMagicIndicatorTitle() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Guards against a null title list by showing no tabs rather than throwing.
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
                        // Jumps without a smooth scroll. The page listener then moves both strips
                        // to the tapped index.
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
        magicIndicatort.setNavigator(commonNavigator);
    }

    /**
     * Builds a second navigator with identical settings and attaches it to the pinned strip. Each
     * MagicIndicator gets its own navigator instance.
     */
    private void initMagicIndicator() {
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

    private NewGoodDetail mNewGoodDetail;

    /**
     * Single click handler for the header, footer and quantity buttons, dispatched on the view id.
     */
    @OnClick({R.id.iv_detail_back, R.id.lin_detail_kefu, R.id.tv_buy_now, R.id.iv_detail_collect, R.id.lin_detail_shop, R.id.iv_detail_share, R.id.tv_add, R.id.tv_jian})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_detail_back:
                finish();
                break;
            case R.id.lin_detail_kefu:
                // Without a phone number (or with the server's "VIP可见" in its place, as on the
                // product detail), the contact button only shows a toast and never asks for the
                // call permission.
                if (MySutls.isEmpty(strPhone) || strPhone.equals("VIP可见")) {
                    //没有手机号
                    ToastUtils.showShort("vip可见");
                } else {
                    permissionsCheck();
                }

                break;
            case R.id.tv_buy_now:
                // Runs only after login succeeds. Customer type 2 without order permission greys
                // out and disables the buy button. Type 0 goes to the upgrade flow. Every other
                // type starts the address check, which leads on to the cart requests and the order
                // screen.
                tologin(new LogincallBack() {
                    @Override
                    public void loginsuccess() {
                        int type = DemoHelper.getInstance().getCoustomType();
                        if (type == 2 && !DemoHelper.getInstance().isHasOrderPM()) {
                            tvBuyNow.setBackgroundResource(R.drawable.bg_detail_gray_car);
                            tvBuyNow.setClickable(false);
                        } else {
                            tvBuyNow.setBackgroundResource(R.drawable.bg_detail_buy_now);
                            tvBuyNow.setClickable(true);
                            if (type == 0) {
                                goUpgrade();
                            } else {
                                checkAddress();
                            }
                        }

                    }
                });
                break;
            case R.id.iv_detail_collect:
                // Collecting also requires login. The request runs only from the login success
                // callback.
                tologin(new LogincallBack() {
                    @Override
                    public void loginsuccess() {
                        requestcollect();
                    }
                });
                break;
            case R.id.lin_detail_shop:
                // Opens the merchant page in a web view, passing the merchant user id from the
                // detail response and the current token in the address.
                Bundle bundle = new Bundle();
                bundle.putString("title", "商家信息");
                bundle.putString("webUrl", "https://www.shop-portal.example/h5/#/trafficker/" + userid + "?&token=" + Constants.token);
                readyGo(WebViewActivity.class, bundle);
                break;
            case R.id.iv_detail_share:
                // Opens the share dialog with fixed title, image and link parameters rather than
                // values from the loaded product.
                Map<String, String> shareParams = new HashMap<String, String>();
                shareParams.put("title", "测试");
                shareParams.put("imageurl", "http://www.shop-portal.example:8888/view/6531");
                shareParams.put("url", "https://www.baidu.com");
                ShareDialog dialog_share = new ShareDialog(getSupportFragmentManager(), PingTuanDetailActivity.this, shareParams);
                dialog_share.shareOnlyWXDialog();
                break;
            case R.id.tv_add:
                // Increment is delegated to the cart helper, which updates the quantity field
                // itself.
                ShoppingCarBiz.addOrReduceGoodsNum(true, "hello", etNumber);

                break;
            case R.id.tv_jian:
                if (mNewGoodDetail == null || MySutls.isEmpty(etNumber.getText().toString())) break;
                // Does nothing before the detail is loaded or while the field is empty.
                int number = Integer.valueOf(etNumber.getText().toString());
                // The minimum group-buy quantity acts as the floor for the minus button. Example:
                // with a minimum of 5, a field value of 5 or 3 is reset to 5, while 7 is passed to
                // the helper to be decremented.
                int num = mNewGoodDetail.getMinBuyQty();
                if (number <= num) {
                    etNumber.setText(String.valueOf(num));
                } else {
                    ShoppingCarBiz.addOrReduceGoodsNum(false, "hello", etNumber);
                }
                break;
        }
    }

    public void loadDetail() {
        // The body is built by string concatenation. Here the id is sent as a quoted string, while
        // the cart and collect requests send it unquoted.
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{\"id\":\"" + id + "\"}}";
        Observable<NewGoodDetail> observable = EasyHttp.post("/product/sharebuy/details")
                .upJson(json)
                .execute(NewGoodDetail.class);
        // The subscriber is registered with progressSbManager, and a null progress dialog argument
        // is passed to the subscriber.
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<NewGoodDetail>(mContext, null) {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(ApiException e) {
                // Only a non-empty error message is shown, so failures without a message stay
                // silent apart from the base handling.
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(NewGoodDetail nd) {
                // Stored for the minus button, which ignores clicks until this is set.
                mNewGoodDetail = nd;
                tvDetailName.setText(nd.getCategoryName());
                // Brent and WTI priced items show a per-ton price. Others use the unit name from
                // the response. Example: price 5000 with type "brent" shows 拼团暂定价：5000元/吨, while
                // type "spot" with unit 桶 shows 拼团暂定价5000/桶.
                if (nd.getPriceType().equals("brent") || nd.getPriceType().equals("wti")) {
                    tvDetailPrice.setText("拼团暂定价：" + nd.getPrice() + "元/吨");
                } else {
                    tvDetailPrice.setText("拼团暂定价" + nd.getPrice() + "/" + nd.getUnitIdCN());
                }

                tvDetailStore.setText(String.format("可拼团数量：%s吨", nd.getStock()));
                // A deposit percentage of 0 shows 无. Any other value gets a percent sign, so 20
                // shows 20%.
                tvDetaiDingjin.setText(nd.getDepositPercentage() == 0 ? "无" : nd.getDepositPercentage() + "%");
                tvDetailMinPingTuan.setText(String.format("最小拼团：%s吨", nd.getMinBuyQty()));
                tvReturnPerson.setText(String.format("订金退还比例 %s", nd.getDepositRefundPercent() + "%"));
                tvDetailAreadySale.setText("" + nd.getShareBuyTotalQty());
                tvDetailShoperName.setText(String.format("贸易商：%s", nd.getUserName()));
                tvDetailShoperAddress.setText(String.format("提货地址：山东济宁", nd.getStock()));
                tvDetailShoperCycle.setText(String.format("提货周期：%s天", nd.getCycle()));
                tvDetailShoperPeople.setText(String.format("联系人：", ""));
                // Enables the contact button path, which checks this value before asking for the
                // call permission.
                strPhone = nd.getContactPhone();
                // The quantity field starts at the minimum group-buy quantity, which is the floor
                // the minus button keeps.
                etNumber.setText(String.valueOf(nd.getMinBuyQty()));
                tvDetailShoperQiye.setText(String.format("品牌：%s", nd.getRealUserName()));
                userid = String.valueOf(nd.getUserId());
                String jsonStr = JSON.toJSONString(nd);
                // Broadcasts the whole detail as JSON under event code 1013, so any EventBus
                // subscriber (for example a page fragment) can fill itself from the same response.
                EventBus.getDefault().post(new EventCenter<String>(1013, jsonStr));
                // The collect icon starts from the server flag: red background when collected,
                // grey otherwise.
                isCollect = nd.isCollectFlag();
                if (isCollect) {
                    ivCollect.setBackgroundResource(R.drawable.bg_red_round);
                } else {
                    ivCollect.setBackgroundResource(R.drawable.bg_gray_round);
                }
            }
        }));

    }


    /**
     * type is sent as the buyNow flag. With 1, the success response's "id" and the field quantity
     * are passed to the order screen. With any other value a success toast is shown instead. The
     * quantity goes as a string and the product id as a bare number.
     */
    public void addCar(int type) {
        String num = etNumber.getText().toString();
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{\"productId\":" + id + ",\"qty\":\"" + num + "" +
                "\",\"buyNow\":" + type + "}}";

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
                if (type == 1) {
                    // Re-reads the field at response time, so a quantity edited while the request
                    // was in flight is what the order screen receives.
                    String num = etNumber.getText().toString();
                    String id = MySutls.getJsonKeyStr(str, "id");
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putString("qty", num);
                    readyGo(CommitOrder.class, bundle);
                } else {
                    ToastUtils.showShort("添加成功");
                }
            }
        }));
    }


    /**
     * Asks for the default delivery address and ignores the returned item. Success only means an
     * address exists, and the chain continues with checkItem(1).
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
                    // An error message containing "Null" is treated as having no address: a dialog
                    // offers to add one, and any other message is shown as a toast.
                    if (e.getMessage().contains("Null")) {
                        commonDialog = DialogUtil.getDialogBuilder(mContext)
                                .setTitle("您还没有收货地址，赶紧去添加吧!")
                                .setMessage(null)
                                .setCancelable(true)
                                .setPositiveButton("确定")
                                .setNegativeButton("取消")
                                .setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {

                                    @Override
                                    public void onDialogButClick(boolean isOk) {

                                        // Confirm opens the address editor without retrying the
                                        // purchase. Cancel dismisses the dialog, which is kept in
                                        // commonDialog for that purpose.
                                        if (isOk) {
                                            ((BaseActivity) mContext).readyGo(AddressEditActivity.class);
                                        } else {
                                            commonDialog.dismiss();
                                        }
                                    }
                                }).show();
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
     * Posts the cart count request and discards its result. On success it calls addCar with the
     * same type, so for buy-now the order is address check, cart count, add to cart, order screen.
     */
    public void checkItem(int type) {
        String num = etNumber.getText().toString();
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
                // The type comes through unchanged from checkAddress, which always passes 1 here.
                addCar(type);
            }
        }));
    }

    public void requestcollect() {
        // The same endpoint serves both collect and uncollect. The body carries only the product
        // id, and the server's toggle decides the new state.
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
            public void onNext(String str) {
                // Flips only on success, so a failed request leaves the icon and the flag
                // unchanged.
                isCollect = !isCollect;
                if (isCollect) {
                    ivCollect.setBackgroundResource(R.drawable.bg_red_round);
                } else {
                    ivCollect.setBackgroundResource(R.drawable.bg_gray_round);
                }
            }
        }));
    }

    private void showBanner() {
        // The banner shows three copies of one local drawable rather than images from the detail
        // response, and tapping a slide does nothing.
        List<Integer> imgs = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            imgs.add(R.drawable.icon_detial_test);
        }
        bannerHome.setImages(imgs)
                .setImageLoader(new GlideImageLoaders())
                .setOnBannerListener(new OnBannerListener() {

                    @Override
                    public void OnBannerClick(int position) {

                    }
                })
                .start();
    }

    //拨打电话
    private void permissionsCheck() {
        // 申请拨打电话权限
        String[] perms = {Manifest.permission.CALL_PHONE};
        // Uses request code 1001 for the call permission. When granted, ACTION_DIAL opens the
        // dialer with strPhone filled in, and the user still has to place the call.
        performCodeWithPermission(1, 1001, perms, new QuickActivity.PermissionCallback() {
            @Override
            public void hasPermission(List<String> allPerms) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + strPhone);
                intent.setData(data);
                startActivity(intent);
            }

            @Override
            public void noPermission(List<String> deniedPerms, List<String> grantedPerms, Boolean hasPermanentlyDenied) {
                // Only a permanent denial is handled. The readable permission name is stored
                // first, because the settings dialog (case 2) formats its message from
                // deniedPermsString before goSettingsPermissions shows it.
                if (hasPermanentlyDenied) {
                    StringBuilder permissionsName = new StringBuilder();
                    if (deniedPerms.contains(Manifest.permission.CALL_PHONE)) {
                        permissionsName.append("拨打电话");
                    }
                    deniedPermsString = permissionsName.toString();
                    EasyPermissions.goSettingsPermissions(PingTuanDetailActivity.this, 2, 1001, 1000);
                }
            }

            @Override
            public void showDialog(int what, EasyPermissions.DialogCallback callback) {
                // Case 1 is the rationale dialog before asking and case 2 is the prompt to open
                // settings. Both are non-cancelable, and only the positive button lets the
                // permission flow continue through callback.onGranted.
                switch (what) {
                    case 1:
                        DialogUtil.getDialogBuilder(mContext)
                                .setTitle(getString(R.string.app_name))
                                .setMessage(getString(R.string.dialog_phone_permission))
                                .setPositiveButton("确定")
                                .setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
                                    @Override
                                    public void onDialogButClick(boolean isOk) {
                                        if (isOk) {
                                            callback.onGranted();
                                        }
                                    }
                                }).show().setCancelable(false);
                        break;
                    case 2:
                        DialogUtil.getDialogBuilder(mContext)
                                .setTitle("比价网")
                                .setMessage(getString(R.string.dialog_rationale_ask_again, deniedPermsString))
                                .setPositiveButton("设置")
                                .setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
                                    @Override
                                    public void onDialogButClick(boolean isOk) {
                                        if (isOk) {
                                            callback.onGranted();
                                        }
                                    }
                                }).show().setCancelable(false);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Holds the missing-address dialog so its own cancel button can dismiss it.
     */
    private CommonDialog commonDialog;
    /**
     * Set in noPermission just before the settings prompt that reads it, so it is empty or null
     * until a permanent denial occurs.
     */
    private String deniedPermsString;
}
