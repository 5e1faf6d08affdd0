/*
 * Replacement for the MagicIndicator library (net.lucode.hackware.magicindicator), which no
 * registry here serves. Written from this project's callers: only what they use.
 */
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public final class UIUtil {

    private UIUtil() {
    }

    /** dp to whole pixels for the context's screen density. */
    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }
}
