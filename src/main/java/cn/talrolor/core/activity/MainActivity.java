/*
 * Hosts the app's web front end in one WebView and answers the page with native features: photo
 * upload, QR scanning, location, NFC, payment results and file download. Requests arrive through
 * the chrome client's file-chooser callbacks, EventBus events and public methods such as scan,
 * permissionCheck, nfc and downLoadDatabase. Most features run a permission check, start another
 * activity or a location request, and get their answer in onActivityResult or a listener. Answers
 * go back to the page as javascript: URLs posted to the WebView, so page functions such as
 * getLocation, scanCode and getPay must exist. Pending upload callbacks, photoUri and jsString are
 * fields that carry state from the step that starts a request to the step that finishes it.
 */
package cn.talrolor.core.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaRouter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cn.talrolor.core.NFC.NFCUtils;
import cn.talrolor.core.R;
import cn.talrolor.core.interfaze.OpenFileChooserCallBack;
import cn.talrolor.core.interfaze.PromptButtonListener;
import cn.talrolor.core.utils.CommonUtils;
import cn.talrolor.core.utils.FileUtil;
import cn.talrolor.core.utils.KeyboardChangeListener;
import cn.talrolor.core.utils.MyEvent;
import cn.talrolor.core.utils.UIUtil;
import cn.talrolor.core.utils.download.DownlManagerListener;
import cn.talrolor.core.utils.download.DownloadManager;
import cn.talrolor.core.web.AndroidInterface;
import cn.talrolor.core.web.MyWebChromeClient;
import cn.talrolor.core.web.MyWebViewClient;
import cn.talrolor.core.widget.PromptButton;
import cn.talrolor.core.widget.PromptDialog;
import cn.talrolor.core.widget.ShowDialog;
import cn.talrolor.core.widget.ShowDialog1;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.king.zxing.CameraScan;
import com.king.zxing.CaptureActivity;

