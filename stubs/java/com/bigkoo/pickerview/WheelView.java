/*
 * Replacement for the Android-PickerView library (com.bigkoo.pickerview), which no registry here
 * serves. Written from this project's callers: only what they use.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One column of a picker: five rows showing the chosen item in the middle (between two divider
 * lines) and its neighbours above and below. Tapping a neighbour or dragging up or down moves the
 * choice; the listener hears every move.
 */
class WheelView extends LinearLayout {

    interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ROWS = 5;

    private final List<String> mItems = new ArrayList<>();
    private final TextView[] mRows = new TextView[VISIBLE_ROWS];
    private final Paint mDividerPaint = new Paint();
    private final int mTouchSlop;
    private int mCurrent;
    private String mLabel = "";
    private boolean mCenterLabel;
    private int mTextColorOut = 0xFFA8A8A8;
    private int mTextColorCenter = 0xFF2A2A2A;
    private OnItemSelectedListener mListener;
    private float mDragLastY;
    private boolean mDragging;

    WheelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDividerPaint.setColor(0xFFD5D5D5);
        mDividerPaint.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density));
        int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < VISIBLE_ROWS; i++) {
            TextView row = new TextView(context);
            row.setGravity(Gravity.CENTER);
            row.setSingleLine();
            row.setPadding(0, padding, 0, padding);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            final int offset = i - VISIBLE_ROWS / 2;
            if (offset != 0) {
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        move(offset);
                    }
                });
            }
            mRows[i] = row;
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    void setItems(List<String> items) {
        mItems.clear();
        mItems.addAll(items);
        mCurrent = Math.max(0, Math.min(mCurrent, mItems.size() - 1));
        refresh();
    }

    int getCurrentItem() {
        return mCurrent;
    }

    void setCurrentItem(int index) {
        mCurrent = Math.max(0, Math.min(index, mItems.size() - 1));
        refresh();
    }

    /** The unit shown after the items: after the middle one only, or after every one. */
    void setLabel(String label, boolean centerOnly) {
        mLabel = label == null ? "" : label;
        mCenterLabel = centerOnly;
        refresh();
    }

    void setTextColors(int out, int center) {
        mTextColorOut = out;
        mTextColorCenter = center;
        refresh();
    }

    void setDividerColor(int color) {
        mDividerPaint.setColor(color);
        invalidate();
    }

    void setTextSize(float sp) {
        for (TextView row : mRows) {
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        }
    }

    void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private void move(int steps) {
        int target = Math.max(0, Math.min(mCurrent + steps, mItems.size() - 1));
        if (target != mCurrent) {
            mCurrent = target;
            refresh();
            if (mListener != null) {
                // The listener hears each step taken while dragging, whereas the library's wheel
                // reports the chosen index once, after its scrolling has settled.
                mListener.onItemSelected(mCurrent);
            }
        }
    }

    private void refresh() {
        for (int i = 0; i < VISIBLE_ROWS; i++) {
            int offset = i - VISIBLE_ROWS / 2;
            int index = mCurrent + offset;
            TextView row = mRows[i];
            if (index >= 0 && index < mItems.size()) {
                boolean showLabel = offset == 0 || !mCenterLabel;
                row.setText(showLabel ? mItems.get(index) + mLabel : mItems.get(index));
            } else {
                row.setText("");
            }
            row.setTextColor(offset == 0 ? mTextColorCenter : mTextColorOut);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        TextView center = mRows[VISIBLE_ROWS / 2];
        canvas.drawLine(0, center.getTop(), getWidth(), center.getTop(), mDividerPaint);
        canvas.drawLine(0, center.getBottom(), getWidth(), center.getBottom(), mDividerPaint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - mDragLastY) > mTouchSlop) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int rowHeight = Math.max(1, mRows[0].getHeight());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Drags move the choice only in whole rows and stop as soon as the finger stops,
                // with no fling or smooth scrolling, unlike the library's wheel, which keeps
                // turning after a fling and then settles on a row.
                int steps = (int) ((mDragLastY - ev.getY()) / rowHeight);
                if (steps != 0) {
                    mDragLastY -= steps * rowHeight;
                    move(steps);
                }
                return true;
            default:
                mDragging = false;
                return true;
        }
    }
}
