/*
 * Handles back presses from an activity's onKeyDown. The first press shows a hint and arms a
 * two-second reset, and a second press before the reset finishes the activity.
 */
package com.jalvinor.software.comparisonnetwork.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

/**
 * Back twice within two seconds to leave: the first back key shows a hint, the second finishes
 * the activity.
 */
public class DoubleClickExitHelper {
    private static final long WAIT = 2000;
    private final Activity activity;
    /**
     * Uses the main looper so the reset runs on the same thread that handles key events and shows
     * the toast.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean isOnKeyBacking;
    private Toast backToast;
    private final Runnable onBackTimeRunnable = new Runnable() {
        @Override
        public void run() {
            isOnKeyBacking = false;
            if (backToast != null) {
                backToast.cancel();
            }
        }
    };

    public DoubleClickExitHelper(Activity activity) {
        this.activity = activity;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys return false, which leaves them to the caller.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (isOnKeyBacking) {
            // The pending reset is removed so it cannot run after finish.
            handler.removeCallbacks(onBackTimeRunnable);
            if (backToast != null) {
                backToast.cancel();
            }
            activity.finish();
            return true;
        }
        isOnKeyBacking = true;
        backToast = Toast.makeText(activity, "再按一次退出", Toast.LENGTH_SHORT);
        backToast.show();
        handler.postDelayed(onBackTimeRunnable, WAIT);
        return true;
    }
}
