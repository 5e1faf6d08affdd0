package com.jalvinor.software.comparisonnetwork.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text with an icon beside it (a price arrow, a check box, a "more" arrow). setmDrawable swaps
 * the icon and keeps it on the side where the layout put one (left, top, right or bottom);
 * without one from the layout the icon goes on the left.
 */
public class RichText extends AppCompatTextView {

    private static final int LEFT = 0;
    private static final int TOP = 1;
    private static final int RIGHT = 2;
    private static final int BOTTOM = 3;

    private int side = LEFT;

    public RichText(Context context) {
        this(context, null);
    }

    public RichText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RichText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Drawable[] drawables = getCompoundDrawables();
        for (int i = 0; i < drawables.length; i++) {
            if (drawables[i] != null) {
                side = i;
                break;
            }
        }
    }

    /**
     * Shows the drawable resource at its own size on the icon's side; the other sides are cleared.
     */
    public void setmDrawable(int resId) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        setCompoundDrawables(side == LEFT ? drawable : null, side == TOP ? drawable : null,
                side == RIGHT ? drawable : null, side == BOTTOM ? drawable : null);
    }
}
