/*
 * Forwards the page's file-choose and location requests to the callback given at construction.
 * That callback must not be null, since every method calls it without a check.
 */
package cn.talrolor.core.web;

import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.talrolor.core.interfaze.OpenFileChooserCallBack;

/**
 * 把网页的选择文件、定位请求交给页面（OpenFileChooserCallBack）处理
 */
public class MyWebChromeClient extends WebChromeClient {

    private OpenFileChooserCallBack mOpenFileChooserCallBack;

    public MyWebChromeClient(OpenFileChooserCallBack openFileChooserCallBack) {
        mOpenFileChooserCallBack = openFileChooserCallBack;
    }

    /**
     * Android 5.0 以下的 WebView 选择文件时调用（系统按方法名调用，SDK 中没有声明）
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // The capture argument is not passed on.
        mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, acceptType);
    }

    /**
     * Android 5.0 及以上选择文件
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        mOpenFileChooserCallBack.openFileChooser5CallBack(webView, filePathCallback, fileChooserParams);
        // Returning true takes ownership of filePathCallback. The receiver must eventually call
        // onReceiveValue, with null to cancel, or the page cannot open another chooser.
        return true;
    }

    /**
     * 网页请求定位：允许网页定位，并由页面去取定位权限和位置
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Grants location to this origin without retaining the choice (the last argument is
        // false), so the prompt repeats on the next request.
        callback.invoke(origin, true, false);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        mOpenFileChooserCallBack.onGeolocationPermissionsShowPrompt();
    }
}
