/*
 * Decides for each navigation whether the WebView loads it or another app handles it.
 */
package cn.talrolor.core.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页地址在 WebView 内打开；其他协议（电话、短信、支付/微信等应用）交给系统中能处理它的应用
 */
public class MyWebViewClient extends WebViewClient {

    private Activity activity;

    public MyWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")
                || url.startsWith("file://") || url.startsWith("javascript:")) {
            // false lets the WebView load web, file and script URLs itself; a null URL is also
            // left to it.
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // true stops the WebView from loading any other scheme, such as tel:, even when no app
        // could open it and the exception was only logged.
        return true;
    }
}
