/*
 * Shows one product's detail screen. It reads a product id from the launching or new intent and
 * posts JSON bodies built from Constants.token and that id through EasyHttp. The reply fills the
 * name, price, seller, stock and quantity views. A four-page ViewPager sits under two
 * MagicIndicator tab bars, and one page listener keeps both bars in step; a scroll listener shows
 * the second bar pinned under the toolbar once the first scrolls above it. Cart and buy clicks go
 * through tologin and chain requests: the buy path runs checkAddress, then checkItem, then addCar,
 * while the cart path starts at checkItem. minNumber comes from the detail reply and is the floor
 * for the quantity field.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.AddressItem;
import com.jalvinor.software.comparisonnetwork.ui.Entity.GoodsDetail;
import com.jalvinor.software.comparisonnetwork.ui.adapter.BaseMainFragmentAdapter;
import com.jalvinor.software.comparisonnetwork.ui.fragments.ProductDetaiAnnexFragment;
import com.jalvinor.software.comparisonnetwork.ui.fragments.ProductDetaiDescripFragment;
import com.jalvinor.software.comparisonnetwork.ui.fragments.ProductDetaiParamsFragment;
import com.jalvinor.software.comparisonnetwork.ui.fragments.ProductDetailPriceFragment;
import com.jalvinor.software.comparisonnetwork.ui.manager.ShoppingCarBiz;
import com.jalvinor.software.comparisonnetwork.utils.MyScreenUtil;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.ColorFlipPagerTitleView;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;
import com.jalvinor.software.comparisonnetwork.widget.RichText;
import com.jalvinor.software.comparisonnetwork.widget.TextEditTextView;
import com.zhouyou.http.EasyHttp;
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
import la.xiong.androidquick.tool.LogUtil;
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
 * 产品详情
 */
public class ProductDetailActivity extends BaseActivity implements DemoHelper.AddressDataSyncListener {

