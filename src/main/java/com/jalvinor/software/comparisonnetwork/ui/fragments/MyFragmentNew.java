/*
 * Drives the signed-in user's "my" page. When a token is present, it posts the token to several
 * endpoints (profile, unread count, credit line, balances, wallet, parent account) and writes each
 * response into the bound views. The parsed profile is kept in userinfo, and the click handlers
 * check it before opening native or web pages. An embedded AgentWeb view sits in linWeb; tapping
 * tv_jump swaps it in for the scroll view, and its file-chooser requests come back through
 * onActivityResult. The avatar flow runs album pick, then onActivityResult, then upload, then
 * Modify, then loadInfor. A separate channel login stores its response in mStr, which savaData
 * later turns into a new session.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.just.agentweb.AgentWeb;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;
import com.jalvinor.software.comparisonnetwork.utils.AlbumResult;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Callback.repeadCallback.OnClickFastListener;
import com.jalvinor.software.comparisonnetwork.ui.Entity.AndroidInterface;
import com.jalvinor.software.comparisonnetwork.ui.Entity.LoginInfor;
import com.jalvinor.software.comparisonnetwork.ui.Entity.Userinfo;
import com.jalvinor.software.comparisonnetwork.ui.activity.BindSafePhoneActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.ChannelActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.DemoHelper;
import com.jalvinor.software.comparisonnetwork.ui.activity.DuiGongAccountsActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.KaiPiaoListActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.ManageCommonlyCarActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.ManageDriverActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.ManageYaActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.MyCollectActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.MyCouponActivitys;
import com.jalvinor.software.comparisonnetwork.ui.activity.MyOderActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.MyPingLunActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.SettingActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.SubAccountManager;
import com.jalvinor.software.comparisonnetwork.ui.activity.UpdateQiYeBuyAccount;
import com.jalvinor.software.comparisonnetwork.ui.activity.WebViewActivity;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.utils.UserUtils;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;
import com.jalvinor.software.comparisonnetwork.widget.XLoadingDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.io.File;
import java.util.Locale;

import la.xiong.androidquick.tool.ExceptionUtil;
import la.xiong.androidquick.tool.FileUtil;
import la.xiong.androidquick.tool.Glid.GlidUtils;
import la.xiong.androidquick.ui.eventbus.EventCenter;

public class MyFragmentNew extends BaseFragment {

    @BindView(R.id.iv_my_icon)
    ImageView ivMyIcon;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.tv_my_name)
    TextView tvMyName;
    @BindView(R.id.tv_vip_state)
    TextView tvVipState;
    @BindView(R.id.tv_my_sure)
    TextView tvMySure;
    @BindView(R.id.lin_me_edit)
    LinearLayout linMeEdit;
    @BindView(R.id.lin_my_order)
    LinearLayout linMyorder;
    @BindView(R.id.lin_my_wallet)
    LinearLayout linMyWallet;
    @BindView(R.id.cs_biaodi)
    ConstraintLayout csBiaodi;
    @BindView(R.id.cs_address)
    ConstraintLayout csAddress;
    @BindView(R.id.cs_collect)
    ConstraintLayout csCollect;
    @BindView(R.id.cs_foot)
    ConstraintLayout csFoot;
    @BindView(R.id.cs_comment)
    ConstraintLayout csComment;
    @BindView(R.id.cs_baike)
    ConstraintLayout csBaike;
    @BindView(R.id.cs_duigong)
    ConstraintLayout csDuigong;
    @BindView(R.id.cs_jiameng)
    ConstraintLayout csJiamen;
    @BindView(R.id.cs_sub_account)
    ConstraintLayout csSubAccount;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_coupons)
    TextView tvCoupons;
    @BindView(R.id.tv_card_canuse)
    TextView tvCanuse;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_tuikuan_money)
    TextView tvTuikuan;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_card_canuse_new)
    TextView tvCanuseNew;
    @BindView(R.id.tv_tuikuan_money_new)
    TextView tvTuikuanNew;
    @BindView(R.id.tv_total_money_new)
    TextView tvTotalMoneyNew;
    @BindView(R.id.tv_jump_channel)
    TextView tvJumpChannel;
    @BindView(R.id.tv_me_sub_count)
    TextView tvSub;
    @BindView(R.id.lin_line)
    View linLine;
    @BindView(R.id.scrollView)
    JudgeNestedScrollView scrollView;
    @BindView(R.id.tv_jump)
    TextView tvJump;
    @BindView(R.id.lin_android)
    LinearLayout linAndroid;
    @BindView(R.id.lin_web)
    LinearLayout linWeb;
    /**
     * Holds the last successful response from getJumpCjannel; savaData reads it when the
     * channel-switch label is tapped.
     */
    private LoginInfor mStr;
    /**
     * tempfile and filePath both take the picked album path; onUploadIcon reads only filePath,
     * which the crop result can also set.
     */
    private String tempfile;
    private String filePath;
    /**
     * Stays null until loadInfor or getParent parses a response, so both click handlers ignore
     * gated entries before the first load completes.
     */
    private Userinfo userinfo;
    /**
     * A copy of DemoHelper's customer type, taken in each loadInfor success; until then it is 0,
     * which blocks the profile-edit page (that needs 1).
     */
    private int coustomType = 0;
    private AgentWeb mAgentWeb;
    /**
     * Never passed to startActivityForResult; choiceImage feeds this code straight into
     * onActivityResult when the album returns.
     */
    private static final int RESULT_BACK_ALBUM = 4;
    /**
     * Given to Durban in cutImg, so the crop result arrives in onActivityResult under this code.
     */
    private static final int RESULT_BACK_CRUP = 5;
    private static final int RESULT_CODE = 10000; //返回值RequestCode
    private ValueCallback<Uri> mValueCallback;
    /**
     * Set by onShowFileChooser and cleared once results are delivered; at most one chooser request
     * is pending at a time.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Created in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    protected int getContentViewLayoutID() {
        // The layout must contain every id used by @BindView and @OnClick, or ButterKnife binding
        // fails.
        return R.layout.fragment_my_new2;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // Only event code 17931 is handled here; it reloads the profile and the three balance
        // fields, but only while a token exists.
        switch (eventCenter.getEventCode()) {
            case 17931:
                LogUtils.iTag("myinforfoucuse", "refreshinfor");
                if (MySutls.isNotEmpty(Constants.token)) {
                    loadInfor();
                    customerYue();
                }
                break;
        }
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // Runs each time the fragment is shown again. Sub-accounts get their permission layout
        // applied at once, before the profile request returns, so hidden entries do not flash.
        if (MySutls.isNotEmpty(Constants.token)) {
            if (!UserUtils.isMasterAccount())
                showContent(UserUtils.getPreMessions());
            loadInfor();
            unreadNum();
        }
    }

    @Override
    protected void initViewsAndEvents() {

        // Without a token no request is sent and the views keep their layout defaults. The wallet
        // total is fetched here only when DemoHelper reports a non-zero customer type; loadInfor
        // fetches it again for enterprise users.
        if (MySutls.isNotEmpty(Constants.token)) {
            loadInfor();
            unreadNum();
            getMyLines();
            customerYue();
            if (DemoHelper.getInstance().getCoustomType() != 0) {

                getDianpuCardNumberAndTotalMoney();
            }
        }
        // The avatar tap starts the whole chain: album pick, preview, upload, then Modify, which
        // reloads the profile.
        ivMyIcon.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                choiceImage();
            }
        });
        // A pull reloads only the profile; loadInfor calls finishRefresh on both success and
        // error, so the spinner always stops.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadInfor();
            }
        });
        // Called after the views are bound because AgentWeb attaches itself to linWeb and
        // AndroidInterface needs scrollView and linWeb.
        initWeb();
    }

    /**
     * Every entry here is gated on the loaded profile: until loadInfor has set userinfo these
     * clicks are ignored. Type 0 gets showTip3, "shen_he_zhong" gets showTip4
     * and "refuse" gets showTip5. Only a "pass" status also requires a tlUuid.
     */
    @OnClick({R.id.cs_custom_driver, R.id.cs_custom_ya, R.id.cs_custom_car, R.id.cs_kaipiao, R.id.cs_saft_phone,
            R.id.cs_jiameng, R.id.lin_my_wallet_canuse, R.id.lin_my_wallet_tuikuan, R.id.lin_my_wallet_yue,
            R.id.lin_me_package, R.id.cs_comment, R.id.ll_coupons, R.id.lin_order_type, R.id.lin_order_type2,
            R.id.lin_order_type3, R.id.lin_order_type4, R.id.lin_my_orders, R.id.cs_sk, R.id.cs_qy, R.id.cs_bg,
            R.id.tv_jump, R.id.cs_biaodi, R.id.cs_address, R.id.cs_collect, R.id.cs_foot, R.id.cs_baike,
            R.id.cs_duigong, R.id.cs_duigong1, R.id.cs_sub_account})
    public void onClickView(View view) {
        // The bundle is built before the null check so every branch below can fill it.
        Bundle bundle = new Bundle();
        if (userinfo == null) {
            return;
        }
        // Type 0 accounts never reach the switch; every entry in this handler shows the same tip
        // for them.
        if (userinfo.getType() == 0) {
            showTip3();
        } else {
            String state = userinfo.getStatus();
            if (state.equals("shen_he_zhong")) {
                showTip4();
            } else if (state.equals("refuse")) {
                showTip5();
            } else {
                // Only a "pass" status runs these extra checks. Any status other than pass,
                // "shen_he_zhong" and "refuse" skips them and goes straight to the switch. For
                // example, "pass" with an empty tlUuid and a tap on cs_qy shows showTip8 and opens
                // nothing.
                if (state.equals("pass")) {

                    // cs_duigong1 is opened before the tlUuid check, so a passed account with no
                    // collection account can still reach the corporate-account page. The matching
                    // case inside the switch serves the statuses that skip this block.
                    if (view.getId() == R.id.cs_duigong1) {
                        bundle.putString("title", "对公账户");
                        bundle.putString("webUrl", "https://www.portal.example/h5/#/corporate_account?token=" + Constants.token + "&hide=yes");
                        readyGo(WebViewActivity.class, bundle);
                        return;
                    }

                    String tlUuid = userinfo.getTlUuid();
                    if (TextUtils.isEmpty(tlUuid)) {
                        showTip8("至少维护一个已绑定安全手机的收款账户");
                        return;
                    }

                }
                switch (view.getId()) {

                    //更新企业信息
                    case R.id.cs_qy:
                        bundle.putString("webUrl", "https://www.portal.example/h5/#/companyInformation?token=" + Constants.token);
                        readyGo(WebViewActivity.class, bundle);
                        break;
                    //更新对公账户
                    case R.id.cs_duigong:
                        readyGo(DuiGongAccountsActivity.class);
                        break;

                    case R.id.cs_duigong1:
                        bundle.putString("title", "对公账户");
                        bundle.putString("webUrl", "https://www.portal.example/h5/#/corporate_account?token=" + Constants.token + "&hide=yes");
                        readyGo(WebViewActivity.class, bundle);
                        break;
                    //加盟合作
                    case R.id.cs_jiameng:

                        bundle.putString("title", "加盟合作");
                        bundle.putString("webUrl", "https://www.portal.example/h5/#/partner?hide=yes");
                        readyGo(WebViewActivity.class, bundle);
                        break;
                    //账户安全
                    case R.id.cs_baike:
                        bundle.putString("webUrl", "https://www.portal.example/h5/#/accountSafe?token=" + Constants.token);
                        readyGo(WebViewActivity.class, bundle);
                        break;
                    //变更申请
                    case R.id.cs_bg:
                        bundle.putString("webUrl", "https://www.portal.example/h5/#/changeRequest?token=" + Constants.token);
                        readyGo(WebViewActivity.class, bundle);
                        break;
                    //我的标的
                    case R.id.cs_biaodi:
                        bundle.putString("title", "我的标的");
                        bundle.putString("webUrl", "https://www.portal.example/h5/#/marks?token=" + Constants.token + "&hide=yes");
                        bundle.putString("rightClick", "发布");
                        readyGo(WebViewActivity.class, bundle);
                        break;
                    //地址管理
                    case R.id.cs_address:
                        bundle.putString("webUrl", "https://www.portal.example/h5/#/addrmanage?token=" + Constants.token + "&hide=yes");
                        readyGo(WebViewActivity.class, bundle);
                        break;
                    //我的足迹
                    case R.id.cs_foot:
                        bundle.putString("title", "我的足迹");
                        bundle.putString("webUrl", "https://www.portal.example/h5/#/myfootmark?token=" + Constants.token + "&hide=yes");
                        readyGo(WebViewActivity.class, bundle);
                        break;
                    //开票
                    case R.id.cs_kaipiao:
                        bundle.putBoolean("isMy", true);
                        readyGo(KaiPiaoListActivity.class, bundle);
                        break;
                    //收款账户管理
                    case R.id.cs_sk:
                        bundle.putString("webUrl", "https://www.portal.example/h5/#/seller/collectionAccount?token=" + Constants.token);
                        readyGo(WebViewActivity.class, bundle);
                        break;
                    //设置账户安全手机
                    case R.id.cs_saft_phone:
                        readyGo(BindSafePhoneActivity.class);
                        break;
                    //常用车辆管理
                    case R.id.cs_custom_car:
                        readyGo(ManageCommonlyCarActivity.class);
                        break;
                    //常用司机管理
                    case R.id.cs_custom_driver:
                        readyGo(ManageDriverActivity.class);
                        break;
                    //常用压车人管理
                    case R.id.cs_custom_ya:
                        readyGo(ManageYaActivity.class);
                        break;
                    case R.id.cs_collect:
                        readyGo(MyCollectActivity.class);
                        break;
                    case R.id.cs_sub_account:
                        // The branch depends on tvSub's current text, which loadInfor sets for
                        // customer types 0 and 1. With any other text the tap opens
                        // UpdateQiYeBuyAccount. Type 1 must also have a public account and then a
                        // safety phone, and the first missing one shows its tip.
                        if (tvSub.getText().equals("子账号管理")) {
                            if (UserUtils.getCoustomType() == 1) {
                                if (!UserUtils.isSetttedPublicAccount()) {
                                    showTipone();
                                    return;
                                }
                                if (!UserUtils.isSettedSaftePhone()) {
                                    showTiptwo();
                                    return;
                                }
                            }
                            readyGo(SubAccountManager.class);
                        } else {
                            readyGo(UpdateQiYeBuyAccount.class);
                        }


                        break;
                    //我的点卡和余额，退款
                    case R.id.lin_my_wallet_canuse:
                    case R.id.lin_my_wallet_tuikuan:
                    case R.id.lin_my_wallet_yue:
                    case R.id.lin_me_package:
                        // All four wallet entries share one rule: type 0 goes to updateQiye(), and
                        // any other type opens the wallet web page.
                        if (DemoHelper.getInstance().getCoustomType() == 0) {
                            updateQiye();
                            return;
                        }
                        bundle.putString("webUrl", "https://www.portal.example/h5/#/appwallet?token=" + Constants.token);
                        readyGo(WebViewActivity.class, bundle);

                        break;
                    //我的订单
                    case R.id.lin_my_orders:
                        // Maps each order entry to a tab index: lin_my_orders 0, lin_order_type4
                        // 1, lin_order_type 2, lin_order_type2 3, lin_order_type3 4.
                        // MyOderActivity reads it as "page", so changing the order of its tabs
                        // means updating these numbers.
                        bundle.putInt("page", 0);
                        readyGo(MyOderActivity.class, bundle);
                        break;
                    case R.id.lin_order_type:
                        bundle.putInt("page", 2);
                        readyGo(MyOderActivity.class, bundle);
                        break;
                    case R.id.lin_order_type2:
                        bundle.putInt("page", 3);
                        readyGo(MyOderActivity.class, bundle);
                        break;
                    case R.id.lin_order_type3:
                        bundle.putInt("page", 4);
                        readyGo(MyOderActivity.class, bundle);
                        break;
                    case R.id.lin_order_type4:
                        bundle.putInt("page", 1);
                        readyGo(MyOderActivity.class, bundle);
                        break;
                    //我的评论
                    case R.id.cs_comment:
                        readyGo(MyPingLunActivity.class);
                        break;

                    //优惠券
                    case R.id.ll_coupons:
                        // Coupons need two things in turn. Type 0 gets updateQiye(2); an empty
                        // safeOnly value from UserUtils gets updateQiye(3); only then does
                        // MyCouponActivitys open.
                        if (DemoHelper.getInstance().getCoustomType() == 0) {
                            updateQiye(2);
                            return;
                        }
                        String safeOnly = UserUtils.getSafeOnly();
                        if (TextUtils.isEmpty(safeOnly)) {
                            updateQiye(3);
                            return;
                        }
                        readyGo(MyCouponActivitys.class);
                        break;
                    case R.id.tv_jump:
                        // Hides the native scroll view, shows linWeb and reloads the seller-center
                        // page with the current token, so a token changed after initWeb is picked
                        // up.
                        scrollView.setVisibility(View.GONE);
                        linWeb.setVisibility(View.VISIBLE);
                        mAgentWeb.getWebCreator().getWebView().loadUrl("https://www.portal.example/h5/#/sellerCenter?token=" + Constants.token + "&isApp=true");
                        break;
                }

            }
        }
    }

    /**
     * Both overrides only log the URL and defer to the default behaviour, so every navigation
     * stays inside this WebView.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            LogUtils.iTag("options", "打开的web地址-----》" + request.getUrl().toString());
            String stringURL = request.getUrl().toString();
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            LogUtils.iTag("options", "打开的web地址-----222》" + url);
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("Info", "BaseWebActivity onPageStarted");
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every page load. The try/catch means pages without an autoplay function
            // finish without a script error; setMediaPlaybackRequiresUserGesture(false) in initWeb
            // lets that call start media.
            view.loadUrl("javascript:try{autoplay();}catch(e){}");
        }
    };
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }

        @Override
        public boolean onShowFileChooser(
                WebView webView, final ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {

            // Returning true tells the WebView the app will answer this callback. The answer comes
            // in onActivityResultAboveL, which must call onReceiveValue exactly once, with null on
            // cancel, or the page cannot open the chooser again.
            mFilePathCallback = filePathCallback;
            openImageActivity();
            return true;
        }


    };

    private void initWeb() {

        // AgentWeb fills linWeb at MATCH_PARENT in both directions (-1, -1), draws a 2dp progress
        // bar in top_red, shows agentweb_error_page when the main frame fails, and starts loading
        // the seller center with the token held at this moment.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linWeb, new LinearLayout.LayoutParams(-1, -1))//设置 AgentWeb 放在哪一个 ViewGroup 中
                .useDefaultIndicator(getResources().getColor(R.color.top_red), SizeUtils.dp2px(2))//设置 进度条颜色 与 高度
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go("https://www.portal.example/h5/#/sellerCenter?token=" + Constants.token + "&isApp=true");
        if (mAgentWeb != null) {
            mAgentWeb.getWebCreator().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);
            // Page scripts reach AndroidInterface as the "android" object. It gets the same
            // scrollView and linWeb that tv_jump toggles, so the page can act on both.
            mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(mAgentWeb, getActivity(), scrollView, linWeb));

        }

    }


    private void openImageActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), RESULT_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_CODE) {
            // A RESULT_CODE result with no pending web callback (for example after a process
            // restart) is dropped.
            if (null == mValueCallback && null == mFilePathCallback) return;
            // Cancel or a missing intent gives null, which tells the older callback style that
            // nothing was picked.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null
                    : data.getData();
            // The array callback takes priority; onActivityResultAboveL handles multi-select and
            // clears the callback itself.
            if (null != mFilePathCallback) { // 5.0及以上
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (null != mValueCallback) { // 5.0以下
                mValueCallback.onReceiveValue(result);
                mValueCallback = null;
            }


        }
        // Runs separately from the block above; RESULT_CODE matches no case here, so a
        // file-chooser result falls through untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_BACK_ALBUM:
                    // singleChoice() in choiceImage means the first path is the only one. It is
                    // shown at once and then uploaded.
                    String path = AlbumResult.parse(data).get(0);
                    tempfile = AlbumResult.parse(data).get(0);
                    filePath = tempfile;
                    GlidUtils.loadCircleImageView(mContext, filePath, ivMyIcon);
                    // The preview is shown before the upload finishes, so the user sees the new
                    // avatar even if the upload later fails.
                    onUploadIcon();
                    break;

                case RESULT_BACK_CRUP:
                    // Takes the first cropped output; cutImg passes a single input path, so there
                    // is only one.
                    filePath = Durban.parseResult(data).get(0);
                    GlidUtils.loadCircleImageView(mContext, filePath, ivMyIcon);
                    onUploadIcon();
                    break;
            }
        }
    }

    @TargetApi(21)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Guards against a second delivery: once the callback is cleared, later results are
        // ignored.
        if (requestCode != RESULT_CODE
                || mFilePathCallback == null)
            return;

        Uri[] results = null;

        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Multi-select results come back in ClipData, one Uri per item.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // When the intent also carries a data string, it replaces the ClipData array. For
                // example, three clip items plus a data string deliver one Uri, not three.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // results stays null on cancel or a missing intent, which WebView treats as "no file
        // chosen".
        mFilePathCallback.onReceiveValue(results);
        mFilePathCallback = null;
    }

    //渠道合伙人账号登录
    public void getJumpCjannel() {
        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                XLoadingDialog dialog = XLoadingDialog.with(mContext).setBackgroundColor(Color.parseColor("#aa000000")) // 设置背景色
                        .setMessageColor(Color.WHITE)// 设置文字颜色
                        .setMessage("正在登录")// 设置提示信息
                        .setCanceled(false);  //点击外部是否可以取消
                return dialog;
            }


        };
        // Logs the current customer token into the channel-partner endpoint. On success the
        // response is kept in mStr and the switch label shown; on failure the label is hidden.
        String url = "promoter/account/customer/login";
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{}}";
        Observable<LoginInfor> observable = EasyHttp.post(url).upJson(json).execute(LoginInfor.class);
        observable.subscribe(getPropressSbManager().add(new ProgressSubscriber<LoginInfor>(getActivity(), null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                tvJumpChannel.setVisibility(View.GONE);
            }

            @Override
            public void onNext(LoginInfor response) {
                tvJumpChannel.setVisibility(View.VISIBLE);
                mStr = response;

            }
        }));
    }

    /**
     * Turns mStr into a new session: it saves the promoter token, type, uuid and review status,
     * and overwrites Constants.token, so every later request from the app uses the promoter token.
     */
    private void savaData(LoginInfor response) {
        SPUtils.getInstance().put("token", response.getToken());
        SPUtils.getInstance().put("loginType", "promoter");
        Constants.token = response.getToken();

        SPUtils.getInstance().put("uuid", response.getPromoter().getUuid());
        SPUtils.getInstance().put("checkStatusCN", response.getPromoter().getCheckStatusCN());
        String type = response.getPromoter().getType();
        // The stored display name depends on the promoter type: "platform" uses platformName,
        // "company" uses companyName, and any other value uses the personal name.
        if (type.equals("platform")) {
            SPUtils.getInstance().put("name", response.getPromoter().getPlatformName());
        } else if (type.equals("company")) {
            SPUtils.getInstance().put("name", response.getPromoter().getCompanyName());
        } else {
            SPUtils.getInstance().put("name", response.getPromoter().getName());
        }
        // The phone is saved before the channel screen opens, so it is already there when that
        // screen reads it.
        UserUtils.setQudaoShangTel(response.getPromoter().getPhone());
        readyGo(ChannelActivity.class);

    }


    //展示不同的view启用
    private void showContent(String permissionId) {
        //先隐藏，后面不符合条件的显示
        csBiaodi.setVisibility(View.GONE);//标的
        // Every call first resets to a fixed baseline, so the result depends only on permissionId
        // and not on what earlier calls showed.
        csAddress.setVisibility(View.GONE);//地址
        csCollect.setVisibility(View.GONE);//我的收藏
        csFoot.setVisibility(View.GONE);//我的足迹
        csComment.setVisibility(View.GONE);//我的评论
        csDuigong.setVisibility(View.VISIBLE);//对公账户
        csSubAccount.setVisibility(View.GONE);//子账户
        linMeEdit.setVisibility(View.GONE);//编辑个人信息
        linMyWallet.setVisibility(View.VISIBLE);//我的钱包
        linLine.setVisibility(View.VISIBLE);


        // An empty permission string keeps the baseline and leaves linMyorder as it was.
        if (!TextUtils.isEmpty(permissionId)) {
            linMyorder.setVisibility(View.GONE);//我的订单,有其他权限的都不显示
            // Checks use contains on single digits, so "12" matches both 1 and 2, and "10" also
            // matches 1.
            if (permissionId.contains("2")) {
                csAddress.setVisibility(View.GONE);//地址
                csCollect.setVisibility(View.GONE);//我的收藏
                csFoot.setVisibility(View.GONE);//我的足迹
                csBiaodi.setVisibility(View.GONE);//标的
                linMyWallet.setVisibility(View.VISIBLE);//我的钱包

            }
            if (permissionId.contains("5")) {
                linMyWallet.setVisibility(View.GONE);//我的钱包
                csBiaodi.setVisibility(View.VISIBLE);//标的
                linLine.setVisibility(View.GONE);//Line

            }

            // Permission 5 hides the wallet, so this restores it when 2 is also present. Example
            // "25": the wallet stays visible, biaodi is shown, and the line and order list are
            // hidden.
            if (permissionId.contains("2") && permissionId.contains("5")) {
                linMyWallet.setVisibility(View.VISIBLE);//我的钱包
            }
            // Runs last, so it overrides earlier hides. Example "15": address, collection,
            // footprint, comment, order list and line are all visible, together with biaodi from
            // permission 5.
            if (permissionId.contains("1")) {
                csAddress.setVisibility(View.VISIBLE);//地址
                csCollect.setVisibility(View.VISIBLE);//我的收藏
                csFoot.setVisibility(View.VISIBLE);//我的足迹
                linLine.setVisibility(View.VISIBLE);//Line
                csComment.setVisibility(View.VISIBLE);//我的评论
                linMyorder.setVisibility(View.VISIBLE);//我的订单

            }

        }
        // Sub-accounts then load the parent account's header. Its response replaces userinfo and
        // the avatar, name and level set by loadInfor.
        getParent();

    }

    //我个人的信息
    public void loadInfor() {
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{}}";
        // Sent with FIRSTREMOTE cache mode under its own cache key; the body is parsed here rather
        // than by EasyHttp.
        Observable<String> observable = EasyHttp.post("/customer/get").upJson(json).cacheMode(CacheMode.FIRSTREMOTE)
                .cacheKey("/customer/get").execute(String.class);
        observable.subscribe(getPropressSbManager().add(new ProgressSubscriber<String>(mContext, null) {

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onNext(String response) {
                // Ends the pull-to-refresh on success too, before any parsing that could stop this
                // method.
                mRefreshLayout.finishRefresh();
                userinfo = JSON.parseObject(response, Userinfo.class);
                String businessType = userinfo.getBusinessType();
                // The jump link starts hidden and is shown only for the six listed businessType
                // values; any other value leaves it hidden.
                tvJump.setVisibility(View.GONE);
                if (businessType.equals("lian_you_chang")) {
                    tvJump.setVisibility(View.VISIBLE);
                } else if (businessType.equals("you_ku")) {
                    tvJump.setVisibility(View.VISIBLE);
                } else if (businessType.equals("ye_chang")) {
                    tvJump.setVisibility(View.VISIBLE);
                } else if (businessType.equals("zhi_qing_chang")) {
                    tvJump.setVisibility(View.VISIBLE);
                } else if (businessType.equals("hua_gong_qi_ye")) {
                    tvJump.setVisibility(View.VISIBLE);
                } else if (businessType.equals("mao_yi_shang")) {
                    tvJump.setVisibility(View.VISIBLE);
                }

                tvVipState.setText(userinfo.getLevelCN());
                // headImg holds the stored file id that onUploadIcon received from /upload, placed
                // after the image-view path. ic_ava_default shows when no image loads.
                GlidUtils.loadCircleImageView(mContext, "https://www.portal.example:9999/view/" + userinfo.getHeadImg(), ivMyIcon, R.drawable.ic_ava_default);
                // Falls back to the phone number when no short name is set.
                if (MySutls.isNotEmpty(userinfo.getShortName()))
                    tvMyName.setText(userinfo.getShortName());
                else
                    tvMyName.setText(userinfo.getTel());
                if (userinfo.getType() == 1) {
                    linMeEdit.setVisibility(View.VISIBLE);
                } else {
                    linMeEdit.setVisibility(View.GONE);
                }
                tvMySure.setText(userinfo.getStatusCN());
                if (userinfo.isOpenPersonalAccount()) {
                    csDuigong.setVisibility(View.VISIBLE);
                } else {
                    csDuigong.setVisibility(View.GONE);
                }
                UserUtils.saveUserInfor(userinfo);
                if (!TextUtils.isEmpty(userinfo.getCouponCounts()))
                    tvCoupons.setText(userinfo.getCouponCounts());
                // Reads DemoHelper's type, not the profile's. Type 0 turns the channel link into
                // the enterprise-auth entry, which onViewClicked recognizes by its text. Type 1
                // shows sub-accounts and the wallet. Any other type hides sub-accounts.
                coustomType = DemoHelper.getInstance().getCoustomType();
                if (coustomType == 0) {
                    linMeEdit.setVisibility(View.INVISIBLE);
                    csSubAccount.setVisibility(View.VISIBLE);
                    tvSub.setText("子账号管理");
                    tvJumpChannel.setText("企业认证 >  ");
                    tvJumpChannel.setVisibility(View.VISIBLE);
                } else if (coustomType == 1) {

                    csSubAccount.setVisibility(View.VISIBLE);
                    linMyWallet.setVisibility(View.VISIBLE);
                    tvSub.setText("子账号管理");
                    tvJumpChannel.setText("切换为渠道合伙人 >  ");
                } else {


                    tvJumpChannel.setText("切换为渠道合伙人 >  ");
                    csSubAccount.setVisibility(View.GONE);

                }

                //企业才查询这个退款金额
                if (UserUtils.isQiYe()) {

                    getTuiKuanMoney();//退款金额
                    getDianpuCardNumberAndTotalMoney();//点卡和总金额
                    getJumpCjannel();

                }
                // Sub-accounts get the permission layout after the profile fields are set, so
                // showContent's visibility rules win over the ones above.
                if (!UserUtils.isMasterAccount())
                    showContent(UserUtils.getPreMessions());
                // The credit line is refreshed on every profile load, including pull-to-refresh.
                getMyLines();

                csSubAccount.setVisibility(View.GONE);
                csDuigong.setVisibility(View.GONE);
                linMeEdit.setVisibility(View.GONE);

            }
        }));
    }

    //请求上级的信息
    public void getParent() {
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{}}";
        // Uses the same FIRSTREMOTE mode as loadInfor, with its own "/customer/getParent" cache key.
        Observable<String> observable = EasyHttp.post("/customer/getParent").upJson(json).cacheMode(CacheMode.FIRSTREMOTE)
                .cacheKey("/customer/getParent").execute(String.class);
        observable.subscribe(getPropressSbManager().add(new ProgressSubscriber<String>(mContext, null) {

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onNext(String response) {

                // The parent's record is parsed into the same userinfo field that the click
                // handlers check.
                userinfo = JSON.parseObject(response, Userinfo.class);
                GlidUtils.loadCircleImageView(mContext, "https://www.portal.example:9999/view/" + MySutls.getJsonKeyStr(response, "headImg"),
                        ivMyIcon, R.drawable.ic_ava_default);
                if (MySutls.isNotEmpty(userinfo.getShortName()))
                    tvMyName.setText(userinfo.getShortName());
                else
                    tvMyName.setText(userinfo.getTel());

                // Level and avatar are read straight from the raw JSON by key instead of through
                // Userinfo getters.
                tvVipState.setText(MySutls.getJsonKeyStr(response, "levelCN"));

            }
        }));
    }

    //获取退款余额
    public void getTuiKuanMoney() {
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{}}";
        // Balance endpoints use NO_CACHE, so a failed request leaves the old value on screen and
        // does not show a cached one.
        Observable<String> observable = EasyHttp.post("/balanceAccount/customer/details").upJson(json).
                cacheMode(CacheMode.NO_CACHE).execute(String.class);
        observable.subscribe(getPropressSbManager().add(new ProgressSubscriber<String>(mContext, null) {

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }

            }

            @Override
            public void onNext(String response) {
                // Shows the "withdrawable" field unchanged, with no number formatting.
                String withdrawable = MySutls.getJsonKeyStr(response, "withdrawable");
                tvTuikuan.setText(withdrawable);

            }
        }));
    }

    //未读信息
    public void unreadNum() {
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{}}";
        Observable<String> observable = EasyHttp.post("/sysNotice/unreadNum").upJson(json).
                cacheMode(CacheMode.NO_CACHE).execute(String.class);
        observable.subscribe(getPropressSbManager().add(new ProgressSubscriber<String>(mContext, null) {

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }

            }

            @Override
            public void onNext(String response) {
                // The body itself is the count. Exactly "0" hides the badge, and any other string,
                // such as "3", is shown as is.
                if (!response.equals("0")) {
                    tvNumber.setText(response);
                    tvNumber.setVisibility(View.VISIBLE);
                } else {
                    tvNumber.setVisibility(View.GONE);
                }

            }
        }));
    }

    //可用额度、店铺卡和退款金额
    public void customerYue() {
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{}}";
        Observable<String> observable = EasyHttp.post("/member/customer/yue").upJson(json).
                cacheMode(CacheMode.NO_CACHE).execute(String.class);
        observable.subscribe(getPropressSbManager().add(new ProgressSubscriber<String>(mContext, null) {

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }

            }

            @Override
            public void onNext(String response) {

                // Each key fills one of the "New" views; note that dian_pu_ka goes to
                // tvTotalMoneyNew, not to a card-count view.
                String ke_yong_e_du = MySutls.getJsonKeyStr(response, "ke_yong_e_du");
                String dian_pu_ka = MySutls.getJsonKeyStr(response, "dian_pu_ka");
                String tui_kuan_jin_e = MySutls.getJsonKeyStr(response, "tui_kuan_jin_e");
                tvCanuseNew.setText(ke_yong_e_du);
                tvTuikuanNew.setText(tui_kuan_jin_e);
                tvTotalMoneyNew.setText(dian_pu_ka);

            }
        }));
    }

    //点卡和总金额
    public void getDianpuCardNumberAndTotalMoney() {
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{}}";
        Observable<String> observable = EasyHttp.post("/customerWalletAPI/myWallet").upJson(json)
                .cacheMode(CacheMode.NO_CACHE).execute(String.class);
        observable.subscribe(getPropressSbManager().add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                } else {
                    ToastUtils.showShort("登录失败");
                }
            }

            @Override
            public void onNext(String response) {
                String total = MySutls.getJsonKeyStr(response, "total");
                // Adds up the balance of every list entry and rounds the sum to two decimals.
                // Locale.US keeps '.' as the separator so Double.valueOf can parse it on any
                // device. For example, 12.5 + 3.256 = 15.756, which becomes "15.76" and then
                // 15.76; a sum of 15 displays as "15.0".
                double count = 0;
                JSONArray list = JSON.parseArray(MySutls.getJsonKeyStr(response, "list"));
                for (int index = 0; index < list.size(); index++) {
                    String item = list.get(index).toString();
                    Double balance = JSON.parseObject(item).getDouble("balance");
                    count += balance;
                }
                count = Double.valueOf(String.format(Locale.US, "%.2f", count));
                tvTotalMoney.setText(count + "");
            }
        }));
    }


    //查询可用额度
    public void getMyLines() {
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{}}";
        Observable<String> observable = EasyHttp.post("/loanApplicationOrder/getMyLines").upJson(json)
                .cacheMode(CacheMode.NO_CACHE).execute(String.class);
        observable.subscribe(getPropressSbManager().add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                } else {
                    ToastUtils.showShort("登录失败");
                }
            }

            @Override
            public void onNext(String response) {
                // Reads availableAmount from the parsed body and shows it unchanged in tvCanuse.
                String availableAmount = JSON.parseObject(response).getString("availableAmount");
                tvCanuse.setText(availableAmount);
            }
        }));
    }

    //上传头像
    public void onUploadIcon() {
        // filePath must already be set by the album or crop result; this method reads only that
        // field.
        File file = new File(filePath);
        //上传图片
        UIProgressResponseCallBack mUIProgressResponseCallBack = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
                // Progress is a whole percentage: 512 of 2048 bytes gives (100 * 512) / 2048 = 25.
                int progress = (int) ((100 * bytesRead) / contentLength);
                LogUtils.iTag("长传进度：", progress);
            }
        };
        // Sent as a multipart part named "file" with the fixed name usericon.png, whatever the
        // real format. The dialog callback gets no dialog and shows no progress UI.
        EasyHttp.post("/upload")
                .params("file", file, "usericon.png", mUIProgressResponseCallBack)
                .execute(new ProgressDialogCallBack<String>(null, false, false) {

                    @Override
                    public void onSuccess(String response) {

                        // The server returns the stored file's id, which becomes the new headImg
                        // before Modify saves it to the profile.
                        String id = MySutls.getJsonKeyStr(response, "id");
                        userinfo.setHeadImg(id);
                        Modify();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        showToast(e.getMessage());
                    }
                });

    }

    //修改头像
    public void Modify() {
        // Puts headImg and id into the body exactly as their getters return them, inside params
        // next to the token and device fields.
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{\"headImg\":"
                + userinfo.getHeadImg() + ",\"id\":" + userinfo.getId() + "}}";
        Observable<String> observable = EasyHttp.post("/customer/editCron").upJson(json).cacheMode(CacheMode.FIRSTREMOTE)
                .cacheKey("/customer/modify").execute(String.class);
        observable.subscribe(getPropressSbManager().add(new ProgressSubscriber<String>(mContext, null) {

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String response) {
                // Reloads the profile so the header shows the server's copy of the new avatar.
                loadInfor();
            }
        }));
    }

    //刷新未读消息数量
    public void setRefreshMessage() {
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{}}";
        // Only errors reach the user; a successful response is received and discarded.
        Observable<String> observable = EasyHttp.post("/message/countMessage").upJson(json).execute(String.class);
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
            }
        }));
    }

    public void choiceImage() {
        // Single choice means AlbumResult holds one path. onResult calls onActivityResult directly
        // with RESULT_BACK_ALBUM and RESULT_OK, so the album result goes through the same switch
        // as real activity results.
        Album.image(this).singleChoice()
                .columnCount(3) // Number of columns in album list page.
                .widget(Widget.newDarkBuilder(mContext)
                .statusBarColor(ContextCompat.getColor(mContext, R.color.top_red)) // Status-bar'color.
                .toolBarColor(ContextCompat.getColor(mContext, R.color.top_red)) // Toolbar'color.
                .navigationBarColor(ContextCompat.getColor(mContext, R.color.top_red)) // NavigationBar'color.
                .build())
                .onResult(result -> onActivityResult(RESULT_BACK_ALBUM, Activity.RESULT_OK, AlbumResult.toIntent(result)))
                .start();

    }

    public void cutImg(String tempFilePath) {

        try {
            // Crops the given path to a square (1:1) of at most 500x500 at quality 90, into the
            // app's crop cache directory. The result comes back in onActivityResult under
            // RESULT_BACK_CRUP, and any exception while starting goes to ExceptionUtil.
            Durban.with(this)
                    .statusBarColor(ContextCompat.getColor(mContext, R.color.top_red))
                    .toolBarColor(ContextCompat.getColor(mContext, R.color.top_red))
                    .navigationBarColor(ContextCompat.getColor(mContext, R.color.top_red))
                    .inputImagePaths(tempFilePath)
                    .outputDirectory(FileUtil.getImageCropCachePath(mContext))
                    .maxWidthHeight(500, 500)
                    .aspectRatio(1.0f, 1.0f)
                    .compressFormat(0)
                    .compressQuality(90)
                    .gesture(3)
                    .controller(Controller.newBuilder()
                            .enable(true)
                            .rotation(true)
                            .rotationTitle(true)
                            .scale(true)
                            .scaleTitle(true)
                            .build())
                    .requestCode(RESULT_BACK_CRUP)
                    .start();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields and @OnClick methods to the inflated root; unbinder must be
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed before super.onDestroyView and before unbinding, while linWeb
        // is still attached.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroyView();
        // After this, the bound view fields must not be used, so network callbacks that arrive
        // later cannot safely touch them.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_message, R.id.cs_setting, R.id.cs_kefu, R.id.cs_feedback, R.id.lin_me_edit, R.id.tv_jump_channel, R.id.cs_suojia})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        // Unlike onClickView, these entries need no loaded profile; only lin_me_edit checks
        // userinfo.
        switch (view.getId()) {
            //设置
            case R.id.cs_setting:
                readyGo(SettingActivity.class);
                break;
            //编辑个人信息
            case R.id.lin_me_edit:
                // Editing opens only for a "pass" status with customer type 1. Review and refused
                // states get their tips, and any other state does nothing. Until loadInfor has
                // set userinfo the click is ignored.
                if (userinfo == null) {
                    break;
                }
                if (userinfo.getStatus().equals("pass")) {
                    if (coustomType == 1) {
                        bundle.putString("title", "个人信息");
                        bundle.putString("webUrl", "https://www.portal.example/h5/#/editinfo?token=" + Constants.token);
                        readyGo(WebViewActivity.class, bundle);
                    }
                } else {
                    String state = userinfo.getStatus();
                    if (state.equals("shen_he_zhong")) {
                        showTip4();
                    } else if (state.equals("refuse")) {
                        showTip5();
                    }
                }
                break;
            case R.id.cs_feedback:
                bundle.putString("title", "意见反馈");
                bundle.putString("webUrl", "https://www.portal.example/h5/#/feedback?token=" + Constants.token + "&hide=yes");
                readyGo(WebViewActivity.class, bundle);
                break;
            //客服
            case R.id.cs_kefu:
                bundle.putString("title", "客服");
                bundle.putString("webUrl", "https://www.portal.example/h5/#/customerservice?token=" + Constants.token + "&hide=yes");
                readyGo(WebViewActivity.class, bundle);
                break;
            case R.id.cs_suojia:
                //立即解除网页缓存命令
                WebStorage.getInstance().deleteAllData();
                bundle.putString("webUrl", "https://www.portal.example/h5/#/focus?token=" + Constants.token);
                readyGo(WebViewActivity.class, bundle);
                break;
            case R.id.iv_message:
                //立即解除网页缓存命令
                WebStorage.getInstance().deleteAllData();
                bundle.putString("webUrl", "https://www.portal.example/h5/#/msgcenter?token=" + Constants.token);
                readyGo(WebViewActivity.class, bundle);
                break;
            case R.id.tv_jump_channel:
                // The label text set in loadInfor picks the action. An enterprise-auth label opens
                // company information; otherwise type 0 opens UpdateQiYeBuyAccount, and any other
                // type switches the session through savaData using mStr from the last channel
                // login.
                if (tvJumpChannel.getText().toString().contains("企业认证")) {


                    bundle.putString("webUrl", "https://www.portal.example/h5/#/companyInformation?token=" + Constants.token);
                    readyGo(WebViewActivity.class, bundle);
                } else {
                    if (DemoHelper.getInstance().getCoustomType() == 0) {
                        readyGo(UpdateQiYeBuyAccount.class);
                        return;
                    }
                    savaData(mStr);
                }

                break;
        }
    }
}
