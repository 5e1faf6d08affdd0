package com.jalvinor.software.comparisonnetwork.meiutils;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * View helpers for the MEIUI widgets.
 */
public class MEIUIViewHelper {

    /**
     * Sets the background without letting the drawable's own padding replace the view's padding.
     */
    public static void setBackgroundKeepingPadding(View view, Drawable drawable) {
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackground(drawable);
        view.setPadding(left, top, right, bottom);
    }
}
