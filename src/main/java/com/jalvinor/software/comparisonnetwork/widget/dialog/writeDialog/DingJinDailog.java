/*
 * Shows dialog_dingjing in a BottomDialog at the bottom with 0.6 dim and no outside cancel. The
 * iv_close image is the only control it wires, and this object itself serves as that image's click
 * listener.
 */
package com.jalvinor.software.comparisonnetwork.widget.dialog.writeDialog;

import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.jalvinor.software.comparisonnetwork.R;

public class DingJinDailog implements View.OnClickListener {

    private BottomDialog mBottomDialog;
    private FragmentManager mFragmentManager;

    public DingJinDailog(FragmentManager mFragmentManager) {
        this.mFragmentManager = mFragmentManager;
    }


    public static DingJinDailog create(FragmentManager manager) {
        DingJinDailog couponDialog = new DingJinDailog(manager);

        return couponDialog;
    }



    public void showDingJin() {
        // Dismisses a dialog still held from an earlier call; onClick nulls the field, so after a
        // close this step is skipped.
        if (mBottomDialog != null) {
            mBottomDialog.dismiss();
        }
        mBottomDialog = BottomDialog.create(mFragmentManager, Gravity.BOTTOM)
                .setLayoutRes(R.layout.dialog_dingjing)
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        initDinjin(v);
                    }
                })
                .setDimAmount(0.6f)
                .setCancelOutside(false)
                .setTag("comment")
                .show();
    }

    private void initDinjin(View v) {
        ImageView close = v.findViewById(R.id.iv_close);
        close.setOnClickListener(this);
    }

    /**
     * Dismisses and then nulls mBottomDialog with no null check, so it expects a dialog from
     * showDingJin to be present.
     */
    @Override
    public void onClick(View v) {
        mBottomDialog.dismiss();
        mBottomDialog = null;
    }
}
