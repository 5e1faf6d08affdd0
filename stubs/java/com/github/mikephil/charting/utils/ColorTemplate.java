/*
 * Replaces ColorTemplate of MPAndroidChart (com.github.mikephil.charting), which no registry here
 * serves. Only what the app calls: the light blue it uses for a line and its fill.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
