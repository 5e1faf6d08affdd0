// Replaces RxEasyHttp (com.zhouyou.http), which no registry here serves. Written from this app's
// calls only.
package com.zhouyou.http.utils;

import android.util.Log;

/**
 * Log of the HTTP layer. Silent until {@code EasyHttp.debug(tag, true)} turns it on.
 */
public final class HttpLog {
    private static String tag = "EasyHttp";
    private static boolean enabled = false;

    private HttpLog() {
    }

    /** Set by EasyHttp.debug. */
    public static void setDebug(String logTag, boolean isEnabled) {
        if (logTag != null && logTag.length() > 0) {
            tag = logTag;
        }
        enabled = isEnabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void i(String message) {
        if (enabled) {
            Log.i(tag, String.valueOf(message));
        }
    }
}
