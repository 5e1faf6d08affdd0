/*
 * Wraps a CenterDialog that shows dialog_coupoution2 centered, with 0.6 dim, no outside cancel and
 * no countdown. showCoupon closes any earlier dialog from this wrapper and then builds a new one.
 * Its bound view gets a dismiss handler on iv_close, is passed to the caller's
 * CouponLisener.initAdapterView, and gets a tv_submit handler. Both the close icon and the submit
 * button only dismiss, and CouponLisener.submit is not called from this class.
 */
package com.jalvinor.software.comparisonnetwork.widget.dialog.writeDialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Callback.repeadCallback.OnClickFastListener;

public class CouponDpDialog {

    /**
     * Must be set before showCoupon, which hands it to CenterDialog.create.
     */
    FragmentManager mFragmentManager;
    private CenterDialog mcenterDialog;
    private Fragment mCurrentFragment;
    private CouponLisener mCouponLisener;


    public void setCouponDialogLisener(CouponLisener couponLisener) {
        mCouponLisener = couponLisener;

    }

    /**
     * Stores the listener and FragmentManager; the CenterDialog is only built by showCoupon.
     */
    public static CouponDpDialog create(FragmentManager manager, CouponLisener couponLisener) {
        CouponDpDialog couponDialog = new CouponDpDialog();
        couponDialog.setCouponDialogLisener(couponLisener);
        couponDialog.setFragmentManager(manager);
        return couponDialog;
    }


    public void setFragmentManager(FragmentManager manager) {
        mFragmentManager = manager;

    }

    public void showCoupon() {
        // Dismissing the held dialog first keeps repeated showCoupon calls from stacking; the
        // field is then overwritten.
        if (mcenterDialog != null) {
            mcenterDialog.dismiss();
        }

        mcenterDialog = CenterDialog.create(mFragmentManager, Gravity.CENTER)
                .setLayoutRes(R.layout.dialog_coupoution2)
                .setViewListener(new CenterDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        // The close handler is attached before initAdapterView runs, so the
                        // listener sees the view already wired.
                        initCoupons(v);
                        if (mCouponLisener != null) {
                            mCouponLisener.initAdapterView(v);
                        }
                        TextView tvsubmit = v.findViewById(R.id.tv_submit);
                        tvsubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The submit tap closes the dialog without notifying the
                                // CouponLisener.
                                if (mcenterDialog != null) {
                                    mcenterDialog.dismiss();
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
        ImageView linClose = v.findViewById(R.id.iv_close);
        // The close icon dismisses through the same mcenterDialog reference as submit.
        linClose.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                if (mcenterDialog != null) {
                    mcenterDialog.dismiss();
                }
            }
        });

    }


    /**
     * Only initAdapterView is invoked in this class, once per view binding; submit is declared but
     * not called here.
     */
    public interface CouponLisener {

        void initAdapterView(View v);

        void submit();
    }


}
