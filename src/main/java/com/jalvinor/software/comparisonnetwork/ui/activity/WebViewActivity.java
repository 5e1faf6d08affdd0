/*
 * Hosts one web page in an embedded browser, configured from the launch extras, and turns certain
 * page navigations into native screens or server calls. initPresenter reads the extras into
 * fields, and initViewsAndEvents uses them to set up the toolbar, the buttons and the AgentWeb
 * instance, which then loads the URL from getUrl. The WebViewClient watches each navigation: an
 * order URL opens the orders screen, and a signing-result URL starts a server query whose answer
 * also chooses a screen. Both back paths share the webtitleStr checks and fall back to browser
 * history. The page drives loadInfor and loadAllCoupon from outside, and the file chooser bridge
 * keeps its pending callbacks in fields until onActivityResult answers them.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Callback.repeadCallback.OnClickFastListener;
import com.jalvinor.software.comparisonnetwork.ui.Entity.AndroidInterface;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CouponData;
import com.jalvinor.software.comparisonnetwork.ui.Entity.Userinfo;
import com.jalvinor.software.comparisonnetwork.ui.adapter.CouponItemShopPopAdapter;
import com.jalvinor.software.comparisonnetwork.ui.registlogin.action.SingleCall;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.utils.UserUtils;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.jalvinor.software.comparisonnetwork.widget.dialog.writeDialog.CouponDpDialog;
import com.jalvinor.software.comparisonnetwork.widget.dialog.writeDialog.ShareDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import la.xiong.androidquick.tool.DialogUtil;
import la.xiong.androidquick.ui.dialog.CommonDialog;
import la.xiong.androidquick.ui.eventbus.EventCenter;
import la.xiong.androidquick.ui.manager.QuickAppManager;

public class WebViewActivity extends BaseActivity {
    /**
     * Request code for the file chooser started by openImageActivity; onActivityResult ignores any
     * result that carries a different code.
     */
    private static final int RESULT_CODE = 10000;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;
    /**
     * Checked by both back handlers. When non-empty and equal to one of the title literals, it
     * picks a special exit: the abandon dialog or the orders screen. Otherwise back falls through
     * to browser history.
     */
    protected String webtitleStr;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_custom_back)
    TextView tvBack;
    @BindView(R.id.lin_web)
    LinearLayout linWeb;
    @BindView(R.id.lin_back)
    LinearLayout linBack;
    @BindView(R.id.tv_web_tittle)
    TextView tvWebTittle;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_right)
    TextView tvRight;
    /**
     * Built in initViewsAndEvents. onPause, onResume, onDestroy, onKeyDown and the back listeners
     * all dereference it without a null check, so it must exist before any of them runs.
     */
    protected AgentWeb mAgentWeb;
    private boolean isfalse = true;
    /**
     * Pending chooser callbacks. Each is set to null right after it receives its value, so a
     * callback is answered at most once.
     */
    private ValueCallback<Uri> mValueCallback;
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Kept in a field so either back path can dismiss an abandon dialog that is open before doing
     * anything else.
     */
    CommonDialog upgradeDialog;
    private boolean isShare = false;
    private String rightClick;
    private String titile;
    private Userinfo userinfo;
    /**
     * Left null unless the extras hold a "type" key; goMyOrder does nothing while it is null.
     */
    private String type = null;
    private AlertDialog mAlertDialog;
    /**
     * Created in initPresenter and refilled by loadAllCoupon. The coupon adapter is given this
     * same list object, not a copy.
     */
    private List<CouponData> couponDatas;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * Copies the launch extras into fields that initViewsAndEvents, the share button and the back
     * handlers read later. It also styles the toolbar, so the bound views must already exist.
     */
    @Override
    protected void initPresenter() {
        titile = MySutls.getBundleStr(this, "title");
        rightClick = MySutls.getBundleStr(this, "rightClick");
        if (!TextUtils.isEmpty(rightClick)) {
            // Only the one literal label gets a transparent background and dark text; any other
            // non-empty label keeps the layout's styling.
            if (rightClick.equals("\u660e\u7ec6")) {
                tvRight.setBackgroundColor(Color.parseColor("#00000000"));
                tvRight.setTextColor(Color.parseColor("#333333"));
            }
        }

        if (MySutls.isContainsKey(this, "type")) {
            type = MySutls.getBundleStr(this, "type");
        }

        isShare = MySutls.getBundleBoolean(this, "ishare");
        // An empty or missing title hides the whole toolbar, which also hides the back, share and
        // right buttons it contains.
        if (TextUtils.isEmpty(titile)) {
            toolbar.setVisibility(View.GONE);
        } else {
            tvWebTittle.setText(titile);
            toolbar.setVisibility(View.VISIBLE);

            String isColor = MySutls.getBundleStr(this, "isColor");
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so the
            // extra must be a form such as "#RRGGBB". Any non-empty value switches the title to
            // white and swaps in the alternate back icon.
            if (!TextUtils.isEmpty(isColor)) {
                toolbar.setBackgroundColor(Color.parseColor(isColor));
                tvWebTittle.setTextColor(Color.WHITE);
                imgBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_detail_back));
            }
        }

        couponDatas = new ArrayList<>();
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // Only this event code reloads the current page. The null check covers an event that
        // arrives before the browser has been built.
        if (eventCenter.getEventCode() == 20201113) {
            if (mAgentWeb != null) {
                mAgentWeb.getWebCreator().getWebView().reload();
            }
        }
    }

    public String getintoTitle() {
        return titile;
    }

    /**
     * Shifts the browser container up by 160 pixels; back() resets the offset to 0.
     */
    public void trainslationY() {
        linWeb.setTranslationY(-160);
    }

    @Override
    protected boolean isLoadDefaultTitleBar() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_agentweb;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // The "ishare" extra defaults through getBundleBoolean, so when the key is absent the
        // button stays hidden unless that helper returns true.
        ivShare.setVisibility(isShare ? View.VISIBLE : View.GONE);

        if (!TextUtils.isEmpty(rightClick)) {
            tvRight.setText(rightClick);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both branches open a new instance of this activity and leave the current one
                    // on the stack. The URL appends Constants.token as it stands at click time.
                    if (rightClick.equals("\u660e\u7ec6")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "\u660e\u7ec6");
                        bundle.putString("webUrl", "https://www.portal.example/h5/#/thedetail?" + Constants.token);
                        readyGo(WebViewActivity.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "\u62db\u6807\u4fe1\u606f");
                        bundle.putString("webUrl", "https://www.portal.example/h5/#/releasemark?id=manys&token=" + Constants.token);
                        readyGo(WebViewActivity.class, bundle);
                    }
                }
            });
        }

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share payload has an empty description and image. The "url" key is added
                // only when the title contains one of the two literals, so any other title shares
                // a map with no url entry.
                Map<String, String> map = new HashMap<>();
                map.put("title", titile);
                map.put("description", "");
                map.put("imageurl", "");
                if (titile.contains("\u6210\u54c1\u6cb9"))
                    map.put("url", "https://www.portal.example/h5/#/timediskpriceDetail?type=0");
                else if (titile.contains("\u5929\u7136\u6c14"))
                    map.put("url", "https://www.portal.example/h5/#/timediskpriceDetail?type=1");
                ShareDialog shareDialog = new ShareDialog(getSupportFragmentManager(), WebViewActivity.this, map);
                shareDialog.shareOnlyWXDialog();
            }
        });
        // Times the cookie clearing, cache clearing and browser construction; the elapsed
        // milliseconds are logged at the end.
        long p = System.currentTimeMillis();
        // Session cookies and the disk cache are cleared before the browser is built, so the page
        // loads without state left over from an earlier session.
        AgentWebConfig.removeSessionCookies();
        AgentWebConfig.clearDiskCache(mContext);
        // Tests the FLAG_DEBUGGABLE bit of the application flags, so web debugging is turned on
        // only for debuggable builds.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            AgentWebConfig.debug();
        }
        // The browser fills linWeb (-1 is MATCH_PARENT for both dimensions) and shows a 2dp
        // progress indicator. Both clients below are attached here, and the error layout replaces
        // the page when the main frame fails. go() starts loading right away with the URL from
        // getUrl, so the extras must already be available.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linWeb, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(getResources().getColor(R.color.top_red), SizeUtils.dp2px(2))
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(getUrl());
        if (mAgentWeb != null) {
            // Lets page media start without a user tap. This works together with the autoplay()
            // script that onPageFinished calls.
            mAgentWeb.getWebCreator().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);
            // Exposes an AndroidInterface to page scripts under the name "android". It receives
            // this activity, which lets the page call public methods such as loadInfor or
            // loadAllCoupon.
            mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(mAgentWeb, this));
        }
        long n = System.currentTimeMillis();
        Log.i("Info", "init used time:" + (n - p));

        linBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order matters. An open abandon dialog is dismissed first, then the title
                // literals choose a special exit, and only after that is browser history used.
                if (MySutls.isNotEmpty(webtitleStr)) {
                    if (upgradeDialog != null && upgradeDialog.isShowing()) {
                        upgradeDialog.dismiss();
                        return;
                    }
                    if (webtitleStr.equals("\u67e5\u770b\u6587\u6863")) {
                        abandonDialog();
                        return;
                    } else if (webtitleStr.equals("\u6211\u7684\u8ba2\u5355")) {
                        goMyOrder(1);
                        finish();
                        return;
                    }

                }
                // back() returns false when the page has no history left. In that case the
                // activity opens the orders screen at page 1, if type is set, and closes.
                boolean canback = mAgentWeb.back();
                if (!canback) {
                    goMyOrder(1);
                    finish();
                }
            }
        });
        // This back control also moves the container down by 100 pixels before stepping back in
        // history. OnClickFastListener calls onFastClick, not onClick.
        tvBack.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                linWeb.setTranslationY(100);
                mAgentWeb.back();
            }
        });

    }


    public AgentWeb getAgentWeb() {
        return mAgentWeb;
    }

    public void back() {
        linWeb.setTranslationY(0);
    }

    /**
     * Kept in upgradeDialog so the back handlers can dismiss it. The isConfirm branch only
     * dismisses it, while the other button goes to the orders screen at page 1 and finishes.
     */
    public void abandonDialog() {
        upgradeDialog = DialogUtil.getDialogBuilder(mContext)
                .setTitle("\u63d0\u793a")
                .setMessage("\u786e\u8ba4\u653e\u5f03\u7b7e\u7f72\u5f53\u524d\u8ba2\u5355")
                .setCancelable(true)
                .setPositiveButton("\u7ee7\u7eed\u7b7e\u7f72")
                .setNegativeButton("\u653e\u5f03")
                .setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
                    @Override
                    public void onDialogButClick(boolean isConfirm) {
                        if (isConfirm) {
                            upgradeDialog.dismiss();
                        } else {
                            goMyOrder(1);
                            finish();
                        }
                    }
                })
                .show();
    }

    /**
     * Launches the orders screen on the given page with the stored type. When type is null nothing
     * is launched, and callers that finish afterwards simply close the activity.
     */
    private void goMyOrder(int page) {
        if (type != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("page", page);
            bundle.putString("type", type);
            readyGo(MyOderActivity.class, bundle);
        }
    }

    /**
     * Maps some page navigations to native actions instead of loading them in the browser.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Starts as true, meaning the app handles the URL and the WebView does not load it.
            // The two cases that return early keep true; every other URL defers to the default
            // decision.
            boolean b = true;
            LogUtils.iTag("options", "\u6253\u5f00\u7684web\u5730\u5740-----\u300b" + request.getUrl().toString());
            String url = request.getUrl().toString();
            // Substring match, so this order URL is caught at any host or position. It opens the
            // orders screen at page 2 with the "wait_paid" type and closes this page.
            if (url.contains("orders?type=wait_paid")) {
                Bundle bundle = new Bundle();
                bundle.putInt("page", 2);
                bundle.putString("type", "wait_paid");
                readyGo(MyOderActivity.class, bundle);
                finish();
            } else if (url.contains("https://www.portal.example/h5/#/center")) {
                // the signing result page carries the ids after "="
                String[] strs = url.split("=");
                // Only the text between the first and second "=" is sent. For a URL ending in
                // "ids=12,13", strs[1] is "12,13". A center URL with no "=" loads normally.
                if (strs.length > 1) {
                    qianshuResulte(strs[1]);
                } else {
                    b = super.shouldOverrideUrlLoading(view, request);
                }
            } else {
                b = super.shouldOverrideUrlLoading(view, request);
            }


            return b;
        }

        // Uses the same substring test as shouldOverrideUrlLoading, but it sees every request,
        // including subresources. The request is still passed to the default handling, so this
        // override never replaces a response.
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            LogUtils.iTag("options", "\u6253\u5f00\u7684web\u5730\u5740-----222\u300b" + url);
            if (url.contains("orders?type=wait_paid")) {
                Bundle bundle = new Bundle();
                bundle.putInt("page", 2);
                bundle.putString("type", "wait_paid");
                readyGo(MyOderActivity.class, bundle);
                finish();
            }
            return super.shouldInterceptRequest(view, url);
        }


        @Override
        public void onPageStarted(final WebView view, String url, Bitmap favicon) {

            Log.i("Info", "BaseWebActivity onPageStarted");

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Calls the page's autoplay() function if it has one. The try/catch inside the script
            // keeps pages that lack it from raising a script error.
            view.loadUrl("javascript:try{autoplay();}catch(e){}");
            // Marks loading finished on every page-load completion, including later in-page
            // navigations.
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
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

        // file upload from the page
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Stores the callback for onActivityResult to answer. Returning true tells the WebView
            // the app will call it, so it must be answered even on cancel.
            mFilePathCallback = filePathCallback;
            openImageActivity();
            return true;
        }
    };


    /**
     * Opens the system chooser to pick a file for the page.
     */
    private void openImageActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), RESULT_CODE);
    }

    /**
     * Hands the picked file back to the page.
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the chooser's own request code, and only while a callback is still waiting.
        if (requestCode == RESULT_CODE && (null != mValueCallback || null != mFilePathCallback)) {
            // Null stands for a cancelled or empty pick, either when the result is not OK or when
            // no Intent came back.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // The Uri[] callback takes priority and receives the whole Intent, so it can read
            // multiple selections.
            if (mFilePathCallback != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mValueCallback != null) {
                mValueCallback.onReceiveValue(result);
                mValueCallback = null;
            }

        }
    }

    @TargetApi(21)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != RESULT_CODE || mFilePathCallback == null) {
            return;
        }
        Uri[] results = null;
        // A cancelled or failed pick delivers null, which the WebView reads as no file. With a
        // three-item ClipData, results holds three URIs. If a data string is also present, it
        // replaces them with a single-element array.
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Clearing the field after delivery means a later result with the same request code finds
        // no callback and is ignored.
        mFilePathCallback.onReceiveValue(results);
        mFilePathCallback = null;
    }

    /**
     * Stores the token, loads the user info and finishes the login.
     */
    public void loadInfor(String token) {
        // Persists the token and sets Constants.token before the request, because the request body
        // reads it from Constants.
        SPUtils.getInstance().put("token", token);
        Constants.token = token;
        Map<String, Object> param = new HashMap<>();
        param.put("token", Constants.token);
        param.put("device", "device_android");
        param.put("params", new HashMap<String, Object>());
        String json = JSON.toJSONString(param);
        // FIRSTREMOTE tries the network first and falls back to the cached response stored under
        // "/customer/get".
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
                // Copies the profile fields into shared preferences one by one; numeric
                // coordinates and the type are stored as strings.
                userinfo = JSON.parseObject(str, Userinfo.class);
                SPUtils.getInstance().put("contactName", userinfo.getContactName());
                SPUtils.getInstance().put("headImgUrl", userinfo.getHeadImgUrl());
                SPUtils.getInstance().put("longitude", String.valueOf(userinfo.getLongitude()));
                SPUtils.getInstance().put("latitude", String.valueOf(userinfo.getLatitude()));
                SPUtils.getInstance().put("tel", userinfo.getTel());
                SPUtils.getInstance().put("realName", userinfo.getRealName());
                SPUtils.getInstance().put("shortName", userinfo.getShortName());
                SPUtils.getInstance().put("isMasterAccount", userinfo.isIsMasterAccount());
                SPUtils.getInstance().put("type", String.valueOf(userinfo.getType()));
                SPUtils.getInstance().put("permissionIds", userinfo.getPermissionIds());
                SPUtils.getInstance().put("id", userinfo.getId());
                // The enterprise address, safety phone and audit status are written only for a
                // master account. For other accounts the values from an earlier login stay in
                // place.
                if (userinfo.isIsMasterAccount()) {
                    UserUtils.saveQiyeAddress(userinfo.getLongitude(), userinfo.getLatitude());
                    SPUtils.getInstance().put("safetyPhone", userinfo.getSafetyPhone());
                    SPUtils.getInstance().put("accountNoAuditStatus", userinfo.getAccountNoAuditStatus());
                }
                // isvip is written only when the level text is non-empty. A level containing the
                // literal stores false, and any other level stores true.
                if (MySutls.isNotEmpty(userinfo.getLevelCN())) {
                    if (userinfo.getLevelCN().contains("\u666e\u901a")) {
                        SPUtils.getInstance().put("isvip", false);
                    } else SPUtils.getInstance().put("isvip", true);
                }
                // Reloads the token from preferences, which holds the value stored at the start of
                // this method.
                Constants.token = SPUtils.getInstance().getString("token");

                // After the login succeeds, it posts two EventBus events, shows a toast and closes
                // any open LoginActivity. It then runs the pending SingleCall action and finishes
                // this page.
                EventBus.getDefault().post(new EventCenter<>(121213, "true"));

                ToastUtils.showShort("\u767b\u5f55\u6210\u529f");
                EventBus.getDefault().post(new EventCenter<>(20191231));
                QuickAppManager.getInstance().closeActivity(LoginActivity.class);
                SingleCall.getInstance().doCall();
                finish();
            }
        }));

    }

    /**
     * Queries the signing result for the given ids.
     */
    public void qianshuResulte(String ids) {
        // Builds the body {token, device, params: {ids}} and serializes it as JSON.
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.put("ids", ids);
        param.put("token", Constants.token);
        param.put("device", "device_android");
        param.put("params", params);
        String json = JSON.toJSONString(param);
        Observable<String> observable = EasyHttp.post("/sign/resultDetail")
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
                // Reads the "reason" key from the response. Only the exact string "true" counts as
                // success and opens the orders screen at page 2. Every other value, including a
                // missing key, shows the failure toast. Both branches close this page.
                String url = MySutls.getJsonKeyStr(str, "reason");
                if ("true".equals(url)) {
                    goMyOrder(2);
                    finish();
                } else {
                    ToastUtils.showShort("\u7b7e\u7f72\u5931\u8d25");
                    finish();
                }
            }
        }));

    }

    /**
     * With no "webUrl" extra, the activity finishes and null is returned, which initViewsAndEvents
     * passes on to go().
     */
    public String getUrl() {
        String url = MySutls.getBundleStr(this, "webUrl");
        if (!MySutls.isEmpty(url)) {
            LogUtils.iTag("options", "\u8fdb\u5165\u5730\u5740-----\u300b" + url);
        } else {
            finish();
            url = null;
        }
        return url;
    }

    /**
     * Builds the dialog once and reuses it on later calls. The negative button only dismisses it,
     * while the positive button dismisses it and finishes the activity.
     */
    private void showDialog() {
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog.Builder(this)
                    .setMessage("\u60a8\u786e\u5b9a\u5173\u95ed\u62db?")
                    .setNegativeButton("\u518d\u901b\u901b", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mAlertDialog != null) {
                                mAlertDialog.dismiss();
                            }
                        }
                    })
                    .setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mAlertDialog != null) {
                                mAlertDialog.dismiss();
                            }
                            finish();
                        }
                    }).create();
        }
        mAlertDialog.show();
    }


    /**
     * Finishes this page and opens a new instance of this activity with a fixed title and URL.
     */
    public void jiaMengHuozuo() {
        finish();
        Bundle bundle = new Bundle();
        bundle.putString("title", "\u52a0\u76df\u5408\u4f5c");
        bundle.putString("webUrl", "https://www.portal.example/h5/#/partner/form?hide=yes");
        readyGo(WebViewActivity.class, bundle);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = true;
        // The back key mirrors the linBack handler and is always consumed, returning true whether
        // it dismisses, exits or steps back.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (MySutls.isNotEmpty(webtitleStr)) {
                if (upgradeDialog != null && upgradeDialog.isShowing()) {
                    upgradeDialog.dismiss();
                    return b;
                }
                if (webtitleStr.equals("\u6587\u6863\u7b7e\u7f72")) {

                    abandonDialog();
                    return b;
                } else if (webtitleStr.equals("\u6211\u7684\u8ba2\u5355")) {
                    goMyOrder(1);
                    finish();
                    return b;
                }

            }
            if (!mAgentWeb.back()) {
                goMyOrder(1);
                finish();
            }
            return b;
        }
        // Other keys go to AgentWeb first; the activity's default handling runs only if AgentWeb
        // does not consume them.
        if (!mAgentWeb.handleKeyEvent(keyCode, event)) {
            b = super.onKeyDown(keyCode, event);
        }

        return b;
    }

    @Override
    protected void onPause() {
        // The browser is paused before the activity's own onPause and resumed before its onResume.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();

    }

    /**
     * Loads the coupons a shop offers and shows them if there are any.
     */
    public void loadAllCoupon(String shopid, String shopName, String type) {
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopid);
        params.put("sendMethod", type);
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
                // Clearing first keeps repeated calls from piling up coupons from earlier shops.
                couponDatas.clear();
                // The "list" value is parsed as plain strings, and each string is wrapped in its
                // own CouponData. Two strings produce two entries.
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
                // An empty or missing list shows nothing, so there is no dialog when a shop has no
                // coupons.
                if (couponDatas.size() > 0)
                    showCouponDialog(shopName);

            }
        }));
    }

    /**
     * Built on every showCouponDialog call; the field holds the adapter from the most recent
     * dialog.
     */
    private CouponItemShopPopAdapter mAdaptershop;

    private void showCouponDialog(String shopName) {
        CouponDpDialog couponDpDialog = CouponDpDialog.create(getSupportFragmentManager(), new CouponDpDialog.CouponLisener() {
            @Override
            public void initAdapterView(View view) {
                RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                // The adapter is given the shared couponDatas list, so it shows whatever
                // loadAllCoupon put into it.
                mAdaptershop = new CouponItemShopPopAdapter(couponDatas);
                mAdaptershop.setShopName(shopName);
                mAdaptershop.openLoadAnimation(3);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(mAdaptershop);
            }

            @Override
            public void submit() {
            }
        });
        couponDpDialog.showCoupon();
    }

    @Override
    protected void onDestroy() {
        // After super.onDestroy, the browser's cache is cleared and then its lifecycle is
        // destroyed.
        super.onDestroy();
        mAgentWeb.clearWebCache();
        mAgentWeb.getWebLifeCycle().onDestroy();
    }


}
