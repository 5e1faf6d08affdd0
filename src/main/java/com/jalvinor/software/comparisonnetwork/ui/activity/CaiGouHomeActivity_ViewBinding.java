/*
 * Butter Knife binding for CaiGouHomeActivity. The constructor looks up the tab layout, pager,
 * back icon, cancel text, publish row and search field under one root view and assigns them to the
 * activity's fields. unbind clears all of them once. The activity's handlers use these fields, so
 * they are only valid between binding and unbind.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.jalvinor.software.comparisonnetwork.R;

public class CaiGouHomeActivity_ViewBinding implements Unbinder {
  private CaiGouHomeActivity target;

  @UiThread
  public CaiGouHomeActivity_ViewBinding(CaiGouHomeActivity target) {
    // Uses the decor view as the root, so the layout must already be inflated into the window
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaiGouHomeActivity_ViewBinding(CaiGouHomeActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or has the wrong view type, and the quoted field name
    // appears in that error. All six views must therefore exist in the layout.
    target.hsTab = Utils.findRequiredViewAsType(source, R.id.hs_tab, "field 'hsTab'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvCancleButton = Utils.findRequiredViewAsType(source, R.id.tv_cancle_button, "field 'tvCancleButton'", TextView.class);
    target.linPush = Utils.findRequiredViewAsType(source, R.id.lin_push, "field 'linPush'", LinearLayout.class);
    target.edProductName = Utils.findRequiredViewAsType(source, R.id.ed_product_name, "field 'edProductName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaiGouHomeActivity target = this.target;
    // The first unbind clears target, so any later call throws IllegalStateException instead of
    // setting the fields to null again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hsTab = null;
    target.viewPager = null;
    target.ivBack = null;
    target.tvCancleButton = null;
    target.linPush = null;
    target.edProductName = null;
  }
}
