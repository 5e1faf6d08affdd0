/*
 * Binds AddressEditActivity's seven view fields by resource id and clears them again. The
 * one-argument constructor searches from the window's decor view. Each lookup must find a view of
 * the stated type or it fails with a message naming the field.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvinor.software.comparisonnetwork.R;

public class AddressEditActivity_ViewBinding implements Unbinder {
  private AddressEditActivity target;

  @UiThread
  public AddressEditActivity_ViewBinding(AddressEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressEditActivity_ViewBinding(AddressEditActivity target, View source) {
    this.target = target;

    target.etInputReceiveName = Utils.findRequiredViewAsType(source, R.id.et_input_receive_name, "field 'etInputReceiveName'", EditText.class);
    target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'etInputPhone'", EditText.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'tvDetailAddress'", EditText.class);
    target.vSwitch = Utils.findRequiredViewAsType(source, R.id.v_switch, "field 'vSwitch'", Switch.class);
    target.linchoiceAddress = Utils.findRequiredViewAsType(source, R.id.lin_choice_address, "field 'linchoiceAddress'", LinearLayout.class);
    target.tvMapAddress = Utils.findRequiredViewAsType(source, R.id.tv_map_address, "field 'tvMapAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressEditActivity target = this.target;
    // Unbinding works once: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views after unbinding.
    target.etInputReceiveName = null;
    target.etInputPhone = null;
    target.tvSave = null;
    target.tvDetailAddress = null;
    target.vSwitch = null;
    target.linchoiceAddress = null;
    target.tvMapAddress = null;
  }
}
