/*
 * Binds RegistOrForgeitActivity's eight view fields by id and clears them again. The one-argument
 * constructor searches the activity's window decor view, and the two-argument one searches any
 * given root. findRequiredViewAsType fails when an id is missing or of the wrong type, and its
 * message names the field. unbind drops the target before nulling the fields, so a second call
 * throws IllegalStateException.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvinor.software.comparisonnetwork.R;

public class RegistOrForgeitActivity_ViewBinding implements Unbinder {
  private RegistOrForgeitActivity target;

  @UiThread
  public RegistOrForgeitActivity_ViewBinding(RegistOrForgeitActivity target) {
    // The decor view is the window root, so ids from the content layout are found only once it has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistOrForgeitActivity_ViewBinding(RegistOrForgeitActivity target, View source) {
    this.target = target;

    target.linClose = Utils.findRequiredViewAsType(source, R.id.lin_close, "field 'linClose'", LinearLayout.class);
    target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'etInputPhone'", EditText.class);
    target.etInputVercode = Utils.findRequiredViewAsType(source, R.id.et_input_vercode, "field 'etInputVercode'", EditText.class);
    target.btGetVercode = Utils.findRequiredViewAsType(source, R.id.bt_get_vercode, "field 'btGetVercode'", Button.class);
    target.etInputPassword = Utils.findRequiredViewAsType(source, R.id.et_input_password, "field 'etInputPassword'", EditText.class);
    target.etInputPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_input_password_again, "field 'etInputPasswordAgain'", EditText.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistOrForgeitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind hits the guard above instead of touching the
    // activity again.
    this.target = null;

    target.linClose = null;
    target.etInputPhone = null;
    target.etInputVercode = null;
    target.btGetVercode = null;
    target.etInputPassword = null;
    target.etInputPasswordAgain = null;
    target.btnNext = null;
    target.tvTitle = null;
  }
}
