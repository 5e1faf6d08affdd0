/*
 * Shows dialog_manager2 in a BottomDialog at the bottom with 0.6 dim, no outside cancel and the
 * same manageDailog tag; the caller's ViewListener binds everything in the view.
 */
package com.jalvinor.software.comparisonnetwork.widget.dialog.writeDialog;

import android.support.v4.app.FragmentManager;
import android.view.Gravity;

import com.jalvinor.software.comparisonnetwork.R;

public class ManageDailog2 {
    private BottomDialog mBottomDialog;
    private FragmentManager mFragmentManager;
    private BottomDialog.ViewListener mViewListener;


    public ManageDailog2(FragmentManager mFragmentManager, BottomDialog.ViewListener mViewListener) {
        this.mFragmentManager = mFragmentManager;
        this.mViewListener = mViewListener;
    }

    public void showManagerDialog() {
        // Dismisses a dialog left from an earlier showManagerDialog before replacing the field.
        if (mBottomDialog != null) {
            mBottomDialog.dismiss();
        }
        mBottomDialog = BottomDialog.create(mFragmentManager, Gravity.BOTTOM)
                .setLayoutRes(R.layout.dialog_manager2)
                .setViewListener(mViewListener)
                .setDimAmount(0.6f)
                .setCancelOutside(false)
                .setTag("manageDailog")
                .show();
    }


    /**
     * Expects a preceding showManagerDialog: the field is read without a check and set to null
     * afterwards.
     */
    public void dismiss() {
        mBottomDialog.dismiss();
        mBottomDialog = null;
    }
}
