/*
 * Replacement for the FlycoTabLayout library (com.flyco.tablayout), which no registry here
 * serves. Written from this project's callers: only what they use.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tabs named by a ViewPager's page titles, with a line under the current one that follows the
 * pager's scrolling. A tap on a tab turns the pager to that page; turning the pager selects the
 * tab. The tabs share the width when they fit, and scroll sideways when they do not.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private static final int SELECTED_COLOR = Color.parseColor("#333333");
    private static final int UNSELECTED_COLOR = Color.parseColor("#999999");

    private final TabStrip mTabsContainer;
    private ViewPager mViewPager;
    private int mCurrentTab;
    /** Where the line is: the page at the left of the pager's view and how far it is scrolled. */
    private int mLinePosition;
    private float mLineOffset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new TabStrip(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Makes one tab per page of the pager's adapter (set the adapter first). */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(dp(12), 0, dp(12), 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mLinePosition = position;
                mLineOffset = positionOffset;
                mTabsContainer.invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentTab = position;
                updateTabs();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mCurrentTab = viewPager.getCurrentItem();
        updateTabs();
    }

    /** Turns the pager to this tab's page. */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentTab);
        }
        updateTabs();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    private void updateTabs() {
        mLinePosition = mCurrentTab;
        mLineOffset = 0;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == mCurrentTab;
            tab.setSelected(selected);
            tab.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
        mTabsContainer.invalidate();
        View current = mTabsContainer.getChildAt(mCurrentTab);
        if (current != null && current.getWidth() > 0) {
            smoothScrollTo(Math.max(0, current.getLeft() - (getWidth() - current.getWidth()) / 2), 0);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** The row of tabs; it draws the line under the current tab. */
    private class TabStrip extends LinearLayout {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
            mPaint.setColor(SELECTED_COLOR);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            View current = getChildAt(mLinePosition);
            if (current == null) {
                return;
            }
            float left = current.getLeft();
            float right = current.getRight();
            View next = getChildAt(mLinePosition + 1);
            if (next != null && mLineOffset > 0) {
                left += (next.getLeft() - left) * mLineOffset;
                right += (next.getRight() - right) * mLineOffset;
            }
            float inset = (right - left) / 4;
            canvas.drawRect(left + inset, getHeight() - dp(2), right - inset, getHeight(), mPaint);
        }
    }
}
