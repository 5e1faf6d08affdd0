/*
 * Hosts the app's main tabbed screen: a CommonTabLayout calls SwitchTo, which creates one fragment
 * per tab the first time it is shown, swaps it into the Container frame through
 * FragmentUtils.switchContent, and records the position in selectIndex. initViewsAndEvents
 * restores those fragments and selectIndex from saved state, optionally checks for a newer
 * version, then builds the tabs, shows the saved tab, registers a local broadcast receiver and a
 * push tag, and fetches the shopping-cart count. Events arriving in onEventComing update the
 * download label on the update dialog, install the downloaded APK, refresh the cart badge, log
 * out, or jump between tabs. Constants.token is shared with other classes and is embedded in each
 * JSON request body built here.
 */
package com.jalvinor.software.comparisonnetwork.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.Service.UpdateDownloadService;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.tuisong.ExampleUtil;
import com.jalvinor.software.comparisonnetwork.tuisong.TagAliasOperatorHelper;
import com.jalvinor.software.comparisonnetwork.ui.Callback.repeadCallback.OnClickFastListener;
import com.jalvinor.software.comparisonnetwork.ui.Entity.UpdateVersion;
import com.jalvinor.software.comparisonnetwork.ui.Entity.Userinfo;
import com.jalvinor.software.comparisonnetwork.ui.activity.CaiGouActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.ChannelActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.DemoHelper;
import com.jalvinor.software.comparisonnetwork.ui.activity.GoodCar;
import com.jalvinor.software.comparisonnetwork.ui.activity.LoginActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.WebViewActivity;
import com.jalvinor.software.comparisonnetwork.ui.eventbus.LowMemoryEvent;
import com.jalvinor.software.comparisonnetwork.ui.fragments.BiJIaFragment;
import com.jalvinor.software.comparisonnetwork.ui.fragments.CarFragment;
import com.jalvinor.software.comparisonnetwork.ui.fragments.CompairNew;
import com.jalvinor.software.comparisonnetwork.ui.fragments.InforMationFragment;
import com.jalvinor.software.comparisonnetwork.ui.fragments.MyFragmentNew;
import com.jalvinor.software.comparisonnetwork.ui.fragments.NewPriceFragmentThree;
import com.jalvinor.software.comparisonnetwork.ui.fragments.WantBuyFragment;
import com.jalvinor.software.comparisonnetwork.utils.DoubleClickExitHelper;
import com.jalvinor.software.comparisonnetwork.utils.FragmentUtils;
import com.jalvinor.software.comparisonnetwork.utils.LocationGDService;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.utils.UserUtils;
import com.jalvinor.software.comparisonnetwork.widget.TabEntity;
import com.jalvinor.software.comparisonnetwork.widget.dialog.BaseDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import de.greenrobot.event.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import la.xiong.androidquick.tool.ExceptionUtil;
import la.xiong.androidquick.ui.eventbus.EventCenter;

public class MainAcitivityController extends BaseActivity {
    /**
     * Request code for the unknown-sources settings screen; onActivityResult matches it to retry
     * installing apkPath once the user returns with RESULT_OK.
     */
    private static final int INSTALL_APK_REQUESTCODE = 1;
    private BiJIaFragment mBiJIaFragment;
    @BindView(R.id.CommonTab)
    CommonTabLayout CommonTab;
    @BindView(R.id.re_four)
    RelativeLayout ivFour;
    @BindView(R.id.Container)
    public FrameLayout layout_content;
    public static final String TAG = "MainActivityMain";
    /**
     * Position of the visible tab. It is saved under "index" in onSaveInstanceState, restored in
     * initViewsAndEvents, and read by onResume and onTryToReleaseMemory, so it must be updated on
     * every switch.
     */
    private int selectIndex = 0;

    /**
     * 切换到的Fragment
     */

    private DoubleClickExitHelper mDoubleClickExit;
    /**
     * Fragment currently in the container; it is handed to switchContent as the outgoing fragment,
     * replaced by that call's return value, and inspected by onKeyDown.
     */
    public Fragment mCurrentFragment;

