/*
 * Shows a centered, dimmed dialog built from dialog_shop_list and passes its view to a listener so
 * the caller can fill it. create sets the fragment manager and the listener that showCoupon relies
 * on. Touches outside the dialog do not cancel it, so it closes through tv_close.
 */
package com.jalvinor.software.comparisonnetwork.widget.dialog.writeDialog;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Callback.repeadCallback.OnClickFastListener;

public class CouponShopList {
    /**
     * Holds the dialog created most recently; it is not cleared when that dialog is dismissed.
     */
    private CenterDialog mcenterDialog;
    private CouponShopListLisener mCouponLisener;
    FragmentManager mFragmentManager;;
    private Fragment          mCurrentFragment;
    public void setCouponDialogLisener(CouponShopListLisener couponLisener) {
        this.mCouponLisener=couponLisener;
    }
    public static CouponShopList create(FragmentManager fragmentManager,CouponShopListLisener couponLisener){
        CouponShopList couponDialog = new CouponShopList();
        couponDialog.setCouponDialogLisener(couponLisener);
        couponDialog.setFragmentManager( fragmentManager);
        return couponDialog;
    }
    public void setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public void showCoupon(){
        // Dismisses any earlier dialog first, so repeated calls don't stack dialogs from this
        // object.
        if(mcenterDialog != null){
            mcenterDialog.dismiss();
        }
        mcenterDialog=  CenterDialog.create(mFragmentManager,Gravity.CENTER).setLayoutRes(R.layout.dialog_shop_list).setViewListener(new CenterDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                // The listener is optional; without it the layout shows unfilled and only tv_close
                // is wired.
                if(mCouponLisener!=null){
                    mCouponLisener.initAdapterView(v);
                }
                TextView textView = v.findViewById(R.id.tv_close);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the field at click time, so it dismisses whichever dialog this
                        // object created last.
                        if(mcenterDialog!=null){
                            mcenterDialog.dismiss();
                        }
                    }
                });

            }
        }).setDimAmount(0.6f).setCancelOutside(false).setTag("comment").show();
    }
    /**
     * Makes iv_close in v dismiss the current dialog, through OnClickFastListener's onFastClick
     * callback.
     */
    private void initCoupons(View v) {
        ImageView iv_close = v.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                if(mcenterDialog!=null){
                    mcenterDialog.dismiss();
                }
            }
        });
    }
    /**
     * Passed in through create; initAdapterView gets the dialog's view each time bindView runs.
     */
    public interface CouponShopListLisener {
        void submit();
        void initAdapterView(View v);

    }
}
