/*
 * Connects SettingActivity's view fields to views looked up by ID, and clears them again. The
 * one-argument constructor uses the window's decor view as the search root. The two-argument one
 * fills each field through Utils.findRequiredViewAsType, which puts the field name in its error
 * text. unbind nulls every field and the stored target, so the binding can be undone only once.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvinor.software.comparisonnetwork.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks a binding already cleared.
   */
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view is the root of the whole window, so every ID in the activity's content layout
    // can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.linQidaoshang = Utils.findRequiredViewAsType(source, R.id.lin_qudaoshang, "field 'linQidaoshang'", LinearLayout.class);
    target.linYonghu = Utils.findRequiredViewAsType(source, R.id.lin_yonghu, "field 'linYonghu'", LinearLayout.class);
    target.linAboutUs = Utils.findRequiredViewAsType(source, R.id.lin_about_us, "field 'linAboutUs'", LinearLayout.class);
    target.linYinsi = Utils.findRequiredViewAsType(source, R.id.lin_yinsi, "field 'linYinsi'", LinearLayout.class);
    target.linProtocol = Utils.findRequiredViewAsType(source, R.id.lin_protocol, "field 'linProtocol'", LinearLayout.class);
    target.linVersion = Utils.findRequiredViewAsType(source, R.id.lin_version, "field 'linVersion'", LinearLayout.class);
    target.tvCarch = Utils.findRequiredViewAsType(source, R.id.tv_carch, "field 'tvCarch'", TextView.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tvLogout'", TextView.class);
    target.linSafe = Utils.findRequiredViewAsType(source, R.id.lin_about_safte, "field 'linSafe'", LinearLayout.class);
    target.linLocalChange = Utils.findRequiredViewAsType(source, R.id.lin_clear_Local, "field 'linLocalChange'", LinearLayout.class);
    target.linClearCarch = Utils.findRequiredViewAsType(source, R.id.lin_clear_carch, "field 'linClearCarch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call to unbind finds target already null and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linQidaoshang = null;
    target.linYonghu = null;
    target.linAboutUs = null;
    target.linYinsi = null;
    target.linProtocol = null;
    target.linVersion = null;
    target.tvCarch = null;
    target.tvLogout = null;
    target.linSafe = null;
    target.linLocalChange = null;
    target.linClearCarch = null;
  }
}
