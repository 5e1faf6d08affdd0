/*
 * Returns a Spannable copy of content with an absolute pixel text size over start to end; start
 * and end must lie within content, and the inclusive flags make text inserted at either edge take
 * the same size.
 */
package com.jalvinor.software.comparisonnetwork.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;

public class SpanUtil {
    public static Spannable setContentSize(int size, String content, int start, int end) {
        Spannable balanceSpan = new SpannableStringBuilder(content);
        balanceSpan.setSpan(new AbsoluteSizeSpan(size), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return balanceSpan;
    }
}