    private CompairNew compairFragment;
    private GoodCar goodCar;
    private WantBuyFragment infroMationFragment;
    private NewPriceFragmentThree nowPriceFragment;
    private MyFragmentNew myFragment;
    private CarFragment carFragment;
    private String frompage;

    @BindView(R.id.mainView)
    public FrameLayout mainView;
    private Intent intentcity;
    private LocationGDService locationService;

    public FragmentManager fragmentManager;
    /**
     * mTitles, mIconSelectIds and mIconUnselectIds are parallel arrays indexed by tab position;
     * initTab reads all three with the same index, so they must keep the same length and order.
     */
    private String[] mTitles = {"首页", "行情", "发布", "购物车", "个人中心"};
    @BindView(R.id.iv_first)
    ImageView ivFirst;
    @BindView(R.id.iv_two)
    ImageView ivTwo;
    @BindView(R.id.iv_three)
    ImageView ivThree;
    @BindView(R.id.iv_five)
    ImageView ivFive;
    @BindView(R.id.iv_beautiful)
    ImageView ivBeautiful;

    private int[] mIconUnselectIds = {R.drawable.icon_me_unhome, R.drawable.icon_tab_price_nor2x, R.drawable.icon_tab_null_nor2x, R.drawable.icon_tab_shoppingcart_nor2x, R.drawable.icon_tab_mine_nor2x};
    private int[] mIconSelectIds = {R.drawable.icon_me_home, R.drawable.icon_tab_price_sel2x, R.drawable.icon_tab_null_nor2x, R.drawable.icon_tab_shoppingcart_sel2x, R.drawable.icon_tab_mine_sel2x};
    /**
     * Filled once by initTab; the list is never cleared, so running initTab a second time would
     * append a second set of tabs.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    @BindView(R.id.tv_good_number)
    TextView mTvCarnumber;
    /**
     * Update dialog built in showUpdateDialog; foreceupdate is its forced-update button, whose
     * label onEventComing rewrites as download events arrive.
     */
    private BaseDialog dialog;
    private Button foreceupdate;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_main_controller;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The token is re-read from preferences on every resume, so a login or logout made on
        // another screen is reflected before any request is built here.
        String token = SPUtils.getInstance().getString("token");
        Constants.token = token;
        // A logged-in user whose stored loginType is "promoter" is sent on to ChannelActivity each
        // time this screen resumes.
        if (SPUtils.getInstance().getString("loginType").equals("promoter")&&!TextUtils.isEmpty(token)){

            readyGo(ChannelActivity.class);

        }

        // With the personal tab (index 4) showing, posts event code 17931, the same event SwitchTo
        // posts when returning to an existing tab 4 fragment.
        if (selectIndex == 4) {
            EventBus.getDefault().post(new EventCenter<String>(17931, "refresh"));
        }


        // getIntent() keeps returning the intent that created the activity, because onNewIntent
        // does not call setIntent. With a "boss" key, webUrl is read before clear() empties the
        // bundle, then the token is appended as a query parameter, e.g. "page" becomes
        // "page?token=abc"; a missing webUrl yields the text "null?token=abc".
        Bundle res1 = getIntent().getBundleExtra("initValues");
        if (res1 != null) {
            if (res1.containsKey("boss")) {
                String webUrl = res1.getString("webUrl");
                res1.clear();
                Intent intent = new Intent(this, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("webUrl", webUrl + "?token=" + Constants.token);
                intent.putExtra("initValues", bundle);
                startActivity(intent);

            }


        }


    }

