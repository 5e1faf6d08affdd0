/*
 * Replacement for the AgentWeb library (com.just.agentweb), which no registry here serves.
 * Written from this project's callers: only what they use.
 */
package com.just.agentweb;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.io.File;

/** Process-wide web settings: debugging, cookies and the web views' disk cache. */
public final class AgentWebConfig {

    static boolean DEBUG;

    private AgentWebConfig() {
    }

    /** Turns on this library's logging and the web views' remote debugging. */
    public static void debug() {
        DEBUG = true;
        WebView.setWebContentsDebuggingEnabled(true);
    }

    /** Drops the cookies that have no expiry date. */
    public static void removeSessionCookies() {
        CookieManager.getInstance().removeSessionCookies(null);
    }

    /** Deletes the web views' files in the app's cache folder. */
    public static void clearDiskCache(Context context) {
        File cache = context.getCacheDir();
        if (cache == null) {
            return;
        }
        File[] children = cache.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase(java.util.Locale.ROOT);
            if (name.contains("webview")) {
                delete(child);
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
