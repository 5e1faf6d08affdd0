package com.jalvinor.software.comparisonnetwork.utils;

/**
 * Tells a click that follows the previous one too closely.
 */
public class NoFastClickUtils {
    private static final long MIN_INTERVAL = 1000;
    private static long lastClickTime;

    /** True when the last accepted click was less than a second ago; otherwise records this one. */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
