/*
 * Binds the activity's fields to views by resource id and wires click handling for the two image
 * slots and the submit button, all of which forward to ClickView. Each lookup is required and
 * typed, so a missing or mistyped view fails during binding rather than later. The three clickable
 * views are kept so that unbind can detach their listeners, and unbind clears the target and every
 * bound field; it can run only once.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvinor.software.comparisonnetwork.R;

public class AddKaiPiaoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null after unbind, which is how a second unbind is detected.
   */
  private AddKaiPiaoActivity target;

  private View ivAddSrcUpView;
  private View ivAddSrcDownView;
  private View tvSubmitView;

  @UiThread
  public AddKaiPiaoActivity_ViewBinding(AddKaiPiaoActivity target) {
    // The activity form searches from the window's decor view, so every bound id must be in the
    // inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddKaiPiaoActivity_ViewBinding(final AddKaiPiaoActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing or the view has another type; the message names the field, for
    // example "field 'etKpName'".
    target.etKpName = Utils.findRequiredViewAsType(source, R.id.et_kp_name, "field 'etKpName'", EditText.class);
    target.etKpCode = Utils.findRequiredViewAsType(source, R.id.et_kp_code, "field 'etKpCode'", EditText.class);
    target.etKpAddress = Utils.findRequiredViewAsType(source, R.id.et_kp_address, "field 'etKpAddress'", EditText.class);
    target.etKpPhone = Utils.findRequiredViewAsType(source, R.id.et_kp_phone, "field 'etKpPhone'", EditText.class);
    target.etKpBankName = Utils.findRequiredViewAsType(source, R.id.et_kp_bank_name, "field 'etKpBankName'", EditText.class);
    target.etKpBankCode = Utils.findRequiredViewAsType(source, R.id.et_kp_bank_code, "field 'etKpBankCode'", EditText.class);
    // These views are both fields and click targets, so each is fetched as a plain View, kept for
    // unbind, given a listener, and then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_add_src_up, "field 'ivAddSrcUp' and method 'ClickView'");
    target.ivAddSrcUp = Utils.castView(view, R.id.iv_add_src_up, "field 'ivAddSrcUp'", ImageView.class);
    ivAddSrcUpView = view;
    // The debouncing listener suppresses repeated clicks in quick succession before forwarding to
    // ClickView, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickView(p0);
      }
    });
    target.reAddSrcUp = Utils.findRequiredViewAsType(source, R.id.re_add_src_up, "field 'reAddSrcUp'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add_src_down, "field 'ivAddSrcDown' and method 'ClickView'");
    target.ivAddSrcDown = Utils.castView(view, R.id.iv_add_src_down, "field 'ivAddSrcDown'", ImageView.class);
    ivAddSrcDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickView(p0);
      }
    });
    target.reAddSrcDown = Utils.findRequiredViewAsType(source, R.id.re_add_src_down, "field 'reAddSrcDown'", RelativeLayout.class);
    target.ivAddTempUp = Utils.findRequiredViewAsType(source, R.id.iv_add_temp_up, "field 'ivAddTempUp'", ImageView.class);
    target.tvSecondStart = Utils.findRequiredViewAsType(source, R.id.tv_second_start, "field 'tvSecondStart'", TextView.class);
    target.ivAddTempDown = Utils.findRequiredViewAsType(source, R.id.iv_add_temp_down, "field 'ivAddTempDown'", ImageView.class);
    target.tvKaipaiDes = Utils.findRequiredViewAsType(source, R.id.tv_kaipai_des, "field 'tvKaipaiDes'", TextView.class);
    target.tvKaipiaoDes1 = Utils.findRequiredViewAsType(source, R.id.tv_kaipiao_des1, "field 'tvKaipiaoDes1'", TextView.class);
    target.tvKaipiaoDes2 = Utils.findRequiredViewAsType(source, R.id.tv_kaipiao_des2, "field 'tvKaipiaoDes2'", TextView.class);
    // The submit button has no field; it is fetched only to attach the listener and is kept so
    // unbind can remove it.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'ClickView'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddKaiPiaoActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etKpName = null;
    target.etKpCode = null;
    target.etKpAddress = null;
    target.etKpPhone = null;
    target.etKpBankName = null;
    target.etKpBankCode = null;
    target.ivAddSrcUp = null;
    target.reAddSrcUp = null;
    target.ivAddSrcDown = null;
    target.reAddSrcDown = null;
    target.ivAddTempUp = null;
    target.tvSecondStart = null;
    target.ivAddTempDown = null;
    target.tvKaipaiDes = null;
    target.tvKaipiaoDes1 = null;
    target.tvKaipiaoDes2 = null;

    // Removing the listeners stops the views from calling into the activity after unbind.
    ivAddSrcUpView.setOnClickListener(null);
    ivAddSrcUpView = null;
    ivAddSrcDownView.setOnClickListener(null);
    ivAddSrcDownView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
