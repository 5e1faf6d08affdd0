package cn.talrolor.core.interfaze;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页选择文件、请求定位时的回调，由 MyWebChromeClient 转给页面
 */
public interface OpenFileChooserCallBack {

    /**
     * Android 5.0 以下的文件选择
     */
    void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

    /**
     * Android 5.0 及以上的文件选择
     */
    void openFileChooser5CallBack(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

    /**
     * 网页请求定位
     */
    void onGeolocationPermissionsShowPrompt();
}
