/*
 * Shows a second web page on an external display as an Android Presentation; MainActivity uses it
 * for the consumer page on cashier devices. The constructor stores the display and URL and sets
 * the window type before the window is shown. onCreate then sets the layout and loads the URL into
 * its own WebView, with JavaScript and the android bridge enabled.
 */
package cn.talrolor.core.activity;

import android.app.Presentation;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.talrolor.core.R;
import cn.talrolor.core.web.AndroidInterface;

public class MiniActivity extends Presentation {

    private Context context;

    private Display display;

    private String path;

    private WebView webView;

    public MiniActivity(Context outerContext, Display display, String path) {
        super(outerContext, display);

        this.context = outerContext;

        this.display = display;

        this.path = path;

        // Both overlay types need the draw-over-other-apps permission that
        // MainActivity.checkPermission asks the user for.
        if (getWindow() != null) {

            //API26 (Android Oreo 8.0)版本之前我们用WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            //而8.0以后的版本使用的是WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY。
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mini);

        // Runs after setContentView because findViewById needs the layout in place.
        initWebView();
    }

    private void initView() {
    }

    private void initWebView() {
        webView = findViewById(R.id.webView);

        // Unlike MainActivity, cached content is preferred here, so the second screen can show a
        // cached page even when the network has a newer one.
        WebSettings webSettings = webView.getSettings();

        // 优先使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        //支持DOM Storage
        webSettings.setDomStorageEnabled(true);

        // 支持viewport
        webSettings.setUseWideViewPort(true);

        // 设置默认加载的可视范围是大视图，UseWideViewPort、loadWithOverviewMode一块使用
        // 让网页自适应屏幕宽度--大小适合屏幕
        webSettings.setLoadWithOverviewMode(true);

        // 设置是否允许webview使用JS
        webSettings.setJavaScriptEnabled(true);

        //webView添加JS对应
        webView.addJavascriptInterface(new AndroidInterface(this), "android");

        // Loads the full URL from the caller, e.g. the main site's /#/consumer page.
        webView.loadUrl(path);

    }


}
