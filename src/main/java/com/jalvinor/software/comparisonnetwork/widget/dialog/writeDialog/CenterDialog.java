/*
 * A BaseDialog subclass styled R.style.CenterDialog with the same chained setters, saved-state
 * keys and countdown-to-dismiss as BottomDialog. Its countdown works differently: CutDownTime
 * counts a local copy, so mCutDown keeps the configured seconds across showings, and the posted
 * message carries the thread itself. mHandle dismisses only when that thread is still the current
 * cutDownTime, which each show() replaces and onDismiss clears, so a countdown from an earlier
 * showing cannot close a later one.
 */
package com.jalvinor.software.comparisonnetwork.widget.dialog.writeDialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.jalvinor.software.comparisonnetwork.R;

public class CenterDialog extends BaseDialog {
    /**
     * Bundle keys written by onSaveInstanceState and restored in onCreate.
     */
    private static final String KEY_LAYOUT_RES = "comment_layout_res";
    private static final String KEY_DIM = "comment_dim";
    private static final String KEY_CANCEL_OUTSIDE = "comment_cancel_outside";
    private static final String KEY_CANCEL_CUTDOWN = "comment_cancel_cutdown";


    private int gravity;
    private FragmentManager mFragmentManager;
    private ViewListener mViewListener;
    @LayoutRes
    private int mLayoutRes;
    private String TAG = "comment_dialog";
    private boolean mIsCancelOutside = true;
    private float mDimAmount = 0.2f;
    /**
     * Configured whole seconds, or -1 for no countdown; it is never decremented, only set by
     * setCutDownTime or restored in onCreate.
     */
    private long mCutDown = -1;
    private CutDownTime cutDownTime;


    /**
     * Sets gravity and FragmentManager only; the layout stays 0 until setLayoutRes is called.
     */
    public static CenterDialog create(FragmentManager mFragmentManager, int gravity) {
        CenterDialog commentDialog = new CenterDialog();
        commentDialog.setGravity(gravity);
        commentDialog.setFragmentManager(mFragmentManager);

        return commentDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a recreated dialog gets a Bundle; saved values then override the setters, with
        // mCutDown falling back to -1 when absent.
        if (savedInstanceState != null) {
            mLayoutRes = savedInstanceState.getInt(KEY_LAYOUT_RES);
            mDimAmount = savedInstanceState.getFloat(KEY_DIM);
            mIsCancelOutside = savedInstanceState.getBoolean(KEY_CANCEL_OUTSIDE);
            mCutDown = savedInstanceState.getLong(KEY_CANCEL_CUTDOWN, -1L);
        }

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Gravity, listener and FragmentManager are not saved and keep their defaults after
        // recreation until set again.
        outState.putInt(KEY_LAYOUT_RES, mLayoutRes);
        outState.putFloat(KEY_DIM, mDimAmount);
        outState.putBoolean(KEY_CANCEL_OUTSIDE, mIsCancelOutside);
        outState.putLong(KEY_CANCEL_CUTDOWN, mCutDown);

        super.onSaveInstanceState(outState);
    }

    @Override
    public int getLayoutRes() {
        return mLayoutRes;
    }

    @Override
    public void bindView(View v) {
        if (mViewListener != null) {
            mViewListener.bindView(v);
        }
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }


    @Override
    public int getGravity() {
        return gravity;
    }

    @Override
    public int getStyleRes() {
        return R.style.CenterDialog;
    }

    public CenterDialog setFragmentManager(FragmentManager manager) {
        this.mFragmentManager = manager;

        return this;
    }

    public CenterDialog setViewListener(ViewListener listener) {
        this.mViewListener = listener;

        return this;
    }

    public CenterDialog setLayoutRes(@LayoutRes int layoutRes) {
        this.mLayoutRes = layoutRes;

        return this;
    }

    public CenterDialog setCancelOutside(boolean cancel) {
        this.mIsCancelOutside = cancel;

        return this;
    }

    public CenterDialog setTag(String tag) {
        this.TAG = tag;

        return this;
    }

    public CenterDialog setDimAmount(float dim) {
        this.mDimAmount = dim;

        return this;
    }


    /**
     * Milliseconds to whole seconds by truncation: 2999 gives 2, and 999 gives 0, which makes
     * show() post the dismiss immediately.
     */
    public CenterDialog setCutDownTime(long time) {
        this.mCutDown = time / 1000;

        return this;
    }

    public long getCutDownTime() {
        return mCutDown;
    }


    public CenterDialog show() {
        setTag(TAG);
        show(mFragmentManager);


        // Any value but -1 starts a thread; a negative such as -2 skips the loop and, not being 0,
        // posts nothing.
        if (mCutDown != -1) {
            // Clears queued dismiss messages, although any posted by an older thread would already
            // fail the identity check in mHandle.
            if (mHandle != null && mHandle.hasMessages(DISSMISS_MSG_CODE)) {
                mHandle.removeMessages(DISSMISS_MSG_CODE);
            }
            mCutDown = getCutDownTime();
            // Assigning cutDownTime before start() guarantees the new thread's message matches,
            // and any thread still running from an earlier show() no longer does.
            cutDownTime = new CutDownTime();
            cutDownTime.start();
        }

        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // The interrupt ends the countdown loop; clearing the thread makes any dismiss it already
        // posted be ignored, while the configured countdown stays for a later showing.
        if (cutDownTime != null) {
            cutDownTime.interrupt();
            cutDownTime = null;
        }

    }

    /**
     * Counts a copy of mCutDown down once a second off the UI thread and asks mHandle to dismiss
     * when it reaches zero.
     */
    private class CutDownTime extends Thread {
        @Override
        public void run() {
            super.run();

            // Read once at start, so a later setCutDownTime does not change a running count; 3
            // gives three sleeps, then the message.
            long left = mCutDown;
            while (left > 0) {
                try {
                    Thread.sleep(1000);
                    left--;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Returning here means a single interrupt stops the countdown for good.
                    return;
                }
            }

            // Only a countdown that ran out posts the dismiss; an interrupt from onDismiss does not.
            if (left == 0) {
                // The message carries this thread so mHandle can tell which countdown sent it.
                mHandle.obtainMessage(DISSMISS_MSG_CODE, this).sendToTarget();
            }
        }
    }

    public interface ViewListener {
        void bindView(View v);
    }

    /**
     * Bound to the looper of the thread constructing the dialog, so dismiss() runs there and not
     * on a countdown thread.
     */
    public Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DISSMISS_MSG_CODE:
                    // Identity check: calling show() twice without a dismiss leaves two threads,
                    // but only the one started last can close the dialog.
                    if (msg.obj == cutDownTime) {
                        dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Message code posted by the countdown thread and cleared by show().
     */
    private static final int DISSMISS_MSG_CODE = 100;



}
