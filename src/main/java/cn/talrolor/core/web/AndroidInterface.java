/*
 * Bridge object whose annotated methods the page's script can call. Each call only forwards to a
 * MainActivity method, and any result reaches the page from there. An instance built for
 * MiniActivity holds no page, so its calls are logged and dropped.
 */
package cn.talrolor.core.web;

import android.util.Log;
import android.webkit.JavascriptInterface;

import cn.talrolor.core.activity.MainActivity;
import cn.talrolor.core.activity.MiniActivity;

/**
 * 网页通过 window.android 调用的本地功能：扫码、定位、NFC、下载。
 * 网页的调用在 WebView 的 JS 线程上到达，这里转到主线程交给 MainActivity；
 * 副屏（MiniActivity）上的网页只做展示，没有可调用的页面，调用被忽略。
 */
public class AndroidInterface {

    private static final String TAG = "AndroidInterface";

    /**
     * Null for the second-screen constructor; run checks it before every call.
     */
    private MainActivity activity;

    public AndroidInterface(MainActivity activity) {
        this.activity = activity;
    }

    public AndroidInterface(MiniActivity miniActivity) {
        this.activity = null;
    }

    /**
     * 扫码，结果回传网页 scanCode(结果)
     */
    @JavascriptInterface
    public void scanCode() {
        run(() -> activity.scan(MainActivity.REQUEST_CODE_SCAN_QRCODE));
    }

    /**
     * 扫POS码，结果（前7位与其余部分分开）回传网页 getScanData([..])
     */
    @JavascriptInterface
    public void scanPos() {
        run(() -> activity.scan(MainActivity.REQUEST_CODE_SCAN_QRCODE_POS));
    }

    /**
     * 定位，结果回传网页 getLocation(经度, 纬度)，失败时 getLocation()
     */
    @JavascriptInterface
    public void getLocation() {
        run(() -> activity.permissionCheck());
    }

    /**
     * 开始读 NFC 标签
     */
    @JavascriptInterface
    public void nfc() {
        run(() -> activity.nfc());
    }

    /**
     * 下载文件并打开
     */
    @JavascriptInterface
    public void downLoad(String url) {
        run(() -> activity.downLoadDatabase(url));
    }

    private void run(Runnable action) {
        // A null or finishing page drops the call. Otherwise runOnUiThread posts the action, or
        // runs it at once when already on the UI thread.
        if (activity == null || activity.isFinishing()) {
            Log.e(TAG, "no page to handle the call");
            return;
        }
        activity.runOnUiThread(action);
    }
}
