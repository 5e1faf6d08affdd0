/*
 * A BaseDialog subclass styled R.style.BottomDialog that is configured through chained setters and
 * then shown with show(), which passes it the stored FragmentManager. The overridden getters and
 * bindView hand the configured layout, gravity and ViewListener to BaseDialog. Layout, dim,
 * cancel-outside and countdown survive recreation through the saved Bundle. When a countdown is
 * set, show() starts a CutDownTime thread that lowers mCutDown once a second under the dialog's
 * lock and posts a message at zero, and mHandle answers it by calling dismiss(). onDismiss writes
 * -1 under the same lock so the thread stops without posting.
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

public class BottomDialog extends BaseDialog {
    /**
     * Bundle keys written by onSaveInstanceState and read back by onCreate.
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
     * Remaining whole seconds of the running countdown, or -1 when none runs; volatile because the
     * CutDownTime loop reads it outside the lock while the UI thread writes it.
     */
    private volatile long mCutDown = -1;
    /**
     * Seconds last given to setCutDownTime, or -1; each show() starts the countdown from this.
     */
    private long mCutDownTotal = -1;
    private CutDownTime cutDownTime;


    /**
     * Sets only gravity and FragmentManager; mLayoutRes stays 0 until setLayoutRes is called.
     */
    public static BottomDialog create(FragmentManager mFragmentManager, int gravity) {
        BottomDialog commentDialog = new BottomDialog();
        commentDialog.setGravity(gravity);
        commentDialog.setFragmentManager(mFragmentManager);

        return commentDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a recreated dialog gets a Bundle; its saved values then replace the ones from the
        // setters, and mCutDown falls back to -1 if its key is absent.
        if (savedInstanceState != null) {
            mLayoutRes = savedInstanceState.getInt(KEY_LAYOUT_RES);
            mDimAmount = savedInstanceState.getFloat(KEY_DIM);
            mIsCancelOutside = savedInstanceState.getBoolean(KEY_CANCEL_OUTSIDE);
            mCutDown = savedInstanceState.getLong(KEY_CANCEL_CUTDOWN, -1L);
        }

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Gravity, the ViewListener and the FragmentManager are not saved, so after recreation
        // they keep their defaults until they are set again.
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
        // Without a listener the view is left exactly as the layout defines it.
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
        return R.style.BottomDialog;
    }

    public BottomDialog setFragmentManager(FragmentManager manager) {
        this.mFragmentManager = manager;

        return this;
    }

    public BottomDialog setViewListener(ViewListener listener) {
        this.mViewListener = listener;

        return this;
    }

    public BottomDialog setLayoutRes(@LayoutRes int layoutRes) {
        this.mLayoutRes = layoutRes;

        return this;
    }

    public BottomDialog setCancelOutside(boolean cancel) {
        this.mIsCancelOutside = cancel;

        return this;
    }

    public BottomDialog setTag(String tag) {
        this.TAG = tag;

        return this;
    }

    public BottomDialog setDimAmount(float dim) {
        this.mDimAmount = dim;

        return this;
    }


    /**
     * Takes milliseconds and keeps whole seconds by truncation: 5500 gives 5, and anything under
     * 1000 gives 0, which makes show() post the dismiss at once.
     */
    public BottomDialog setCutDownTime(long time) {
        this.mCutDown = time / 1000;
        this.mCutDownTotal = this.mCutDown;

        return this;
    }

    public long getCutDownTime() {
        return mCutDown;
    }


    public BottomDialog show() {
        setTag(TAG);
        show(mFragmentManager);


        // mCutDownTotal survives dismissal, so every show() restarts the full count;
        // setCutDownTime(3000) then show() posts the dismiss after three one-second sleeps.
        if (mCutDownTotal != -1) {
            // Drops a dismiss still queued from a countdown that just finished, so it cannot close
            // this new showing.
            if (mHandle != null && mHandle.hasMessages(DISSMISS_MSG_CODE)) {
                mHandle.removeMessages(DISSMISS_MSG_CODE);
            }
            mCutDown = mCutDownTotal;
            cutDownTime = new CutDownTime();
            cutDownTime.start();
        }

        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        synchronized (this) {
            mCutDown = -1;
        }
        // The interrupt cuts a pending sleep short; since mCutDown is now -1, the loop exits and,
        // not being 0, posts nothing.
        if (cutDownTime != null) {
            cutDownTime.interrupt();
        }

    }

    /**
     * Countdown worker; each show() with a countdown starts a new one, and all of them share
     * mCutDown with the dialog.
     */
    private class CutDownTime extends Thread {
        @Override
        public void run() {
            super.run();

            while (mCutDown > 0) {
                try {
                    Thread.sleep(1000);
                    // Re-checking inside the lock keeps a -1 written by onDismiss during the sleep
                    // from being decremented further.
                    synchronized (BottomDialog.this) {
                        if (mCutDown > 0) {
                            mCutDown--;
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Only a count that reached exactly 0 asks for the dismiss; -1 means onDismiss already
            // ran.
            if (mCutDown == 0) {
                mHandle.sendEmptyMessage(DISSMISS_MSG_CODE);
            }
        }
    }

    public interface ViewListener {
        void bindView(View v);
    }

    /**
     * Created without a Looper argument, so it binds to the thread that constructs the dialog and
     * dismiss() runs there, not on the countdown thread.
     */
    public Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DISSMISS_MSG_CODE:
                    dismiss();
                    break;
            }
        }
    };

    /**
     * Code that the countdown thread posts and that show() clears from the queue.
     */
    private static final int DISSMISS_MSG_CODE = 100;



}
