/*
 * Connects BindEmailActivity's two input fields and code button to the layout under a root view.
 * Clicks on the code and save buttons go to its ViewClick method through debouncing listeners.
 * unbind, allowed once, clears those fields and listeners.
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

public class BindEmailActivity_ViewBinding implements Unbinder {
  private BindEmailActivity target;

  private View tvGetcodeView;

  private View tvSaveView;

  /**
   * Looks views up under the window's decor view, so the activity's layout must be set first or
   * the lookups throw.
   */
  @UiThread
  public BindEmailActivity_ViewBinding(BindEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindEmailActivity_ViewBinding(final BindEmailActivity target, View source) {
    this.target = target;

    View view;
    target.etEmailCode = Utils.findRequiredViewAsType(source, R.id.et_email_code, "field 'etEmailCode'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_input_email, "field 'etEmail'", EditText.class);
    // tv_getcode is both stored as mGetCode and clickable, so the same view is referenced from the
    // activity and from this binding.
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'mGetCode' and method 'ViewClick'");
    target.mGetCode = Utils.castView(view, R.id.tv_getcode, "field 'mGetCode'", Button.class);
    tvGetcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'ViewClick'");
    tvSaveView = view;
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
    BindEmailActivity target = this.target;
    // Because target is nulled on the first call, a second unbind fails here instead of clearing
    // the listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmailCode = null;
    target.etEmail = null;
    target.mGetCode = null;

    // Removing the listeners drops their captured reference to the activity before the views are
    // released.
    tvGetcodeView.setOnClickListener(null);
    tvGetcodeView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
