/*
 * Builds and shows a PopupWindow whose settings are first collected by PopupWindowBuilder, which
 * writes them straight into the fields of a private CustomPopWindow. create() runs build(), which
 * makes the PopupWindow from those fields, so builder calls made after create() do not reach it.
 * Each showAsDropDown first dims the activity window when dimming was enabled and remembers that
 * window in mWindow. The dismiss listener set in build() restores it. create() must come before
 * any show, since mPopupWindow is null until build() runs.
 */
package com.jalvinor.software.comparisonnetwork.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow set up through PopupWindowBuilder: content view, size, focus, outside touch,
 * animation and an optional dimming of the activity behind it, which is undone when the popup
 * closes.
 */
public class CustomPopWindow {

    /**
     * Kept for darkenBackground, which can dim only when this context is an Activity.
     */
    private final Context mContext;
    private View mContentView;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mFocusable = true;
    private boolean mOutsideTouchable = true;
    /**
     * -1 means no animation was set, and build() then leaves the PopupWindow's default animation.
     */
    private int mAnimationStyle = -1;
    private boolean mIsBackgroundDark = false;
    private float mBackgroundDarkAlpha = 0.7f;
    private PopupWindow mPopupWindow;
    /**
     * The window dimmed by the last show; it is non-null only between darkenBackground and
     * restoreBackground, so each dim is undone once.
     */
    private Window mWindow;

    private CustomPopWindow(Context context) {
        mContext = context;
    }

    private CustomPopWindow build() {
        // The builder must have set the content view; width and height stay WRAP_CONTENT unless
        // size() changed them.
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight);
        mPopupWindow.setFocusable(mFocusable);
        mPopupWindow.setOutsideTouchable(mOutsideTouchable);
        // A background is what lets the popup see outside touches and the back key.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (mAnimationStyle != -1) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        if (!mOutsideTouchable) {
            // Touches outside are swallowed instead of closing the popup.
            mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Coordinates are relative to the content view, so a point outside 0..width or
                    // 0..height lies outside the popup.
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_DOWN
                            && (x < 0 || x >= v.getWidth() || y < 0 || y >= v.getHeight())) {
                        // Consuming the press outside keeps the popup open instead of letting it
                        // close.
                        return true;
                    }
                    // Touches the window reports as outside are consumed too; every other event
                    // goes on to the content.
                    return event.getAction() == MotionEvent.ACTION_OUTSIDE;
                }
            });
        }
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs for every dismissal, whether by the back key, an outside touch or
                // dissmiss(), so the dim is always undone.
                restoreBackground();
            }
        });
        return this;
    }

    private void darkenBackground() {
        // With a non-Activity context there is no window to dim, mWindow stays null and the
        // restore does nothing.
        if (mIsBackgroundDark && mContext instanceof Activity) {
            mWindow = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams params = mWindow.getAttributes();
            params.alpha = mBackgroundDarkAlpha;
            // Both the lowered alpha and the dim-behind flag are applied; restoreBackground undoes
            // both.
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mWindow.setAttributes(params);
        }
    }

    private void restoreBackground() {
        if (mWindow != null) {
            WindowManager.LayoutParams params = mWindow.getAttributes();
            params.alpha = 1.0f;
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mWindow.setAttributes(params);
            mWindow = null;
        }
    }

    public CustomPopWindow showAsDropDown(View anchor) {
        darkenBackground();
        mPopupWindow.showAsDropDown(anchor);
        return this;
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        darkenBackground();
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public void dissmiss() {
        if (mPopupWindow != null) {
            // Closing fires the dismiss listener, which also restores the background.
            mPopupWindow.dismiss();
        }
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public static class PopupWindowBuilder {

        private final CustomPopWindow mCustomPopWindow;

        public PopupWindowBuilder(Context context) {
            mCustomPopWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            mCustomPopWindow.mContentView = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            mCustomPopWindow.mWidth = width;
            mCustomPopWindow.mHeight = height;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            mCustomPopWindow.mFocusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            mCustomPopWindow.mOutsideTouchable = outsideTouchable;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            mCustomPopWindow.mAnimationStyle = animationStyle;
            return this;
        }

        /**
         * Dims the activity behind the popup while it shows.
         */
        public PopupWindowBuilder enableBackgroundDark(boolean isDark) {
            mCustomPopWindow.mIsBackgroundDark = isDark;
            return this;
        }

        /**
         * Alpha of the activity window while dimmed, 0 (hidden) to 1 (undimmed).
         */
        public PopupWindowBuilder setBgDarkAlpha(float darkAlpha) {
            mCustomPopWindow.mBackgroundDarkAlpha = darkAlpha;
            return this;
        }

        /**
         * Each builder holds one CustomPopWindow, so a second create() builds a new PopupWindow on
         * the same object.
         */
        public CustomPopWindow create() {
            return mCustomPopWindow.build();
        }
    }
}