    public static final String TAG = "ProductDetailActivity";


    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.lin_guojia)
    LinearLayout linGuoJIa;


    @BindView(R.id.tv_guojia)
    TextView tvGuojia;

    @BindView(R.id.tv_shoper_name)
    TextView tvShoperName;
    @BindView(R.id.tv_shoper_user_name)
    TextView tvShoperUserName;
    @BindView(R.id.tv_shoper_user_phone)
    TextView tvShoperUserPhone;

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_stock)
    TextView tvStock;
    @BindView(R.id.tv_cn)
    TextView tvCn;
    /**
     * Quantity text field. checkItem parses it as the qty to validate, and addCar sends its raw
     * text as the qty.
     */
    @BindView(R.id.et_number)
    TextEditTextView tvNumber;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    /**
     * Decrement button; its click handler will not lower the quantity to or below minNumber.
     */
    @BindView(R.id.iv_pluse)
    ImageView ivPluse;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.rt_tel)
    RichText rtTel;
    @BindView(R.id.rt_good_car)
    RichText rtGoodCar;
    @BindView(R.id.rt_marchant)
    RichText rtMarchant;
    @BindView(R.id.tv_good_number)
    TextView tvGoodNumber;
    @BindView(R.id.tv_buy_now)
    TextView tvBuyNow;
    @BindView(R.id.tv_car)
    TextView tvCar;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Tab bar inside the scrolling content. The scroll listener reads its on-screen position to
     * decide whether the pinned bar is shown.
     */
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicatort;
    /**
     * Pinned copy of the tab bar. It starts hidden behind the scroll listener's check and is shown
     * together with lineView2.
     */
    @BindView(R.id.magic_indicator_title)
    MagicIndicator magicIndicatorTitle;


    @BindView(R.id.scrollView)
    JudgeNestedScrollView scrollView;

    @BindView(R.id.line_view)
    View lineView1;

    /**
     * Divider shown and hidden together with magicIndicatorTitle.
     */
    @BindView(R.id.line_view2)
    View lineView2;
    /**
     * Mirrors the collect flag from the detail reply and picks the collect icon. It is flipped
     * locally only after a collect request succeeds.
     */
    boolean isCollect = false;


    private List<Fragment> fragments;

    private BaseMainFragmentAdapter mBaseMainFragmentAdapter;
    /**
     * Tab labels, one per page, in the same order initFragment adds the fragments; both navigators
     * size themselves from mDataList.
     */
    private String[] mTitles = {"卖方价格", "商品参数", "商品附件", "购买说明"};
    /**
     * Fixed-size list view over mTitles, read by both navigator adapters.
     */
    private List<String> mDataList = Arrays.asList(mTitles);
    private String deniedPermsString;  //申请了，但被被拒绝的权
    /**
     * Seller phone from the detail reply. It is shown only to logged-in VIP users and is dialed by
     * permissionsCheck; it stays null until the detail arrives.
     */
    private String strPhone;
    private CommonDialog commonDialog, upgradeDialog;
    /**
     * Product id sent in every request. It is read from the "id" extra with -1 as the default, and
     * initDate skips all loading when it is -1.
     */
    private int id = 0;
    /**
     * Set by onResume from whether a token is stored in SPUtils; loadDetail reads it to decide
     * whether the phone text can be shown.
     */
    private boolean islogin = true;

    @Override
    protected void initPresenter() {
    }

    /**
     * Re-checks login each time the screen returns, so the phone text, the call button and the
     * cart count follow a login or VIP change made elsewhere. A non-empty token counts as logged
     * in; the VIP flag then decides between the real phone and the placeholder text.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(MySutls.isNotEmpty(SPUtils.getInstance().getString("token"))){
            requestCarNumber();
             islogin = true;
            if(SPUtils.getInstance().getBoolean("isvip",false)){
                tvShoperUserPhone.setText(strPhone);
                rtTel.setVisibility(View.VISIBLE);
            }else{
                rtTel.setVisibility(View.GONE) ;
                tvShoperUserPhone.setText("VIP可见");
            }
        }else{
            islogin = false;
            tvShoperUserPhone.setText("VIP可见");
            rtTel.setVisibility(View.GONE) ;
        }
    }


    /**
     * Handles a new intent delivered to the existing instance. It updates id and isWzDevice, then
     * reruns initDate, which reloads the detail and rebuilds the pager, indicators and listeners.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.iTag("shoudaoleme","onNewIntent");
        Bundle bundle = intent.getBundleExtra("initValues");
        if (bundle != null) {
            if (bundle != null && bundle.containsKey("id")) {
                // Only the presence of the "isWZ" key matters, not its value. The flag must be set
                // before initDate, because initFragment passes it to the price fragment.
                if(bundle.containsKey("isWZ")){
                    isWzDevice = true;
                }
                id = bundle.getInt("id", -1);
                LogUtils.iTag("shoudaoleme","id"+id);
            }
        }
        initDate();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activvity_product_detail;
    }

    /**
     * First-launch path. It reads the id like onNewIntent but does not look at "isWZ", so
     * isWzDevice keeps its default here.
     */
    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        LogUtils.iTag("shoudaoleme","initViewsAndEvents");
        Bundle bundle = getIntent().getBundleExtra("initValues");
        if (bundle != null) {
            if (bundle != null && bundle.containsKey("id")) {
                id = bundle.getInt("id", -1);
                LogUtils.iTag("shoudaoleme","id"+id);
            }
        }
        initDate();
    }

    /**
     * Sets up the whole screen and is called from both initViewsAndEvents and onNewIntent. A user
     * of type 2 who is logged in but lacks order permission gets a grey, unclickable buy button.
     * Every other case gets a red, clickable one.
     */
    public void initDate() {
        int userType = DemoHelper.getInstance().getCoustomType();
        if (userType == 2 && !DemoHelper.getInstance().isHasOrderPM() && DemoHelper.getInstance().isLogin()) {
            tvBuyNow.setBackgroundColor(Color.parseColor("#E7E7E7"));
            tvBuyNow.setClickable(false);
        } else {
            tvBuyNow.setBackgroundColor(Color.parseColor("#FF5151"));
            tvBuyNow.setClickable(true);

        }
        // The detail request and the cart count both need a real id. The cart count also needs a
        // stored token, since the server call is per user.
        if (id != -1) {
            loadDetail();
            if(MySutls.isNotEmpty(SPUtils.getInstance().getString("token"))){
                requestCarNumber();
            }
        }

        tvTitle.setText("商品详情");

        // Posted to the toolbar so it runs after layout, when the toolbar and tab bar report real
        // heights instead of zero.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                dealWithViewPager();

            }
        });


        initFragment();

        // Four pages backed by the fragments just built. An offscreen limit of 4 covers every
        // neighbour of any page, so all four fragments stay alive once created.
        mBaseMainFragmentAdapter = new BaseMainFragmentAdapter(getSupportFragmentManager(), 4, fragments);
        mBaseMainFragmentAdapter.setDestroy(true);
        viewPager.setAdapter(mBaseMainFragmentAdapter);
        viewPager.setOffscreenPageLimit(4);

        // initMagicIndicatorTitle attaches its navigator to magicIndicatort, and
        // initMagicIndicator attaches its navigator to magicIndicatorTitle.
        initMagicIndicatorTitle();
        initMagicIndicator();

        //设置viewpager滑动时导航栏上的文字选中关联
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Each pager callback is forwarded to both bars, so whichever bar is visible shows the
            // same selected tab and scroll offset.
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

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Increments through ShoppingCarBiz on the quantity field; no upper bound is
                // checked in this handler.
                ShoppingCarBiz.addOrReduceGoodsNum(true, "hello", tvNumber);
            }
        });


        ivPluse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrements only while the current value is above the minimum. With minNumber 5,
                // the text "6" passes (5 < 6) and drops to 5, while "5" or empty text leaves the
                // field unchanged.
                String currentNum = tvNumber.getText().toString();
                 if(MySutls.isNotEmpty(currentNum) && minNumber < Integer.valueOf(currentNum)){
                     ShoppingCarBiz.addOrReduceGoodsNum(false, "hello", tvNumber);
                 }
            }
        });

        ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The collect request runs from tologin's loginsuccess callback, so the collect
                // endpoint is reached only through that path.
                tologin(new LogincallBack() {
                    @Override
                    public void loginsuccess() {
                        requestcollect();
                    }
                });

            }
        });
        rtTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Call button; onResume makes it visible only for logged-in VIP users.
                permissionsCheck();
            }
        });
        tvCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add-to-cart path: checkItem(0) validates the quantity and then calls addCar(0).
                // Unlike buy-now, it skips the default-address check.
                tologin(new LogincallBack() {
                    @Override
                    public void loginsuccess() {
                        checkItem(0);
                    }
                });
            }
        });
        rtGoodCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tologin(new LogincallBack() {
                    @Override
                    public void loginsuccess() {

                        // Opens the cart screen with the "frompage" and "changebar" values that
                        // GoodCar reads.
                        Bundle bundle = new Bundle();
                        bundle.putString("frompage", "2");
                        bundle.putString("changebar", "red");
                        readyGo(GoodCar.class, bundle);
                    }
                });

            }
        });


        tvBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tologin(new LogincallBack() {
                    @Override
                    public void loginsuccess() {
                        // Re-reads the user type at click time, because it may have changed since
                        // initDate. Type 2 without order permission disables the button; type 0
                        // goes to goUpgrade. Every other type starts checkAddress, then
                        // checkItem(1), then addCar(1), which ends on CommitOrder.
                        int userType = DemoHelper.getInstance().getCoustomType();
                        if (userType == 2 && !DemoHelper.getInstance().isHasOrderPM()) {
                            tvBuyNow.setBackgroundColor(Color.parseColor("#E7E7E7"));
                            tvBuyNow.setClickable(false);
                        } else {
                            tvBuyNow.setBackgroundColor(Color.parseColor("#FF5151"));
                            tvBuyNow.setClickable(true);

                            if (userType == 0) {
                                goUpgrade();
                            } else {
                                checkAddress();
                            }
                        }
                    }
                });


            }
        });


        rtMarchant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the seller page in a web view, with a URL built from userid and
                // Constants.token. userid is set only by the detail reply, so it is null before
                // that arrives.
                Bundle bundle = new Bundle();
                bundle.putString("title", "商家信息");
                bundle.putString("webUrl","https://www.marketplace.example/h5/#/trafficker/" + userid + "?&token=" + Constants.token);
                readyGo(WebViewActivity.class, bundle);
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                                                 @Override
                                                 public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                                                     // Pins the tab bar once the in-content bar's top
                                                     // edge rises above the toolbar bottom. With a
                                                     // toolbar of 168 px and a 72 px status bar, the
                                                     // threshold is 240: a top at 200 shows the pinned
                                                     // bar and passes false to setNeedScroll, and a top
                                                     // at 300 hides it and passes true.
                                                     int[] location = new int[2];
                                                     magicIndicatort.getLocationOnScreen(location);
                                                     int yPosition = location[1];


                                                     if (yPosition < toolBarPositionY+MyScreenUtil.getStatusBarHeight(mContext)) {
                                                         magicIndicatorTitle.setVisibility(View.VISIBLE);
                                                         lineView2.setVisibility(View.VISIBLE);
                                                         scrollView.setNeedScroll(false);

                                                     } else {
                                                         magicIndicatorTitle.setVisibility(View.GONE);
                                                         lineView2.setVisibility(View.GONE);
                                                         scrollView.setNeedScroll(true);
                                                     }


                                                 }
                                             }
        );


        tvNumber.setOnKeyBoardHideListener(new TextEditTextView.OnKeyBoardHideListener() {
            @Override
            public void onKeyHide(int keyCode, KeyEvent event) {

            }
        });


        tvNumber.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {


                // Detects the soft keyboard by how much of the window is covered. On a 1920 px
                // root view with a visible frame bottom of 1000, the gap is 920, which exceeds
                // 1920 / 3 = 640, so the keyboard counts as open.
                Rect rect = new Rect();
                //获取屏幕的可见区域
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                //获取屏幕的高度
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                int heightDifference = screenHeight - rect.bottom;
                boolean visible = heightDifference > screenHeight / 3;

                if (visible) {
                    isOpened = true;
                } else {
                    // Runs only on the first layout pass after the keyboard closes, so the clamp
                    // happens once per close. With minNumber 5, a typed "2" or an empty field is
                    // reset to "5", while a larger number is kept.
                    if (isOpened) {
                        String currentNum = tvNumber.getText().toString();
                        if(MySutls.isNotEmpty(currentNum)){
                            if(Integer.valueOf(currentNum)<minNumber){
                                tvNumber.setText(""+minNumber);
                            }

                        }else{
                            tvNumber.setText(""+minNumber);
                        }
                        isOpened = false;
                    }


                }


            }
        });







    }


    /**
     * Toolbar height captured by dealWithViewPager. Until that posted runnable runs it stays 0, so
     * the scroll threshold is the status bar height alone.
     */
    int toolBarPositionY = 0;



    /**
     * Sizes the pager so it fills the screen below the status bar, the toolbar and a fixed 94 dp
     * band. The pager's height then stays fixed inside the scroll view.
     */
    private void dealWithViewPager() {
        toolBarPositionY = toolbar.getHeight();
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();

        int sreenheight = ScreenUtils.getScreenHeight();
        int tabheight = magicIndicatorTitle.getHeight();
        int statusHeight = MyScreenUtil.getStatusBarHeight(mContext);
        int NoincludSystemHeight = Utils.getApp().getResources().getDisplayMetrics().heightPixels;
        int includSystemHeight = ScreenUtils.getScreenHeight();
        // Both heights are only logged; the height actually used comes from
        // ScreenUtils.getScreenHeight.
        LogUtils.iTag("outheiht", "NoincludSystemHeight===>" + NoincludSystemHeight);
        LogUtils.iTag("outheiht", "includSystemHeight===>" + includSystemHeight);


        // Example: a 1920 px screen with a 72 px status bar, a 168 px toolbar and 94 dp at density
        // 3 (282 px) gives 1920 - 72 - 168 - 282 = 1398 px.
        params.height = sreenheight - MyScreenUtil.getStatusBarHeight(mContext) - toolBarPositionY - SizeUtils.dp2px(94);


        viewPager.setLayoutParams(params);


    }

    /**
     * True while the keyboard is judged open; the layout listener resets it after applying the
     * minimum-quantity clamp.
     */
    private boolean isOpened = false;


    /**
     * Minimum purchase quantity parsed from the detail reply. It is 0 until the reply arrives, so
     * both the decrement guard and the keyboard clamp use 0 before then.
     */
    private int minNumber ;


    /**
     * Passed to the price fragment as "isWZ"; it is set only by onNewIntent.
     */
    private boolean isWzDevice = false;

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // For event code 17928, the String payload is parsed as an int. The screen then opens a
        // new instance for that product id and finishes this one.
        if (eventCenter.getEventCode() == 17928) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", Integer.valueOf((String) eventCenter.getData()));
            readyGo(ProductDetailActivity.class,bundle);
            finish();

        }

    }

    /**
     * Builds the four pages in the same order as mTitles. Only the price fragment gets arguments,
     * carrying isWzDevice, so initFragment must run after that flag is set.
     */
    public void initFragment() {
        fragments = new ArrayList<>();
        Bundle bundlepc = new Bundle();
        bundlepc.putBoolean("isWZ",isWzDevice);
        ProductDetailPriceFragment productDetailPriceFragment = new ProductDetailPriceFragment();
        productDetailPriceFragment.setArguments(bundlepc);
        fragments.add(productDetailPriceFragment);

        fragments.add(new ProductDetaiParamsFragment());
        fragments.add(new ProductDetaiAnnexFragment());
        fragments.add(new ProductDetaiDescripFragment());

    }

    /**
     * Configures the tab bar inside the content, with evenly spread titles and a fixed 60 dp red
     * line. A tab click jumps to its page without animation, and the page listener then updates
     * both bars.
     */
    private void initMagicIndicatorTitle() {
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
                simplePagerTitleView.setTextSize(14f);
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
        magicIndicatort.setNavigator(commonNavigator);
    }


    /**
     * Same setup as initMagicIndicatorTitle, but with a separate CommonNavigator for the pinned
     * bar, because each MagicIndicator holds its own navigator.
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
                simplePagerTitleView.setTextSize(14f);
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
     * Asks for CALL_PHONE under request code 1001. Once granted, it opens the dialer with a "tel:"
     * URI for strPhone, or shows a toast when no phone is known.
     */
    private void permissionsCheck() {
        String[] perms = {Manifest.permission.CALL_PHONE};

        performCodeWithPermission(1, 1001, perms, new QuickActivity.PermissionCallback() {
            @Override
            public void hasPermission(List<String> allPerms) {
                if (MySutls.isEmpty(strPhone)) {
                    ToastUtils.showShort("暂无联系方式！");
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + strPhone);
                    intent.setData(data);
                    startActivity(intent);
                }

            }

            @Override
            public void noPermission(List<String> deniedPerms, List<String> grantedPerms, Boolean hasPermanentlyDenied) {
                // Acts only when the permission is permanently denied. It records the denied
                // permission's label for the settings dialog and opens the settings flow with
                // result code 1000, which onActivityResult handles.
                if (hasPermanentlyDenied) {
                    StringBuilder denied = new StringBuilder();
                    if (deniedPerms.contains(Manifest.permission.CALL_PHONE)) {
                        denied.append("拨打电话");
                    }
                    deniedPermsString = denied.toString();
                    EasyPermissions.goSettingsPermissions(ProductDetailActivity.this, 2, 1001, 1000);
                }
            }

            @Override
            public void showDialog(int dialogType, final EasyPermissions.DialogCallback callback) {
                // Type 1 explains why the phone permission is needed; type 2 asks the user to open
                // settings, using deniedPermsString. Both dialogs are non-cancelable, and
                // confirming calls callback.onGranted to continue the library's flow.
                switch (dialogType) {
                    case 1:
                        DialogUtil.getDialogBuilder(mContext)
                                .setTitle(getString(R.string.app_name))
                                .setMessage(getString(R.string.dialog_phone_permission))
                                .setPositiveButton("确定")
                                .setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
                                    @Override
                                    public void onDialogButClick(boolean isConfirm) {
                                        if (isConfirm) callback.onGranted();
                                    }
                                })
                                .show().setCancelable(false);
                        break;
                    case 2:
                        DialogUtil.getDialogBuilder(mContext)
                                .setTitle("比价网")
                                .setMessage(getString(R.string.dialog_rationale_ask_again,
                                        deniedPermsString))
                                .setPositiveButton("设置")
                                .setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
                                    @Override
                                    public void onDialogButClick(boolean isConfirm) {
                                        if (isConfirm) callback.onGranted();
                                    }
                                })
                                .show().setCancelable(false);
                        break;
                }
            }
        });
    }


    /**
     * fastjson serialization of the last detail reply, posted to EventBus by loadDetail.
     */
    String goodDetailStr;
    private String userid;

    /**
     * Fetches the product detail. The id is inserted as a quoted string in this body, while the
     * other requests insert it unquoted.
     */
    public void loadDetail() {
        Observable<GoodsDetail> observable = EasyHttp.post("/product/get")
                .upJson("{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{\"id\":\"" + id + "\"}}")
                .execute(GoodsDetail.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<GoodsDetail>(mContext, null) {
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
            public void onNext(GoodsDetail goodsDetail) {

                tvName.setText(goodsDetail.getName());
                // For the "brent" and "wti" price types, the CN price is shown per ton and a
                // second per-ton price row is revealed. Any other type hides that row and shows
                // the CN price over the CN unit.
                if (goodsDetail.getPriceType().equals("brent") || goodsDetail.getPriceType().equals("wti")) {

                    tvPrice.setText(goodsDetail.getPriceCN() + "元/吨");
                    linGuoJIa.setVisibility(View.VISIBLE);
                    tvGuojia.setText(goodsDetail.getPrice()+"元/吨");

                } else {
                    linGuoJIa.setVisibility(View.GONE);

                    tvPrice.setText(goodsDetail.getPriceCN() + "/" + goodsDetail.getUnitIdCN());
                }


                tvShoperName.setText(goodsDetail.getUserName());
                tvShoperUserName.setText(goodsDetail.getContactName());
                // The minimum comes from the same string written into the quantity field, so the
                // field starts at the minimum.
                minNumber = Integer.valueOf(goodsDetail.getMinBuyQty());
                tvNumber.setText(goodsDetail.getMinBuyQty());
                strPhone = goodsDetail.getPhone();
                if(islogin){
                    if(SPUtils.getInstance().getBoolean("isvip",false)){
                        tvShoperUserPhone.setText(goodsDetail.getPhone());
                    }else{
                        tvShoperUserPhone.setText("VIP可见");
                    }
                }else{
                    tvShoperUserPhone.setText("VIP可见");
                }
                tvTime.setText(goodsDetail.getContractDate());
                // Available stock is total minus locked; with qty 100 and lockQty 30 the text ends
                // in 70.
                tvStock.setText("库存: " + (goodsDetail.getQty() - goodsDetail.getLockQty()));


                goodDetailStr = JSON.toJSONString(goodsDetail);
                tvCn.setText(goodsDetail.getUnitIdCN());
                // Broadcasts the serialized detail under event code 925 for EventBus subscribers.
                EventBus.getDefault().post(new EventCenter<String>(925,goodDetailStr));
                isCollect = goodsDetail.isCollectFlag();
                userid = goodsDetail.getUserId();
                if (isCollect) {
                    ivCollect.setImageResource(R.drawable.btn_detail_collect_cli3x);
                } else {
                    ivCollect.setImageResource(R.drawable.btn_detail_collect_noncli3x);

                }


            }
        }));
    }


    /**
     * The same endpoint serves both collect and un-collect. The icon and isCollect flip only in
     * onNext, so a failed request leaves them unchanged; for example, when isCollect is true,
     * success shows the uncollected icon and sets it to false.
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
            public void onNext(String response) {
                if (isCollect) {
                    ivCollect.setImageResource(R.drawable.btn_detail_collect_noncli3x);
                } else {
                    ivCollect.setImageResource(R.drawable.btn_detail_collect_cli3x);
                }
                isCollect = !isCollect;
            }
        }));
    }

    /**
     * Adds the current quantity to the cart. type is sent as buyNow, where 1 is the buy path and 0
     * the cart path; the qty is sent as the field's raw text in quotes.
     */
    public void addCar(final  int type) {
        String number = tvNumber.getText().toString();
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{\"productId\":" + id + ",\"qty\":\"" + number + "\",\"buyNow\":" + type + "}}";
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
            public void onNext(String response) {
                // On the buy path, the "id" found in the response is passed to CommitOrder as
                // "ids". On the cart path, a toast is shown and the badge is refreshed.
                if (type ==1){
                    String id = MySutls.getJsonKeyStr(response,"id");
                    Bundle bundle = new Bundle();
                    bundle.putString("ids",id);
                   readyGo(CommitOrder.class,bundle);
                }else{
                    ToastUtils.showShort("添加成功");
                    requestCarNumber();
                }
            }
        }));
    }

    /**
     * Fetches the user's cart item count and writes the response body as is into the badge text.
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
            public void onNext(String response) {
                tvGoodNumber.setText(response);
            }
        }));
    }


    /**
     * Buy-path gate: a successful reply means a default address exists, and checkItem(1) follows.
     * An error message containing "Null" is taken to mean no address and opens a dialog leading to
     * AddressEditActivity; any other message is shown as a toast.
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
                                            // mContext is cast to BaseActivity here so that
                                            // readyGo can be called.
                                            BaseActivity baseActivity = (BaseActivity) mContext;
                                            baseActivity.readyGo(AddressEditActivity.class);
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
            public void onNext(AddressItem addressItem) {
                checkItem(1);
            }
        }));
    }


    /**
     * Validates the quantity with the server before addCar(type). An empty field is replaced by
     * minNumber and written back, so the server and the field agree.
     */
    public void checkItem(final int type) {
        String number = tvNumber.getText().toString();
        if (MySutls.isEmpty(number)) {
            number = "" + minNumber;
            tvNumber.setText(number);
        }

        // Builds a one-element list; for product 42 and qty 5 the body holds "list" as an array
        // with one object mapping productId to 42 and qty to 5.
        List<Map<String, Integer>> params = new ArrayList<>();
        Map<String, Integer> maps = new HashMap<>();
        maps.put("productId", id);
        maps.put("qty", Integer.parseInt(number));
        params.add(maps);
        String stringFruitsId = JSON.toJSONString(params);
        String paramstr = "\"list\":" + stringFruitsId;

        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{" + paramstr + "}}";
        Observable<String> observable = EasyHttp.post("/shopcarAPI/checkQty")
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
            public void onNext(String response) {
                addCar(type);
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "requestCode:" + requestCode);
        // 1000 is the code passed to goSettingsPermissions, so returning from the settings screen
        // re-runs the permission check.
        switch (requestCode) {
            case 1000://如果是被拒绝并勾选了不再提示之后的返回
                //验证权限
                permissionsCheck();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removes this activity from DemoHelper's address-sync listeners before teardown, so
        // onSyncComplete is no longer called on it.
        DemoHelper.getInstance().removeSyncAddressListListener(this);
        super.onDestroy();

    }


    @Override
    public void onSyncComplete(boolean success) {
        if (success) {
            addCar(1);
        }
    }
}
