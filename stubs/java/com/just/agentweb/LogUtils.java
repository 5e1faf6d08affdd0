/*
 * Replacement for the AgentWeb library (com.just.agentweb), which no registry here serves.
 * Written from this project's callers: only what they use.
 */
package com.just.agentweb;

import android.util.Log;

/** Logging that speaks only after {@link AgentWebConfig#debug()}. */
public final class LogUtils {

    private LogUtils() {
    }

    public static void i(String tag, String message) {
        if (AgentWebConfig.DEBUG) {
            Log.i(tag, String.valueOf(message));
        }
    }
}