    private void startService() {
        locationService = new LocationGDService(mContext);
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getOption());
        locationService.start();
    }

    private AMapLocationListener mListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {

            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    LogUtils.iTag("Amap", JSON.toJSONString(aMapLocation));
                    locationService.stop();
                    Double mLatitude = aMapLocation.getLatitude();
                    Double mLongitude = aMapLocation.getLongitude();
                    SPUtils.getInstance().put("longitude", String.valueOf(mLongitude));
                    SPUtils.getInstance().put("latitude", String.valueOf(mLatitude));
                    SPUtils.getInstance().put("province", aMapLocation.getProvince());
                    SPUtils.getInstance().put("city", aMapLocation.getCity());
                    SPUtils.getInstance().put("address", aMapLocation.getAddress());


                }
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunching intent with the extra "message" equal to "message" opens the
        // message-center page in WebViewActivity with the current token appended to its address.
        String msage = intent.getStringExtra("message");
        if (msage != null) {
            if (msage.equals("message")) {
                Bundle bundle = new Bundle();
                bundle.putString("title","消息中心");
                bundle.putString("webUrl","https://www.app.example/h5/#/msgcenter?token="+Constants.token);
                readyGo(WebViewActivity.class,bundle);
            }
        }
    }


    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {

        // On re-creation the fragment manager already holds the old fragments; getFragment fetches
        // them by the names onSaveInstanceState used, so SwitchTo reuses them instead of adding
        // copies. The slot numbers here must match the ones used in putFragment.
        if (savedInstanceState != null) {
            nowPriceFragment = (NewPriceFragmentThree) getSupportFragmentManager().getFragment(savedInstanceState, FragmentUtils.makeFragmentName(layout_content.getId(), 0));
            infroMationFragment = (WantBuyFragment) getSupportFragmentManager().getFragment(savedInstanceState, FragmentUtils.makeFragmentName(layout_content.getId(), 1));
            mBiJIaFragment = (BiJIaFragment) getSupportFragmentManager().getFragment(savedInstanceState, FragmentUtils.makeFragmentName(layout_content.getId(), 2));
            goodCar = (GoodCar) getSupportFragmentManager().getFragment(savedInstanceState, FragmentUtils.makeFragmentName(layout_content.getId(), 3));
            myFragment = (MyFragmentNew) getSupportFragmentManager().getFragment(savedInstanceState, FragmentUtils.makeFragmentName(layout_content.getId(), 4));
            // getInt returns 0 when the key is absent, so a bundle without "index" falls back to
            // the first tab.
            selectIndex = savedInstanceState.getInt("index");
            LogUtils.iTag("yancurrent", "selectIndex" + selectIndex);
            LogUtils.iTag("yancurrent", "newPriceFragment" + (nowPriceFragment == null));
            LogUtils.iTag("yancurrent", "infroMationFragment" + (infroMationFragment == null));
            LogUtils.iTag("yancurrent", "BiJIaFragment" + (mBiJIaFragment == null));
            LogUtils.iTag("yancurrent", "goodCar" + (goodCar == null));
            LogUtils.iTag("yancurrent", "myFragment" + (myFragment == null));
        }

        // The "update" flag defaults to true and is set to false by the no-tip button of the
        // update dialog, after which later launches skip the version check.
        if (SPUtils.getInstance().getBoolean("update", true)) {
            getUpdateVersion();
        }
        mDoubleClickExit = new DoubleClickExitHelper(this);
        // Token must be loaded before the steps below, because requestCarNumber and the later
        // requests put Constants.token into their bodies.
        Constants.token = SPUtils.getInstance().getString("token");
        // initTab must run before initFragment: it assigns fragmentManager, which SwitchTo passes
        // to switchContent, and sets the tab data that setCurrentTab selects from.
        initTab();
        initFragment();
        initJPush();
        requestCarNumber();


    }

    /**
     * 初始化极光推送TagAlias，以手机号作为tag
     */
    private void initJPush() {
        registerMessageReceiver();
        // The set holds the single phone number returned by UserUtils.getTel; action 1,
        // isAliasAction false and the helper's shared sequence are handed to
        // TagAliasOperatorHelper as they are.
        Set<String> set = new HashSet<>();
        set.add(UserUtils.getTel());
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.tags = set;
        tagAliasBean.action = 1;
        tagAliasBean.isAliasAction = false;
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
    }

    /**
     * 注册极光推送消息接收者
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        // LocalBroadcastManager delivers only broadcasts sent through it within this process; the
        // action string here must match the one checked in MessageReceiver.onReceive, and
        // onDestroy unregisters this receiver.
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.jalvinor.bijiawang.MESSAGE_RECEIVED_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    /**
     * 极光推送消息接收者
     */
    private MessageReceiver mMessageReceiver;

    /**
     * Builds the toast text from the broadcast extras, e.g. message "hi" with extras "{}" gives
     * "message : hi\nextras : {}\n"; empty extras are left out, and any exception while reading
     * them is swallowed so a bad broadcast cannot crash the screen.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if ("com.jalvinor.bijiawang.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                    String messge = intent.getStringExtra("message");
                    String extras = intent.getStringExtra("extras");
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append("message : " + messge + "\n");
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append("extras : " + extras + "\n");
                    }
                    LogUtils.iTag("yanliangReciver", "收到自定义消息了" + showMsg.toString());
                    ToastUtils.showShort(showMsg.toString());

                }
            } catch (Exception e) {
            }
        }
    }

    private void initTab() {
        fragmentManager = getSupportFragmentManager();
        // One TabEntity per title; index i pairs title i with selected icon i and unselected icon
        // i.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }

        CommonTab.setTabData(mTabEntities);
        // Selecting a tab switches the content; reselecting the current tab does nothing.
        CommonTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                SwitchTo(position);

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // The centre image opens the purchase flow through loadInfor; the listener's onFastClick
        // is used instead of onClick.
        ivThree.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                loadInfor();

            }
        });
        // The cart and personal images cover tabs 3 and 4 and go through tologin first; only the
        // loginsuccess callback moves the tab indicator and swaps the fragment, which are updated
        // by two separate calls.
        ivFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tologin(new LogincallBack() {
                    @Override
                    public void loginsuccess() {
                        CommonTab.setCurrentTab(3);
                        SwitchTo(3);

                    }
                });

            }
        });
        ivFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tologin(new LogincallBack() {
                    @Override
                    public void loginsuccess() {
                        CommonTab.setCurrentTab(4);
                        SwitchTo(4);

                    }
                });


            }
        });

    }

    public void loadInfor() {
        // Body built by string concatenation, e.g. token "abc" gives
        // {"token":"abc","device":"device_android","params":{}}.
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{}}";

        // FIRSTREMOTE cache mode under the key "/customer/get"; the subscriber is registered with
        // progressSbManager.
        Observable<String> observable = EasyHttp.post("/customer/get").upJson(json).cacheMode(CacheMode.FIRSTREMOTE).cacheKey("/customer/get").execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());

                }
            }

            @Override
            public void onNext(String response) {

                // Decision chain: type 0 shows showTip3; otherwise status "shen_he_zhong" shows
                // showTip4 and "refuse" shows showTip5. Status "pass" needs a non-empty tlUuid,
                // else showTip8 runs and the method stops; every other case opens CaiGouActivity.
                // Example: type 1, status "pass", tlUuid "" stops at showTip8 without navigating.
                Userinfo userinfo = JSON.parseObject(response, Userinfo.class);
                if (userinfo.getType() == 0) {
                    showTip3();
                } else {

                    String state = userinfo.getStatus();
                    if (state.equals("shen_he_zhong")) {
                        //认证中
                        showTip4();

                    } else if (state.equals("refuse")) {
                        //认证未通过
                        showTip5();

                    } else {

                        if (state.equals("pass")) {
                            String tlUuid = userinfo.getTlUuid();
                            if (TextUtils.isEmpty(tlUuid)) {
                                showTip8("至少维护一个已绑定安全手机的收款账户");
                                return;

                            }

                        }
                        readyGo(CaiGouActivity.class);

                    }
                }
            }

        }));

    }

    @Override
    protected boolean isLoadDefaultTitleBar() {
        return false;
    }

    @Override
    protected void initPresenter() {
        // Reads the same "initValues" bundle that onResume checks; a "frompage" value containing
        // "exit" forwards the whole bundle to LoginActivity.
        Bundle res1 = getIntent().getBundleExtra("initValues");
        if (res1 == null) {
            return;

        }

        if (res1.containsKey("frompage")) {
            frompage = res1.getString("frompage");
            if (frompage.contains("exit")) {

                readyGo(LoginActivity.class, res1);
            }
        }

    }

    private void initFragment() {
        LogUtils.iTag("SaveInstanceState", "oncreat恢复了");
        // Shows the tab in selectIndex, which is 0 on a fresh start or the restored position after
        // re-creation.
        CommonTab.setCurrentTab(selectIndex);
        SwitchTo(selectIndex);

    }

    // 切换主界面
    private void SwitchTo(int position) {
        // Every switch except to position 1 posts event code 111434 with "release".
        if (position != 1) {
            EventBus.getDefault().post(new EventCenter<String>(111434, "release"));
        }

        // Positions 0, 1, 3 and 4 have cases; position 2 reaches default, so the container keeps
        // its fragment and only selectIndex changes.
        switch (position) {
            case 0:
                // Each fragment is created on first visit and reused afterwards; positions 1 and 4
                // post a refresh event (17932, 17931) when reusing an existing fragment, while 0
                // and 3 are reused without one.
                if (mBiJIaFragment == null) {
                    mBiJIaFragment = new BiJIaFragment();

                }

                // switchContent gets the outgoing fragment, the incoming one, the container id and
                // the position, and its result becomes mCurrentFragment; the home tab uses the
                // title_bg2 status-bar colour, the others white.
                mCurrentFragment = FragmentUtils.switchContent(fragmentManager, mCurrentFragment, mBiJIaFragment, layout_content.getId(), position, false);
                changeStatusBarColor(R.color.title_bg2);
                break;
            case 1:
                if (nowPriceFragment == null) {
                    nowPriceFragment = new NewPriceFragmentThree();
                } else {
                    EventBus.getDefault().post(new EventCenter<String>(17932, "refresh"));
                }
                mCurrentFragment = FragmentUtils.switchContent(fragmentManager, mCurrentFragment, nowPriceFragment, layout_content.getId(), position, false);
                changeStatusBarColor(R.color.white);
                break;
            case 3:

                if (goodCar == null) {
                    goodCar = new GoodCar();

                }
                mCurrentFragment = FragmentUtils.switchContent(fragmentManager, mCurrentFragment, goodCar, layout_content.getId(), position, false);
                changeStatusBarColor(R.color.white);
                break;
            case 4:

                if (myFragment == null) {
                    myFragment = new MyFragmentNew();

                } else {
                    EventBus.getDefault().post(new EventCenter<String>(17931, "refresh"));

                }

                mCurrentFragment = FragmentUtils.switchContent(fragmentManager, mCurrentFragment, myFragment, layout_content.getId(), position, false);
                changeStatusBarColor(R.color.white);
                break;
            default:
                break;
        }

        // Set after the switch, also for positions without a case, so saved state and onResume see
        // the last requested position.
        selectIndex = position;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            // Each non-null fragment is stored under makeFragmentName(container id, slot), and
            // initViewsAndEvents reads back the same slots. putFragment throws when a fragment is
            // not currently held by the manager, so failures are passed to ExceptionUtil instead
            // of aborting the save.
            if (nowPriceFragment != null) {
                getSupportFragmentManager().putFragment(outState, FragmentUtils.makeFragmentName(layout_content.getId(), 0), nowPriceFragment);

            }
            if (infroMationFragment != null) {
                getSupportFragmentManager().putFragment(outState, FragmentUtils.makeFragmentName(layout_content.getId(), 1), infroMationFragment);

            }
            if (mBiJIaFragment != null) {
                getSupportFragmentManager().putFragment(outState, FragmentUtils.makeFragmentName(layout_content.getId(), 2), mBiJIaFragment);

            }
            if (goodCar != null) {
                getSupportFragmentManager().putFragment(outState, FragmentUtils.makeFragmentName(layout_content.getId(), 3), goodCar);

            }
            if (myFragment != null) {
                getSupportFragmentManager().putFragment(outState, FragmentUtils.makeFragmentName(layout_content.getId(), 4), myFragment);

            }

            outState.putInt("index", selectIndex);
            LogUtils.iTag("yancurrent", "保存selectIndex" + selectIndex);
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
        // Called outside the try, so the activity's own state is saved even when storing a
        // fragment fails.
        super.onSaveInstanceState(outState);
    }


    /**
     * Back presses that reach here do nothing; the back key is handled in onKeyDown.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        // The receiver exists only after initJPush has run, hence the null check before
        // unregistering.
        if (mMessageReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        }
        super.onDestroy();
    }


    /**
     * Removes, in one transaction, every fragment found under the tag makeFragmentName builds for
     * slots 0 to 4, except selectIndex, and drops the matching field through setNull so SwitchTo
     * builds a fresh one later. Example: with selectIndex 3, slots 0, 1, 2 and 4 are checked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTryToReleaseMemory(LowMemoryEvent lowMemoryEvent) {
        try {
            FragmentTransaction bt = fragmentManager.beginTransaction();
            for (int i = 0; i < 5; i++) {
                if (i != selectIndex) {

                    String name = FragmentUtils.makeFragmentName(layout_content.getId(), i);

                    Fragment fragment = fragmentManager.findFragmentByTag(name);
                    if (fragment != null) {
                        bt.remove(fragment);
                        setNull(i);

                    }
                }
            }
            // commitAllowingStateLoss does not throw if the activity's state was already saved,
            // which can be the case when a low-memory event arrives; a garbage collection is then
            // requested.
            bt.commitAllowingStateLoss();
            System.gc();
            System.runFinalization();
        } catch (Exception e) {
            LogUtils.iTag("Exception", e.getMessage());
        }
    }

    /**
     * Clears the field kept for a slot, so the next SwitchTo for that position creates a new
     * fragment.
     */
    private void setNull(int position) {
        switch (position) {
            case 0:
                mBiJIaFragment = null;
                break;
            case 1:
                nowPriceFragment = null;
                break;
            case 2:
                mBiJIaFragment = null;
                break;
            case 3:
                goodCar = null;
                break;
            case 4:
                myFragment = null;
                break;

        }

    }




    /**
     * Path received with event 112116, kept so onActivityResult can install it after the
     * permission settings screen returns.
     */
    private String apkPath;

    /**
     * 开启安装未知来源权限
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        // The "package:" URI limits the unknown-sources settings screen to this app; its result
        // comes back under INSTALL_APK_REQUESTCODE.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", packageURI);
        startActivityForResult(intent, INSTALL_APK_REQUESTCODE);
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // The checks for 202005241, 112115, 112116 and 20191231 are independent ifs; codes
        // 202005241 and 20191231 both refresh the cart badge.
        if (eventCenter.getEventCode()==202005241){
            requestCarNumber();

        }

        if (eventCenter.getEventCode() == 112115) {

            // Event 112115 carries the download state as a number: below 0 shows the downloading
            // label, 0 to 100 shows a percentage (e.g. 42 gives "已下载：42%") and at 100 asks to
            // install, 101 and 102 set the continue and pause labels, and 103 closes the dialog
            // and finishes the activity. Values above 103 change nothing.
            int data = MySutls.toInt(eventCenter.getData());

            if (data < 0) {
                foreceupdate.setText("正在下载");
                return;
            }

            if (data <= 100) {
                if (foreceupdate != null) {
                    foreceupdate.setText("已下载：" + data + "%");
                    if (data == 100) {
                        foreceupdate.setText("请安装");
                    }
                }

                return;
            }

            if (data == 101) {
                if (foreceupdate != null) {
                    foreceupdate.setText("继续");
                }

                return;
            }

            if (data == 102) {
                foreceupdate.setText("暂停");
                return;
            }

            if (data == 103) {
                dialog.dismiss();
                finish();
                foreceupdate.setText("立刻更新");

                return;
            }
        }

        if (eventCenter.getEventCode() == 112116) {
            // Event 112116 carries the APK path. From API 26 installing needs
            // canRequestPackageInstalls; without it the settings screen opens and onActivityResult
            // retries the install.
            apkPath = MySutls.toString(eventCenter.getData());
            if (Build.VERSION.SDK_INT >= 26) {
                //先判断有没有权限
                boolean installAllowed = getPackageManager().canRequestPackageInstalls();
                if (installAllowed) {
                    installApk(apkPath);

                } else {
                    startInstallPermissionSettingActivity();
                }
            } else {
                installApk(apkPath);
            }

        }

        if (eventCenter.getEventCode() == 20191231) {

            requestCarNumber();

        }
        //跳转到登录界面
        if (eventCenter.getEventCode() == 110) {
            // From here the codes form one else-if chain. Code 110: hide the badge, show tab 0,
            // clear the token and login info, post 121213 with "true", finish all other activities
            // and open LoginActivity.
            mTvCarnumber.setVisibility(View.INVISIBLE);
            SwitchTo(0);
            CommonTab.setCurrentTab(0);
            Constants.token = "";
            DemoHelper.getInstance().clearLogininfor();
            EventBus.getDefault().post(new EventCenter<String>(121213, "true"));
            ActivityUtils.finishOtherActivities(MainAcitivityController.class);
            readyGo(LoginActivity.class);

        } else if (eventCenter.getEventCode() == 17930) {
            // Code 17930 jumps to the personal tab.
            SwitchTo(4);
            CommonTab.setCurrentTab(4);

        } else if (eventCenter.getEventCode() == 17929) {
            // Code 17929 clears the login state but stays on this screen, showing tab 0.
            Constants.token = "";
            DemoHelper.getInstance().clearLogininfor();
            SwitchTo(0);
            CommonTab.setCurrentTab(0);

        } else if (eventCenter.getEventCode() == 18927) {
            // Codes 18927 and 18928 send customer type 0 to goUpgrade; other users pass through
            // tologin and open the same titled web page, which differs between the two codes only
            // by its id query value.
            if (DemoHelper.getInstance().getCoustomType() == 0) {
                goUpgrade();
                return;
            }
            tologin(new LogincallBack() {
                @Override
                public void loginsuccess() {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "招标信息");
                    bundle.putString("webUrl", "https://www.app.example/h5/#/releasemark?id=manys&token=" + Constants.token);
                    readyGo(WebViewActivity.class, bundle);
                }
            });

        } else if (eventCenter.getEventCode() == 18928) {
            if (DemoHelper.getInstance().getCoustomType() == 0) {
                goUpgrade();
                return;

            }

            tologin(new LogincallBack() {
                @Override
                public void loginsuccess() {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "招标信息");
                    bundle.putString("webUrl", "https://www.app.example/h5/#/releasemark?id=system&token=" + Constants.token);
                    readyGo(WebViewActivity.class, bundle);
                }
            });

        }


    }

    //购物车数量
    public void requestCarNumber() {
        // Without a stored token the badge is hidden and no request is sent.
        if (TextUtils.isEmpty(UserUtils.getToken())) {
            mTvCarnumber.setVisibility(View.GONE);

            return;
        }
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{}}";

        // Same body layout as loadInfor, but no cache mode is set for this request.
        Observable<String> observable = EasyHttp.post("/shopcarAPI/count").upJson(json).execute(String.class);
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

                // The response is used as the count text: empty or "0" hides the badge and resets
                // it to "0"; anything else, e.g. "3", is shown as is.
                if (!StringUtils.isEmpty(response)) {
                    if (!response.equals("0")) {
                        mTvCarnumber.setVisibility(View.VISIBLE);
                        mTvCarnumber.setText(response);
                        return;
                    }
                }
                mTvCarnumber.setVisibility(View.GONE);
                mTvCarnumber.setText("0");
            }

        }));

    }


    //版本更新
    public void getUpdateVersion() {
        // Built with fastjson from maps, giving token, device "device_cp" and params
        // {"type":"android"}; the device value differs from the other requests here.
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> p1 = new HashMap<>();
        p1.put("type", "android");
        map.put("token", Constants.token);
        map.put("device", "device_cp");
        map.put("params", p1);
        Observable<String> observable = EasyHttp.post("/version/updateVersion").upJson(JSON.toJSONString(map)).execute(String.class);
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
                LogUtils.iTag("onnextstr", response);
                LogUtils.iTag("onnextstr", "版本号" + AppUtils.getAppVersionCode());
                // Shows the dialog only when the installed version code is lower than the
                // server's, e.g. installed 12 and server 13 shows it while 13 and 13 do not; parse
                // failures go to ExceptionUtil.
                if (!MySutls.isEmpty(response)) {
                    try {
                        UpdateVersion updateVersion = JSON.parseObject(response, UpdateVersion.class);
                        if (AppUtils.getAppVersionCode() < updateVersion.getVersionCode()) {
                            //弹窗提示更新
                            showUpdateDialog(updateVersion);


                        }

                    } catch (Exception e) {
                        ExceptionUtil.handle(e);
                    }


                }

            }

        }));

    }


    /**
     * 更新弹窗
     */
    private void showUpdateDialog(UpdateVersion updateVersion) {
        // A forced update makes the dialog non-cancelable and shows only the single update button;
        // otherwise the lin_more row is shown instead.
        if (updateVersion.isForceUpdate()) {
            dialog = new BaseDialog.Builder(mContext).setCancleble(false)
                    .setContentView(R.layout.pop_update).show();
        } else {
            dialog = new BaseDialog.Builder(mContext).setContentView(R.layout.pop_update).show();
        }
        TextView textView = (TextView) dialog.getView(R.id.dialog_info);
        foreceupdate = (Button) dialog.getView(R.id.btn_login);

        LinearLayout noforece = (LinearLayout) dialog.getView(R.id.lin_more);
        if (updateVersion.isForceUpdate()) {
            noforece.setVisibility(View.GONE);
            foreceupdate.setVisibility(View.VISIBLE);
        } else {
            foreceupdate.setVisibility(View.GONE);
            noforece.setVisibility(View.VISIBLE);
        }

        // The update message is rendered as HTML.
        textView.setText(Html.fromHtml(updateVersion.getUpdateMessage()));
        dialog.setOnClickListener(R.id.dialog_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Storing false under "update" stops initViewsAndEvents from checking for versions on
        // later launches.
        dialog.setOnClickListener(R.id.dialog_no_tip, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.getInstance().put("update", false);
                dialog.dismiss();

            }
        });
        // Dismisses the dialog and starts UpdateDownloadService with the UpdateVersion as an
        // extra; from API 26 it is started with startForegroundService, before that with
        // startService.
        dialog.setOnClickListener(R.id.dialog_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("更新中");
                dialog.dismiss();
                Intent versionServise = new Intent(MainAcitivityController.this, UpdateDownloadService.class);
                versionServise.putExtra("updateVersion", updateVersion);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(versionServise);
                } else {
                    startService(versionServise);
                }
            }
        });
        // Unlike the confirm button, this one leaves the dialog open so its label can show the
        // progress events handled in onEventComing.
        foreceupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent versionServise = new Intent(MainAcitivityController.this, UpdateDownloadService.class);
                versionServise.putExtra("updateVersion", updateVersion);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(versionServise);
                } else {
                    startService(versionServise);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ismypress = false;
        // For an InforMationFragment the key is forwarded and always reported as handled. For a
        // WantBuyFragment its return value decides: true hands the key to the double-click exit
        // helper, false reports it unhandled. Otherwise the back key goes to the exit helper and
        // other keys to the default handling.
        if (mCurrentFragment != null && (mCurrentFragment instanceof InforMationFragment)) {
            InforMationFragment inforMationFragment = (InforMationFragment) mCurrentFragment;
            inforMationFragment.onkeyDown(keyCode, event);
            ismypress = true;


        } else if (mCurrentFragment != null && (mCurrentFragment instanceof WantBuyFragment)) {

            WantBuyFragment wantBuyFragment = (WantBuyFragment) mCurrentFragment;
            boolean useless = wantBuyFragment.onkeyDown(keyCode, event);
            if (useless) {
                ismypress = mDoubleClickExit.onKeyDown(keyCode, event);

            } else {
                ismypress = false;

            }

        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            ismypress = mDoubleClickExit.onKeyDown(keyCode, event);

        } else {
            ismypress = super.onKeyDown(keyCode, event);

        }

        return ismypress;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A RESULT_OK from the install-permission screen retries the install with the stored
        // apkPath.
        if (resultCode == RESULT_OK && requestCode == INSTALL_APK_REQUESTCODE) {
            installApk(apkPath);

        }

        // Every result is also forwarded to myFragment when it exists.
        if (myFragment != null) {
            myFragment.onActivityResult(requestCode, resultCode, data);

        }

    }




    /**
     * 安装应用
     */
    private void installApk(String path) {
        File file = new File(path);
        Uri uri;
        // From API 24 the file is shared through FileProvider under this authority, which has to
        // match the provider declared for the app; older versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(getApplicationContext(), "com.jalvinor.software.comparisonnetwork.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK launches the installer in its own task, and the grant flags let it open the
        // content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
