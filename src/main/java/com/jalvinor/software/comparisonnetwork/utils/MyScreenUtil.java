/*
 * Pixel measures read from the context's resources and display metrics.
 */
package com.jalvinor.software.comparisonnetwork.utils;

import android.content.Context;

/**
 * Screen measures: status bar height, screen width, dp to px.
 */
public class MyScreenUtil {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The identifier is 0 when the system defines no such dimen, which gives a height of 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel, so 3dp at density 1.5 is 4.5 and
        // becomes 5, not 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
