/*
 * Exposes callAndroid to page JavaScript through @JavascriptInterface; it logs the received
 * message under the tag "AgentWebFragment".
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.LogUtils;

public class SignWebInterface {
    private Handler deliver  = new Handler(Looper.getMainLooper());

    @JavascriptInterface

    public void callAndroid (final String msg) {
        LogUtils.iTag("AgentWebFragment",msg);
    }

}
