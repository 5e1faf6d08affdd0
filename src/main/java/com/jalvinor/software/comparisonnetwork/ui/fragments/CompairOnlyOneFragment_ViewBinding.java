/*
 * Links the fragment's four bound view fields to views found by ID in the given root view, and
 * clears them again on unbind.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;

public class CompairOnlyOneFragment_ViewBinding implements Unbinder {
  private CompairOnlyOneFragment target;

  /**
   * Each lookup requires the view to exist with the stated type; the quoted field name is used in
   * the error raised when a view is missing.
   */
  @UiThread
  public CompairOnlyOneFragment_ViewBinding(CompairOnlyOneFragment target, View source) {
    this.target = target;

    target.rcCompairTop = Utils.findRequiredViewAsType(source, R.id.rc_compair_top, "field 'rcCompairTop'", RecyclerView.class);
    target.rcCompairButtom = Utils.findRequiredViewAsType(source, R.id.rc_compair_buttom, "field 'rcCompairButtom'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", JudgeNestedScrollView.class);
    target.loadingTip = Utils.findRequiredViewAsType(source, R.id.loadingtip, "field 'loadingTip'", LoadingTip.class);
  }

  /**
   * Can be called only once: the target is cleared first, so a second call throws
   * IllegalStateException, and the four view fields are then set to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    CompairOnlyOneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcCompairTop = null;
    target.rcCompairButtom = null;
    target.scrollView = null;
    target.loadingTip = null;
  }
}
