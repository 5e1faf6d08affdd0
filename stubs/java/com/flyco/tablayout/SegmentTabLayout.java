/*
 * Replacement for the FlycoTabLayout library (com.flyco.tablayout), which no registry here
 * serves. Written from this project's callers: only what they use.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * A segmented control: titles side by side in a rounded frame, the selected one filled. A tap on
 * a segment selects it and tells the listener; {@link #setCurrentTab(int)} selects without
 * telling it.
 */
public class SegmentTabLayout extends LinearLayout {

    private static final int BAR_COLOR = Color.parseColor("#333333");

    private int mCurrentTab;
    private OnTabSelectListener mListener;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    /**
     * Colours, corner radius and text size are fixed here, and no tl_ attributes are read from
     * attrs; FlycoTabLayout's SegmentTabLayout takes its bar, indicator and text styling from
     * those XML attributes.
     */
    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        GradientDrawable frame = new GradientDrawable();
        frame.setCornerRadius(dp(4));
        frame.setStroke(Math.max(1, dp(1)), BAR_COLOR);
        setBackground(frame);
    }

    /**
     * FlycoTabLayout throws IllegalStateException for null or empty titles, but in this stub null
     * fails with NullPointerException at titles.length and an empty array leaves no tabs.
     */
    public void setTabData(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tab.setPadding(dp(8), dp(4), dp(8), dp(4));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position != mCurrentTab) {
                        setCurrentTab(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (mCurrentTab >= titles.length) {
            mCurrentTab = 0;
        }
        updateTabs();
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == mCurrentTab;
            tab.setSelected(selected);
            tab.setTextColor(selected ? Color.WHITE : BAR_COLOR);
            if (selected) {
                GradientDrawable fill = new GradientDrawable();
                fill.setCornerRadius(dp(4));
                fill.setColor(BAR_COLOR);
                tab.setBackground(fill);
            } else {
                tab.setBackground(null);
            }
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
