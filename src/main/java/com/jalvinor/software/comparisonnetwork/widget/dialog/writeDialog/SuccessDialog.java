/*
 * Shows a centred dialog from dialog_success and lets a caller-supplied CouponLisener fill its
 * views and react to the submit text. create stores the listener and fragment manager. showCoupon
 * dismisses any earlier dialog and builds a new one whose bind step attaches a close action to
 * iv_close and a submit action to tv_submit. Both actions dismiss whatever dialog mcenterDialog
 * holds at click time.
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

public class SuccessDialog {

  FragmentManager mFragmentManager;
  private CouponLisener mCouponLisener;
  /**
   * Newest dialog from showCoupon. It is null until the first call, which is why every dismiss
   * checks it first.
   */
  private CenterDialog mcenterDialog;
  private Fragment mCurrentFragment;

  public void setCouponDialogLisener(CouponLisener couponLisener) {
    mCouponLisener = couponLisener;
  }

  public static SuccessDialog create(FragmentManager fragmentManager,
      CouponLisener couponLisener) {
    SuccessDialog couponDialog = new SuccessDialog();
    couponDialog.setCouponDialogLisener(couponLisener);
    couponDialog.setFragmentManager(fragmentManager);
    return couponDialog;
  }

  public void setFragmentManager(FragmentManager fragmentManager) {
    this.mFragmentManager = fragmentManager;
  }

  /**
   * mFragmentManager must already be set, through create or setFragmentManager, because it goes
   * straight into CenterDialog.create.
   */
  public void showCoupon() {
    if (mcenterDialog != null) {
      mcenterDialog.dismiss();
    }
    mcenterDialog = CenterDialog.create(mFragmentManager, Gravity.CENTER)
        .setLayoutRes(R.layout.dialog_success)
        .setViewListener(
            new CenterDialog.ViewListener() {

                @Override
                public void bindView(View v) {
                  initCoupons(v);

                  // The listener is optional: without it the dialog still shows and closes, but
                  // nothing is filled in or submitted.
                  if (mCouponLisener != null) {
                    mCouponLisener.initAdapterView(v);
                  }

                  TextView tvsubmit=(TextView) v.findViewById(R.id.tv_submit);
                  tvsubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                      // The listener's submit runs before the dialog is dismissed, so it still
                      // sees the open dialog.
                      if (mCouponLisener != null) {
                        mCouponLisener.submit();
                      }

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
    // The close icon only dismisses and never notifies the listener.
    ImageView linClose = (ImageView) v.findViewById(R.id.iv_close);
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
   * Content callbacks: initAdapterView receives the dialog's root view on each bind, and submit
   * fires when tv_submit is clicked.
   */
  public interface CouponLisener {
    void initAdapterView(View view);

    void submit();
  }

}
