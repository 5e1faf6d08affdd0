/*
 * Replacement for the AgentWeb library (com.just.agentweb), which no registry here serves.
 * Written from this project's callers: only what they use.
 */
package com.just.agentweb;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Method;

/**
 * Adds Java objects to the web view's JavaScript under a name. Under
 * {@link AgentWeb.SecurityType#STRICT_CHECK} an object none of whose methods is marked
 * {@link JavascriptInterface} is refused, since the page could call nothing on it.
 */
public class JsInterfaceHolder {

    private final WebView webView;
    private final AgentWeb.SecurityType securityType;

    JsInterfaceHolder(WebView webView, AgentWeb.SecurityType securityType) {
        this.webView = webView;
        this.securityType = securityType;
    }

    public JsInterfaceHolder addJavaObject(String name, Object object) {
        if (securityType == AgentWeb.SecurityType.STRICT_CHECK && !hasJavascriptInterface(object)) {
            LogUtils.i("AgentWeb", "refused JS object " + name + ": no @JavascriptInterface method");
            return this;
        }
        webView.addJavascriptInterface(object, name);
        return this;
    }

    private static boolean hasJavascriptInterface(Object object) {
        for (Method method : object.getClass().getMethods()) {
            if (method.isAnnotationPresent(JavascriptInterface.class)) {
                return true;
            }
        }
        return false;
    }
}
