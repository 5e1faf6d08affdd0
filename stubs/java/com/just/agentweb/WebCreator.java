/*
 * Replacement for the AgentWeb library (com.just.agentweb), which no registry here serves.
 * Written from this project's callers: only what they use.
 */
package com.just.agentweb;

import android.webkit.WebView;

/** Gives access to the WebView an AgentWeb made. */
public class WebCreator {

    private final WebView webView;

    WebCreator(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }
}
