/*
 * Wraps a BottomDialog that shows dialog_coupoution at the bottom with 0.6 dim, no outside cancel
 * and no countdown. showCoupon closes any dialog this wrapper showed before and builds a new one.
 * When its view is bound, the re_close area and the tv_submit button get click handlers, and the
 * caller's CouponLisener receives the same view through initAdapterView to fill it. A submit tap
 * tells the listener first and then closes the dialog.
 */
package com.jalvinor.software.comparisonnetwork.widget.dialog.writeDialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Callback.repeadCallback.OnClickFastListener;

public class CouponDialog {

    /**
     * Must be set, through create or setFragmentManager, before showCoupon hands it to
     * BottomDialog.create.
     */
    FragmentManager mFragmentManager;
    private BottomDialog mBottomDialog;
    private Fragment mCurrentFragment;
    private CouponLisener mCouponLisener;


    public void setCouponDialogLisener(CouponLisener couponLisener) {
        mCouponLisener = couponLisener;

    }

    /**
     * Wires the listener and FragmentManager only; no dialog exists until showCoupon runs.
     */
    public static CouponDialog create(FragmentManager manager, CouponLisener couponLisener) {
        CouponDialog couponDialog = new CouponDialog();
        couponDialog.setCouponDialogLisener(couponLisener);
        couponDialog.setFragmentManager(manager);
        return couponDialog;
    }


    public void setFragmentManager(FragmentManager manager) {
        mFragmentManager = manager;

    }

    public void showCoupon() {
        // Closing the previous BottomDialog first keeps repeated calls from stacking dialogs; the
        // field is then replaced, never cleared.
        if (mBottomDialog != null) {
            mBottomDialog.dismiss();
        }
        // setCutDownTime is not called, so mCutDownTotal stays -1 and BottomDialog.show() starts
        // no countdown thread.
        mBottomDialog = BottomDialog.create(mFragmentManager, Gravity.BOTTOM)
                .setLayoutRes(R.layout.dialog_coupoution)
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        // initCoupons runs before initAdapterView, so the listener receives a view
                        // whose close handler is already attached.
                        initCoupons(v);
                        if (mCouponLisener != null) {
                            mCouponLisener.initAdapterView(v);
                        }
                        TextView tvsubmit = v.findViewById(R.id.tv_submit);
                        tvsubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // submit() is called before the dismiss, so the listener is told
                                // while the dialog is still open.
                                if (mCouponLisener != null) {
                                    mCouponLisener.submit();
                                }

                                if (mBottomDialog != null) {
                                    mBottomDialog.dismiss();
                                }
                            }
                        });
                    }
                })
                .setDimAmount(0.6f)
                .setCancelOutside(false)
                .setTag("comment")
                .show();
    }

    private void initCoupons(View v) {
        RelativeLayout linClose = v.findViewById(R.id.re_close);
        // Tapping the close area only dismisses; the CouponLisener is not told.
        linClose.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                if (mBottomDialog != null) {
                    mBottomDialog.dismiss();
                }
            }
        });

    }


    /**
     * Does nothing before the first showCoupon; afterwards it closes the most recently built
     * dialog.
     */
    public void dismiss() {
        if (mBottomDialog != null) {
            mBottomDialog.dismiss();
        }
    }

    /**
     * initAdapterView receives the dialog's view each time it is bound; submit fires on the
     * tv_submit tap.
     */
    public interface CouponLisener {

        void initAdapterView(View v);

        void submit();
    }


}
