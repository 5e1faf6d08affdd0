/*
 * Replacement for the AgentWeb library (com.just.agentweb), which no registry here serves.
 * Written from this project's callers: only what they use.
 */
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

/** Passes the host's pause, resume and destroy on to the web view. */
public class WebLifeCycle {

    private final WebView webView;

    WebLifeCycle(WebView webView) {
        this.webView = webView;
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    /** Stops the page, takes the web view out of its frame and releases it. */
    public void onDestroy() {
        webView.stopLoading();
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }
}
