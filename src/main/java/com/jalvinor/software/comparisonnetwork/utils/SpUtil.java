package com.jalvinor.software.comparisonnetwork.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences file, opened once at start.
 */
public class SpUtil {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("comparisonnetwork", Context.MODE_PRIVATE);
    }
}
