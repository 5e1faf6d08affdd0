/*
 * Shows a bottom sheet with two share targets and a cancel text, and passes the chosen target to
 * WeiXinBaoStrategy along with the map given at construction. shareOnlyWXDialog builds the sheet,
 * and its bind step calls initOnlyWX. initOnlyWX makes this object the click listener of all three
 * views, and onClick sends each click either to sharetype or to dismissing the sheet.
 */
package com.jalvinor.software.comparisonnetwork.widget.dialog.writeDialog;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.wxapi.JPayListener;
import com.jalvinor.software.comparisonnetwork.wxapi.WeiXinBaoStrategy;

import java.util.Map;

import la.xiong.androidquick.tool.ToastUtil;

public class ShareDialog implements View.OnClickListener{

  private BottomDialog mBottomDialog;
  private FragmentManager mFragmentManager;
  private Activity activity;
  /**
   * Share parameters passed unchanged to wechatShare on every share. Only the reference is stored,
   * so changes the caller makes later show up in the next share.
   */
  private Map<String, String> map;

  public ShareDialog(FragmentManager fragmentManager, Activity activity, Map<String, String> map) {
    this.mFragmentManager = fragmentManager;
    this.activity = activity;
    this.map = map;
  }

  public void shareOnlyWXDialog() {
    // Dismissing any sheet from an earlier call first keeps repeated calls from stacking sheets,
    // and the field then points at the newest one.
    if (mBottomDialog != null) {
      mBottomDialog.dismiss();
    }
    mBottomDialog = BottomDialog.create(mFragmentManager, Gravity.BOTTOM)
        .setLayoutRes(R.layout.dialog_share_only_wx)
        .setViewListener(
            new BottomDialog.ViewListener() {
              @Override
              public void bindView(View v) {
                initOnlyWX(v);
              }
            })
        .setDimAmount(0.6f)
        .setCancelOutside(false)
        .setTag("comment")
        .show();
  }

  private void initOnlyWX(View view) {
    RelativeLayout shareWXFridends = (RelativeLayout) view.findViewById(R.id.re_wx_friends);
    RelativeLayout shareWXCircle = (RelativeLayout) view.findViewById(R.id.re_wx_circle);
    TextView tvCancle=(TextView)view.findViewById(R.id.tv_av_cancle);
    // All three views share one listener, and onClick tells them apart by view id.
    shareWXFridends.setOnClickListener(this);
    shareWXCircle.setOnClickListener(this);
    tvCancle.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()){
      case R.id.re_wx_friends:
        // The friends row sends 0 and the circle row sends 1, passed unchanged as the second
        // argument of wechatShare.
        sharetype(0);
        break;
      case R.id.re_wx_circle:
        sharetype(1);
        break;
      case R.id.tv_av_cancle:
        mBottomDialog.dismiss();
        break;
      default:break;
    }
  }

  public void sharetype(int isCile) {
    WeiXinBaoStrategy weiXinBaoStrategy = WeiXinBaoStrategy.getInstance(activity);
    // Success shows a fixed toast and an error toasts the returned message, while cancel and
    // onUUPay do nothing here.
    weiXinBaoStrategy.wechatShare(Constants.WECHATAPPKEY, isCile, map, new JPayListener() {
      @Override
      public void onPaySuccess() {
        ToastUtil.showToast(
            "分享成功");
      }

      @Override
      public void onPayError(int error_code, String message) {
        ToastUtil.showToast(
            message);
      }

      @Override
      public void onPayCancel() {

      }

      @Override
      public void onUUPay(String dataOrg, String sign, String mode) {

      }

    });


  }
}