import ecomm.lib_comm.permission.UsesPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements OpenFileChooserCallBack {

    /**
     * Set in initWebView during onCreate; every method that loads a javascript: URL assumes it is
     * already set.
     */
    public WebView webView;

    //android的通信
    private String jsString;

    /**
     * Bottom sheet for choosing camera or album; created on the first upload request and reused,
     * and onBackPressed checks it before closing the activity.
     */
    private PromptDialog promptDialog;

    //上传操作
    private final int CAMERA_ID = 1, ALBUM_ID = 2, CANCEL_ID = 3, REQUEST_CHOOSEFILE = 4;

    /**
     * Request codes for the two upload sources; onActivityResult handles both in one branch, so
     * the pending upload callback is answered whichever source the user picked.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0x1111;

    private static final int REQUEST_CODE_TAKE_CAMERA = 0x2222;

    /**
     * The code passed to scan decides which onActivityResult branch formats the result: a plain
     * string for this one, a split list for the POS one.
     */
    public static final int REQUEST_CODE_SCAN_QRCODE = 0x3333;

    public static final int REQUEST_CODE_SCAN_QRCODE_POS = 0x4444;

    /**
     * Of the two payment codes, only this one has a branch in onActivityResult; the response
     * arrives as JSON in the RESPONSE extra.
     */
    public static final int REQUEST_CODE_TONGLIAN_PAY = 0x6666;

    public static final int REQUEST_CODE_HUIFU_PAY = 0x5555;

    private Intent mSourceIntent;

    private ShowDialog dialog;

    private MiniActivity miniActivity;

    /**
     * Pending callback from the array-based chooser API; kept until the picker returns, then
     * answered with a result or null and cleared.
     */
    private ValueCallback<Uri[]> filePathCallback;

    /**
     * Single-Uri callback from the older chooser path; onActivityResult answers it alongside
     * filePathCallback.
     */
    private ValueCallback<Uri> mUploadMessage;

    private File tempFile;

    /**
     * Output URI set in gotoCamera; onActivityResult falls back to it because a camera app given
     * EXTRA_OUTPUT usually returns no data URI.
     */
    private Uri photoUri;

    /**
     * Replaced on each initLocate call, after the previous client is destroyed.
     */
    private AMapLocationClient mlocationClient = null;

    private LocationManager locationManager = null;

    /**
     * Kept in a field so the listener can unregister itself after its first fix.
     */
    private LocationListener listener = null;

    private KeyboardChangeListener mKeyboardChangeListener;

    /**
     * Read when an Alipay or Wxpay event arrives and passed to the page's reqSeqId; they start
     * empty, so the page gets '' if nothing has set them.
     */
    public String alipaySid = "";

    public String  wxpaySid= "";

    /**
     * Picks which consent dialog showDialog opens: ShowDialog1 while true, ShowDialog once a
     * ShowExitView event sets it false; nothing here sets it back to true.
     */
    private boolean isShow = true;

    /**
     * 生命周期：回到前台时开启NFC前台分发
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Foreground dispatch may only be enabled while the activity is resumed, so it is paired
        // with the disable in onPause; both are skipped while NFCUtils.mNfcAdapter is null.
        if (NFCUtils.mNfcAdapter != null) {
            NFCUtils.mNfcAdapter.enableForegroundDispatch(this, NFCUtils.mPendingIntent, NFCUtils.mIntentFilter, NFCUtils.mTechList);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (NFCUtils.mNfcAdapter != null) {
            NFCUtils.mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    /**
     * 接收新的Intent（如NFC标签）
     */
    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        // Deep-link routing runs first, then the intent is read as an NFC tag; any exception from
        // that read is caught and printed.
        handleIntent(intent);

        //解析传递过来的Intent
        try {
            String nfc_content = NFCUtils.readNFCFromTag(intent);
            String cfn_content = NFCUtils.readNFCId(intent);
            Log.e("NFC", nfc_content);
            Log.e("CFN", cfn_content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void handleIntent(Intent intent) {
        // Only a Bundle extra named key holding a path entry navigates, appending the path to the
        // base URL, e.g. path /#/x loads UIUtil.url() + "/#/x"; any other intent is ignored.
        Bundle bundle = intent.getBundleExtra("key");
        if (bundle != null && bundle.containsKey("path")) {
            String path = bundle.getString("path");
            this.webView.loadUrl(UIUtil.url() + path);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Must run before handleIntent, which loads into webView; a deep-link load then replaces
        // the base URL load started here.
        initWebView();

        handleIntent(getIntent());

        //初始化事件监听器
        EventBus.getDefault().register(this);

        // Registration comes after the WebView exists because event handlers load URLs into it;
        // onDestroy unregisters.
        showDialog();

    }


    public void showDialog() {
        // The flag defaults to true, so the dialog shows for the matching builds until something
        // stores false under AuthorizeConfirm.
        SharedPreferences sharedPreferences = getSharedPreferences("AuthorizeConfirmKey", MODE_PRIVATE);
        boolean authorizeConfirm = sharedPreferences.getBoolean("AuthorizeConfirm", true);
        // Only these three build variants show a dialog; every other build skips it.
        if ((UIUtil.isDriver() || UIUtil.isAilayou()|| UIUtil.isBjw()) && authorizeConfirm) {
            if(isShow){
                new ShowDialog1(this).show();
            }else {
                new ShowDialog(this).show();
            }
        }
    }



    private void initWebView() {

        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();

        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //支持DOM Storage
        webSettings.setDomStorageEnabled(true);
        // 支持viewport
        webSettings.setUseWideViewPort(true);
        // 设置默认加载的可视范围是大视图，UseWideViewPort、loadWithOverviewMode一块使用
        // 让网页自适应屏幕宽度--大小适合屏幕
        webSettings.setLoadWithOverviewMode(true);
        // 设置是否允许webview使用JS
        webSettings.setJavaScriptEnabled(true);

        webSettings.setGeolocationEnabled(true);

        // The chrome client gets this activity, which implements OpenFileChooserCallBack; the
        // overridden callbacks below are where it reaches back in.
        webView.setWebChromeClient(new MyWebChromeClient(this));

        webView.setWebViewClient(new MyWebViewClient(this));

        // webView添加JS对应
        webView.addJavascriptInterface(new AndroidInterface(this), "android");

        // Loads the base page; handleIntent in onCreate may replace it straight away with a
        // deep-linked path.
        webView.loadUrl(UIUtil.url());

        // 有副屏的收银设备：申请权限并显示副屏
        if (UIUtil.isHaveMiniScreen() && UIUtil.isCashier()) {
            // MiniActivity's window uses an overlay type, which needs this permission; the
            // settings screen opens only when it is missing, and showPresentation runs right after
            // either way.
            checkPermission();
            showPresentation();
        }

    }




    /**
     * 设置开启权限，开启副屏显示权限
     */
    private void checkPermission() {
        // Overlay permission is a runtime setting only from API 23; on older versions nothing is
        // asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 没有权限
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                // The package: URI opens the settings page for this app rather than the full app
                // list.
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(intent, 100);
            }else {
                Log.e("TAG", "Permission gained.");

            }

        }
    }


    /**
     * 副屏显示及操作逻辑
     */
    private void showPresentation() {
        MediaRouter mRouter = (MediaRouter) getSystemService(Context.MEDIA_ROUTER_SERVICE);
        // The second display comes from the live-audio route the router has selected; a null route
        // shows a toast, a route without a presentation display shows nothing.
        MediaRouter.RouteInfo mInfo = mRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_AUDIO);
        if (mInfo != null) {
            Display mPresentationDisplay = mInfo.getPresentationDisplay();
            if (mPresentationDisplay != null) {
                // The second screen loads the consumer view of the same site, the base URL plus
                // /#/consumer.
                miniActivity = new MiniActivity(this, mPresentationDisplay,
                        UIUtil.url() + "/#/consumer");
                miniActivity.show();
            }
        } else {
            Toast.makeText(this, "不支持分屏", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 关闭副屏
     */
    private void closePresentation() {
        // Nulling the field lets a later showPresentation create a fresh Presentation.
        if (miniActivity != null) {
            miniActivity.dismiss();
            miniActivity = null;
        }
    }


    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {

        Log.e("hagan", "openFileChooserCallBack");

        // Held until onActivityResult answers it.
        mUploadMessage = uploadMsg;

        showOptions();

    }

    @Override
    public void openFileChooser5CallBack(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

        Log.e("hagan", "openFileChooser5CallBack");

        // Only the callback is kept; fileChooserParams such as accepted types are not read, so the
        // sheet always offers camera or album images.
        this.filePathCallback = filePathCallback;

        showOptions();

    }

    @Override
    public void onGeolocationPermissionsShowPrompt() {

        // The page's location request is answered by the native flow, which reports through the
        // page's getLocation function.
        permissionCheck();

    }

    /**
     * EventBus---[总线派遣消息]
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onEventMainThread(MyEvent event) {

        // Keys are matched with contains, not equals, and the first five branches return at once;
        // WXLogin only sets jsString and falls through to the Alipay and Wxpay checks, so a key
        // containing both Alipay and Wxpay ends with the Wxpay script.
        Log.e("Tag", "onEventMainThread收到了消息：" + "Key:" + event.getKey() + "Msg:" + event.getMsg());

        if (event.getKey().contains("LocationPermissions")) {

            permissionCheck();
            return;

        } else if (event.getKey().contains("AgreeNotification")) {
            webView.loadUrl(UIUtil.url());
            return;
        } else if (event.getKey().contains("ShowExitView")) {
            isShow = false;
            new ShowDialog(this).show();
            return;
        } else if (event.getKey().contains("Agreement")) {
            String path = UIUtil.url() + UIUtil.agreement_path();
            webView.loadUrl(path);
            return;
        } else if (event.getKey().contains("Privacy")) {
            String path = UIUtil.url() + UIUtil.privacy_path();
            webView.loadUrl(path);
            return;
        } else if (event.getKey().contains("WXLogin")) {

            // The WXLogin message goes to a different page function per build; other builds leave
            // jsString as it was.
            if (UIUtil.isCtyw()) {
                jsString = "javascript:wxlogin('" + event.getMsg() + "')";
            } else if (UIUtil.isDriver() || UIUtil.isBjw()) {
                jsString = "javascript:codeCallback('" + event.getMsg() + "')";
            }

        }

        if (event.getKey().contains("Alipay")) {
            jsString = "javascript:reqSeqId('" + alipaySid + "')";

            MyApplication.getInstance().aliPay = false;
        }

        if (event.getKey().contains("Wxpay")) {
                jsString = "javascript:reqSeqId('" + wxpaySid + "')";

                MyApplication.getInstance().wxPay = false;
        }


        Log.e("TAG", "JS注入: " + jsString);

        //在WebView线程中执行JS
        webView.post(new Runnable() {
            @Override
            public void run() {
                // The runnable reads the jsString field when it runs, not when it was posted, so a
                // later event can change which script runs.
                webView.loadUrl(jsString);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A result is delivered only while one of the upload callbacks is still pending.
        if (requestCode == REQUEST_CODE_PICK_IMAGE || requestCode == REQUEST_CODE_TAKE_CAMERA) {

            if (mUploadMessage != null || filePathCallback != null) {

                // Each callback is answered even on cancel, with null; a WebView chooser callback
                // left unanswered stops later choosers from opening.
                if (resultCode == RESULT_CANCELED) {

                    if (mUploadMessage != null) {//点击取消

                        mUploadMessage.onReceiveValue(null);

                        mUploadMessage = null;

                    }

                    if (filePathCallback != null) {

                        filePathCallback.onReceiveValue(null);

                        filePathCallback = null;

                    }

                } else if (resultCode == RESULT_OK) {

                    Uri result = null;

                    // Album picks return the URI in data; a camera capture usually returns none,
                    // so photoUri from gotoCamera is used instead.
                    if (data != null && data.getData() != null) {

                        result = data.getData();

                    }

                    if (result == null && photoUri != null) {

                        result = photoUri;

                    }

                    // The newer callback takes an array, the older one the single Uri.
                    Uri[] uris = new Uri[]{result};

                    if (mUploadMessage != null) {

                        mUploadMessage.onReceiveValue(result);

                        mUploadMessage = null;

                    }

                    if (filePathCallback != null) {

                        filePathCallback.onReceiveValue(uris);

                        filePathCallback = null;

                    }

                }

            }

        }

        if (requestCode == MainActivity.REQUEST_CODE_SCAN_QRCODE && resultCode == RESULT_OK && data != null) {

            // The scanned text is turned into a quoted JS string literal by toJsLiteral before it
            // is placed in the URL.
            String result = CameraScan.parseScanResult(data);
            String resultLiteral = toJsLiteral(result);
            webView.post(() -> {
                String jsCode = "javascript:scanCode(" + resultLiteral + ")";
                Log.e("AAAABBBB", jsCode);
                webView.loadUrl(jsCode);
            });

        }

        if (requestCode == MainActivity.REQUEST_CODE_SCAN_QRCODE_POS && resultCode == RESULT_OK && data != null) {
            String result = CameraScan.parseScanResult(data);

            // 前7位与其余部分分开传给页面
            List<String> list = new ArrayList<>();
            // Results longer than seven characters are split after the seventh: ABCDEFG12345
            // becomes ["ABCDEFG","12345"]; seven or fewer characters give a one-element list.
            if(result.length()>7){
                String qrcode = result.substring(0, 7);
                String psamcode = result.substring(7, result.length());
                list.add(qrcode);
                list.add(psamcode);
            }else {
                list.add(result);
            }

            // The list becomes a JSON array literal, so getScanData receives an array.
            String jsonStr = toJsLiteral(list);
            webView.post(() -> {
                String jsCode = "javascript:getScanData(" + jsonStr + ")";
                Log.e("AAAA", jsCode);
                webView.loadUrl(jsCode);
            });
        }


        if (requestCode == MainActivity.REQUEST_CODE_TONGLIAN_PAY && resultCode == RESULT_OK) {
            // The response is read from the RESPONSE extra as a String; JsonParser.parseString
            // throws if it is not valid JSON.
            String result = (String) data.getExtras().getSerializable("RESPONSE");
            // The response is JSON: parsed and written out again, the page still gets the object,
            // and nothing in it can run as script.
            String resultLiteral = toJsLiteral(JsonParser.parseString(result));
            webView.post(() -> {
                String jsCode = "javascript:getPay(" + resultLiteral + ")";
                webView.loadUrl(jsCode);
            });
        }

    }

    /**
     * 将数据转为可直接拼入 javascript: URL 的 JS 字面量
     */
    private static String toJsLiteral(Object value) {
        return new Gson().toJson(value).replace("%", "\\u0025");
    }

    @Override
    public void onBackPressed() {
        //如果webview可以返回上一个页面,那就执行上一个页面
        if (webView.canGoBack()) {
            // Going back inside the page also re-runs the consent dialog check.
            showDialog();
            webView.goBack();
        } else if (promptDialog != null && promptDialog.isShowing()) {
            // With the upload sheet open, back cancels the pending upload and closes the sheet
            // instead of leaving the activity.
            cancelOperation();
            promptDialog.dismiss();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        //退出时清除缓存
        webView.clearCache(true);

        // Pairs with the register in onCreate.
        EventBus.getDefault().unregister(this);

    }

    public void showOptions() {

        // The dialog is reused across uploads; the listener and buttons are rebuilt on each call.
        if (promptDialog == null) promptDialog = new PromptDialog(this);

        PromptButtonListener promptButtonListener = new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {

                // Camera and album both pass a permission check first; the camera branch creates
                // its output file only once permission is granted.
                switch (button.getId()) {
                    case CAMERA_ID: {
                        cameraPermissionCheck();
                        break;
                    }
                    case ALBUM_ID: {
                        photoPermissionCheck();
                        break;
                    }
                    case CANCEL_ID: {
                        cancelOperation();
                        break;
                    }
                }

            }
        };

        PromptButton cancleButton = new PromptButton(CANCEL_ID, "取消", promptButtonListener);

        cancleButton.setTextColor(Color.parseColor("#0076ff"));

        // Empty title, then cancel, take-photo and choose-from-album buttons, all sharing one
        // listener that switches on the button id.
        promptDialog.showAlertSheet("", true, cancleButton, new PromptButton(CAMERA_ID, "拍照", promptButtonListener), new PromptButton(ALBUM_ID, "从相册选择", promptButtonListener));

    }

    /**
     * 扫码动作
     */
    public void scan(int code) {

        // Nothing else is called on the UsesPermission object, so constructing it starts the
        // CAMERA request; code is the request code under which onActivityResult will see the scan
        // result.
        new UsesPermission(this, Manifest.permission.CAMERA) {
            @Override
            protected void onTrue(ArrayList<String> trues) {

                Intent intent = new Intent(MainActivity.this, CaptureActivity.class);
                intent.putExtra("key_title", "扫一扫");
                // Single-shot scan: the capture screen returns after the first code.
                intent.putExtra("key_continuous_scan", false);
                MainActivity.this.startActivityForResult(intent, code);
            }
        };
    }


    private void gotoPhoto() {
        // Wrapped in a chooser so the user picks the gallery app; the result comes back under
        // REQUEST_CODE_PICK_IMAGE.
        startActivityForResult(Intent.createChooser(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "请选择图片"), REQUEST_CODE_PICK_IMAGE);
    }

    private void gotoCamera() {

        // A new file name per capture with .jpg appended; the file is created in the ETC_PHOTO
        // folder before the camera starts.
        String temp = CommonUtils.getPhotoFileName() + ".jpg";

        tempFile = FileUtil.createFile(FileUtil.PATH.ETC_PHOTO, temp);

        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (Build.VERSION.SDK_INT > 23) {

            imageCaptureIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            photoUri = FileProvider.getUriForFile(this, UIUtil.getContext().getPackageName() + ".fileProvider", tempFile);

            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

        } else {

            // Older versions pass the plain file URI.
            photoUri = Uri.fromFile(tempFile);

            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

        }

        startActivityForResult(Intent.createChooser(imageCaptureIntent, "拍照"), REQUEST_CODE_TAKE_CAMERA);

    }

    /**
     * 取消上传（文件）的操作
     */
    private void cancelOperation() {
        // Answers the pending array callback with null, so the page sees a cancelled choice and a
        // later chooser can open.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }


    private void cameraPermissionCheck() {
        new UsesPermission(this, Manifest.permission.CAMERA) {
            @Override
            protected void onTrue(ArrayList<String> trues) {
                gotoCamera();
            }
        };
    }

    private void photoPermissionCheck() {
        // Album picks ask for WRITE_EXTERNAL_STORAGE; gotoPhoto runs only after it is granted.
        new UsesPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) {
            @Override
            protected void onTrue(ArrayList<String> trues) {
                gotoPhoto();
            }
        };
    }


    private void initLocate() {

        try{

            // The API key from UIUtil is set on the class before the client is built.
            AMapLocationClient.setApiKey(UIUtil.aMapAppKey());

            // A request that is still locating gives way to the new one.
            if (mlocationClient != null) {
                mlocationClient.onDestroy();
            }

            // The served AMap location SDK (4.7.0) has no privacy gate: updatePrivacyShow and
            // updatePrivacyAgree came with later versions, and the client starts without them.

            mlocationClient = new AMapLocationClient(this);

        }catch(Exception e){
            e.printStackTrace();
        }

        //初始化AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();

        // High-accuracy mode; driver builds also mark the request with the sign-in purpose.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        if (UIUtil.isDriver()) {
            mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        }

        // A 10000 ms interval, but the listener stops and destroys the client after its first
        // callback, so one answer is reported per call.
        mLocationOption.setInterval(10000);

        mlocationClient.setLocationOption(mLocationOption);


        AMapLocationListener locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {

                Log.e("options", "开始定位");

                if (null != amapLocation) {

                    // Error code 0 is success: the page gets longitude first, then latitude, e.g.
                    // getLocation(116.39,39.9); any other code gives getLocation() with no
                    // arguments.
                    if (amapLocation.getErrorCode() == 0) {

                        int locationType = amapLocation.getLocationType();

                        double lat = amapLocation.getLatitude();

                        double lon = amapLocation.getLongitude();

                        Log.e("options", "定位成功~" + lon + lat);

                        webView.post(() -> {
                            String jsCode = "javascript:getLocation(" + lon + "," + lat + ")";
                            webView.loadUrl(jsCode);
                        });

                        // Stopping and destroying inside the listener ends the request after one
                        // answer; the next initLocate builds a new client.
                        mlocationClient.stopLocation();

                        mlocationClient.onDestroy();

                    } else {

                        Log.e("options", "定位失败~");

                        webView.post(() -> {
                            String jsCode = "javascript:getLocation()";
                            webView.loadUrl(jsCode);

                        });

                        mlocationClient.stopLocation();

                        mlocationClient.onDestroy();
                    }

                }

            }

        };

        mlocationClient.setLocationListener(locationListener);

        mlocationClient.startLocation();

    }


    private void startLocation() {

        getApplicationContext();

        // Driver builds use the platform LocationManager here instead of the AMap client.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        //获取位置提供器，GPS或是WIFI
        String locationProvider = locationManager.getBestProvider(new Criteria(), true);

        listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {

                // 更新当前经纬度
                if (location != null) {

                    double lat = location.getLatitude();

                    double lon = location.getLongitude();

                    Log.e("options", "定位成功~" + lon + lat);

                    webView.post(() -> {

                        String jsCode = "javascript:getLocation(" + lon + "," + lat + ")";
                        webView.loadUrl(jsCode);

                    });

                    locationManager.removeUpdates(listener);

                } else {
                    webView.post(() -> {

                        String jsCode = "javascript:getLocation()";
                        webView.loadUrl(jsCode);

                    });
                }

            }

        };

        // requestSingleUpdate delivers one fix; with a null Looper the callback runs on the
        // calling thread's looper, here the main thread.
        locationManager.requestSingleUpdate(locationProvider, listener, null);

    }


    public void permissionCheck() {

        // With device location off, the page is answered with getLocation() at once and no
        // permission is asked.
        if (UIUtil.isLocationEnabled()) {

            Log.e("位置信息", "打开了");

            new UsesPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION) {
                @Override
                protected void onTrue(ArrayList<String> trues) {

                    Log.e("权限获取", "已获取定位权限~");

                    // Driver builds go through startLocation; every other build uses the AMap
                    // client in initLocate.
                    if (UIUtil.isDriver()) {
                        Log.e("包名", "化工宝~");
                        startLocation();
                    } else {
                        initLocate();
                    }
                }

                @Override
                protected void onFalse(ArrayList<String> falses, ArrayList<String> never, ArrayList<String> ingores) {

                    super.onFalse(falses, never, ingores);

                    Log.e("权限获取", "未获取定位权限~");

                    // A denial still answers the page, with getLocation() and no coordinates, so a
                    // page waiting on a reply gets one.
                    webView.post(() -> {
                        String jsCode = "javascript:getLocation()";
                        webView.loadUrl(jsCode);
                    });

                }
            };

        }  else {
            Log.e("位置信息", "未打开");

            webView.post(() -> {
                String jsCode = "javascript:getLocation()";
                webView.loadUrl(jsCode);
            });
        }


    }

    public void nfc() {
        // Enables tag dispatch to this activity now, then builds an NFCUtils for it; tags then
        // arrive through onNewIntent.
        if (NFCUtils.mNfcAdapter != null) {
            NFCUtils.mNfcAdapter.enableForegroundDispatch(this, NFCUtils.mPendingIntent, NFCUtils.mIntentFilter, NFCUtils.mTechList);
        }

        NFCUtils mNfcUtils = new NFCUtils(this);
    }


    public void downLoadDatabase(String downLoadUrl) {
        new UsesPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE) {

            @Override
            protected void onTrue(ArrayList<String> trues) {
                Log.e("权限获取", "已获取读写权限~");
                Log.e("URL", downLoadUrl);
                // The file is always saved under the fixed name 授权委托书.docx, whatever the URL.
                DownloadManager downloadManager = new DownloadManager(UIUtil.getContext(), downLoadUrl, "授权委托书.docx");
                downloadManager.setListener(new DownlManagerListener() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onSuccess(String path) {

                        // On success the download path is handed to the system document picker;
                        // failures are only printed.
                        openFile(path);

                    }

                    @Override
                    public void onFailed(Throwable e) {
                        e.printStackTrace();
                    }
                }).download();
            }

        };
    }

    void openFile(String file) {
        Log.e("PATH", file);
        Intent pickerIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        pickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
        pickerIntent.setType("*/*");
        // EXTRA_INITIAL_URI asks the document picker to open at the downloaded file's location.
        pickerIntent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(file));
        startActivityForResult(pickerIntent, 1);
    }

}
