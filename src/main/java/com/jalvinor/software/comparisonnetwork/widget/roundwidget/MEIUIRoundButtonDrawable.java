package com.jalvinor.software.comparisonnetwork.widget.roundwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.jalvinor.software.comparisonnetwork.R;

/**
 * Background of MEIUIRoundButton: a filled shape whose corners stay fully round (half the shorter
 * side) whatever size the button gets.
 */
public class MEIUIRoundButtonDrawable extends GradientDrawable {

    @Override
    protected void onBoundsChange(Rect r) {
        super.onBoundsChange(r);
        setCornerRadius(Math.min(r.width(), r.height()) / 2f);
    }

    /**
     * The fill is the colour given as android:background (in the view's attributes or the style
     * behind defStyleAttr); without one it is the theme's accent colour.
     */
    public static MEIUIRoundButtonDrawable fromAttributeSet(Context context, AttributeSet attrs, int defStyleAttr) {
        ColorStateList fill = null;
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.background}, defStyleAttr, 0);
        try {
            fill = array.getColorStateList(0);
        } catch (RuntimeException notAColor) {
            // A drawable background (not a colour) leaves the fill to the theme.
            fill = null;
        }
        array.recycle();
        if (fill == null) {
            TypedArray theme = context.obtainStyledAttributes(new int[]{R.attr.colorAccent});
            fill = ColorStateList.valueOf(theme.getColor(0, 0xFF999999));
            theme.recycle();
        }
        MEIUIRoundButtonDrawable drawable = new MEIUIRoundButtonDrawable();
        drawable.setColor(fill);
        return drawable;
    }
}
