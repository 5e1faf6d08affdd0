/*
 * Replacement for the AgentWeb library (com.just.agentweb), which no registry here serves.
 * Written from this project's callers: only what they use.
 */
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * A real {@link WebView} placed in the caller's parent view, with a progress indicator over it and
 * an error page for a main page that fails to load. The caller's WebViewClient and
 * WebChromeClient hear every callback after this class has done its part.
 */
public class AgentWeb {

    /** How JavaScript objects are checked before they are added (see {@link JsInterfaceHolder}). */
    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final Activity activity;
    private final WebView webView;
    private final WebCreator webCreator;
    private final JsInterfaceHolder jsInterfaceHolder;
    private final WebLifeCycle webLifeCycle;

    private AgentWeb(AgentBuilder builder) {
        activity = builder.activity;
        FrameLayout frame = new FrameLayout(activity);
        webView = new WebView(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        BaseIndicatorView indicator = null;
        if (builder.indicatorHeight > 0) {
            indicator = new LineIndicatorView(activity, builder.indicatorColor, builder.indicatorHeight);
            indicator.hide();
            frame.addView(indicator, indicator.offerLayoutParams());
        }
        View errorView = null;
        if (builder.errorLayout != 0) {
            errorView = LayoutInflater.from(activity).inflate(builder.errorLayout, frame, false);
            errorView.setVisibility(View.GONE);
            frame.addView(errorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            View reloadView = builder.errorClickId == -1 ? errorView : errorView.findViewById(builder.errorClickId);
            if (reloadView != null) {
                reloadView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        webView.reload();
                    }
                });
            }
        }
        settle(webView.getSettings(), builder.securityType);
        webView.setWebViewClient(new ClientWrapper(builder.webViewClient, indicator, errorView,
                builder.interceptUnknownUrl));
        webView.setWebChromeClient(new ChromeWrapper(builder.webChromeClient, indicator));
        builder.parent.addView(frame, builder.layoutParams);
        webCreator = new WebCreator(webView);
        jsInterfaceHolder = new JsInterfaceHolder(webView, builder.securityType);
        webLifeCycle = new WebLifeCycle(webView);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private static void settle(WebSettings settings, SecurityType securityType) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        if (securityType == SecurityType.STRICT_CHECK) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.getActivity());
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    /** Goes back a page if the web view can; says whether it did. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /** The back key goes back a page when there is one; says whether the key was used. */
    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    /** Clears the web view's memory and disk caches. */
    public void clearWebCache() {
        webView.clearCache(true);
        AgentWebConfig.clearDiskCache(activity);
    }

    /** Collects the settings of the chain {@code with(...)...createAgentWeb()}. */
    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private int indicatorColor;
        private int indicatorHeight;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        private int errorLayout;
        private int errorClickId = -1;
        private SecurityType securityType = SecurityType.DEFAULT_CHECK;
        private boolean interceptUnknownUrl;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        /** The view group the web view goes into, with these layout params. */
        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** A progress line of this colour and height (pixels) along the top. */
        public AgentBuilder useDefaultIndicator(int color, int height) {
            this.indicatorColor = color;
            this.indicatorHeight = height;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        /**
         * The layout shown when the main page fails; a tap on the view with clickId (the whole
         * layout for -1) loads the page again.
         */
        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickId) {
            this.errorLayout = layoutRes;
            this.errorClickId = clickId;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType securityType) {
            this.securityType = securityType;
            return this;
        }

        /**
         * Links to schemes other than web, file, data, about and javascript that the caller's
         * WebViewClient leaves alone are not followed.
         */
        public AgentBuilder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    /** A made AgentWeb before its first page. */
    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /**
         * Does nothing in this stub, because the AgentWeb constructor has already set up the web
         * view; in the AgentWeb library, ready() performs that setup once, and go() calls it first
         * if it has not run yet.
         */
        public PreAgentWeb ready() {
            return this;
        }

        /** Loads the URL and hands back the AgentWeb. */
        public AgentWeb go(String url) {
            if (url != null && !url.isEmpty()) {
                agentWeb.webView.loadUrl(url);
            }
            return agentWeb;
        }
    }

    private static boolean isKnownScheme(Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null) {
            return true;
        }
        switch (scheme.toLowerCase(java.util.Locale.ROOT)) {
            case "http":
            case "https":
            case "file":
            case "data":
            case "about":
            case "javascript":
                return true;
            default:
                return false;
        }
    }

    private static class ClientWrapper extends WebViewClient {
        private final WebViewClient delegate;
        private final BaseIndicatorView indicator;
        private final View errorView;
        private final boolean interceptUnknownUrl;

        ClientWrapper(WebViewClient delegate, BaseIndicatorView indicator, View errorView,
                      boolean interceptUnknownUrl) {
            this.delegate = delegate != null ? delegate : new WebViewClient();
            this.indicator = indicator;
            this.errorView = errorView;
            this.interceptUnknownUrl = interceptUnknownUrl;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (delegate.shouldOverrideUrlLoading(view, request)) {
                return true;
            }
            return interceptUnknownUrl && !isKnownScheme(request.getUrl());
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return delegate.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (indicator != null) {
                indicator.show();
            }
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
            delegate.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (indicator != null) {
                indicator.hide();
            }
            delegate.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (errorView != null && request.isForMainFrame()) {
                errorView.setVisibility(View.VISIBLE);
            }
            delegate.onReceivedError(view, request, error);
        }
    }

    private static class ChromeWrapper extends WebChromeClient {
        private final WebChromeClient delegate;
        private final BaseIndicatorView indicator;

        ChromeWrapper(WebChromeClient delegate, BaseIndicatorView indicator) {
            this.delegate = delegate != null ? delegate : new WebChromeClient();
            this.indicator = indicator;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (indicator != null) {
                indicator.setProgress(newProgress);
                if (newProgress >= 100) {
                    indicator.hide();
                }
            }
            delegate.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            delegate.onReceivedTitle(view, title);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            return delegate.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    }
}
