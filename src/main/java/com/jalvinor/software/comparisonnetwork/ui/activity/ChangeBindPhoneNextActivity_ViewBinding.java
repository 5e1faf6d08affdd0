/*
 * Connects ChangeBindPhoneNextActivity to its layout. The constructor finds the two text fields
 * and the code button in the given root view and stores them in the activity's fields. Clicks on
 * the code button and on the confirm view are routed to ViewClick through debouncing listeners.
 * unbind undoes all of this and can run only once per binding.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvinor.software.comparisonnetwork.R;

public class ChangeBindPhoneNextActivity_ViewBinding implements Unbinder {
  private ChangeBindPhoneNextActivity target;

  /**
   * Both clickable views are kept here so that unbind can detach their listeners after the
   * activity's fields are cleared.
   */
  private View btnGetcodeView;

  private View tvSureView;

  @UiThread
  public ChangeBindPhoneNextActivity_ViewBinding(ChangeBindPhoneNextActivity target) {
    // Without an explicit root, the search covers the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeBindPhoneNextActivity_ViewBinding(final ChangeBindPhoneNextActivity target,
      View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // btn_getcode serves as both a field and a click target, so it is looked up once, then cast
    // for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'mGetCode' and method 'ViewClick'");
    target.mGetCode = Utils.castView(view, R.id.btn_getcode, "field 'mGetCode'", Button.class);
    btnGetcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'ViewClick'");
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeBindPhoneNextActivity target = this.target;
    // target is cleared before anything else, so a second unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.mGetCode = null;

    btnGetcodeView.setOnClickListener(null);
    btnGetcodeView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
