/*
 * Connects CategoryActivity's annotated fields to views in a layout. The constructor looks up each
 * id in the source view, casts the view to the field's type and assigns it, and unbind sets every
 * field back to null. The one-argument constructor searches the activity's whole window decor
 * view.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;
import com.jalvinor.software.comparisonnetwork.widget.RichText;

public class CategoryActivity_ViewBinding implements Unbinder {
  private CategoryActivity target;

  @UiThread
  public CategoryActivity_ViewBinding(CategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws if an id is missing from the layout or its view has a different
   * class, so the layout must contain all fourteen ids.
   */
  @UiThread
  public CategoryActivity_ViewBinding(CategoryActivity target, View source) {
    this.target = target;

    // Each string names the field, which makes a lookup failure report which binding broke.
    target.rcType = Utils.findRequiredViewAsType(source, R.id.rc_type, "field 'rcType'", RecyclerView.class);
    target.rcParams = Utils.findRequiredViewAsType(source, R.id.rc_params, "field 'rcParams'", RecyclerView.class);
    target.linMore = Utils.findRequiredViewAsType(source, R.id.lin_more, "field 'linMore'", LinearLayout.class);
    target.linGongView = Utils.findRequiredViewAsType(source, R.id.lin_gong_view, "field 'linGongView'", LinearLayout.class);
    target.linParamsView = Utils.findRequiredViewAsType(source, R.id.lin_params_view, "field 'linParamsView'", LinearLayout.class);
    target.lintopView = Utils.findRequiredViewAsType(source, R.id.lin_top_view, "field 'lintopView'", LinearLayout.class);
    target.rcKind = Utils.findRequiredViewAsType(source, R.id.rc_kind, "field 'rcKind'", RecyclerView.class);
    target.linGangMore = Utils.findRequiredViewAsType(source, R.id.lin_gang_more, "field 'linGangMore'", LinearLayout.class);
    target.rcGang = Utils.findRequiredViewAsType(source, R.id.rc_gang, "field 'rcGang'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", JudgeNestedScrollView.class);
    target.tvTwoMore = Utils.findRequiredViewAsType(source, R.id.tv_two_more, "field 'tvTwoMore'", RichText.class);
    target.tvThreeMore = Utils.findRequiredViewAsType(source, R.id.tv_three_more, "field 'tvThreeMore'", RichText.class);
    target.tvsure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvsure'", TextView.class);
    target.tvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tvReset'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryActivity target = this.target;
    // The target is cleared on the first call, so calling unbind a second time throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any listener that still uses them would
    // get null.
    target.rcType = null;
    target.rcParams = null;
    target.linMore = null;
    target.linGongView = null;
    target.linParamsView = null;
    target.lintopView = null;
    target.rcKind = null;
    target.linGangMore = null;
    target.rcGang = null;
    target.scrollView = null;
    target.tvTwoMore = null;
    target.tvThreeMore = null;
    target.tvsure = null;
    target.tvReset = null;
  }
}
