/*
 * Binds the fragment's four view fields by looking each one up by id in the inflated layout. A
 * required view that is missing or of the wrong type fails at bind time. unbind sets those fields
 * back to null.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments.subFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;

public class CompairbijiaFragment_ViewBinding implements Unbinder {
  private CompairbijiaFragment target;

  @UiThread
  public CompairbijiaFragment_ViewBinding(CompairbijiaFragment target, View source) {
    this.target = target;

    target.rcCompairTop = Utils.findRequiredViewAsType(source, R.id.rc_compair_top, "field 'rcCompairTop'", RecyclerView.class);
    target.rcCompairButtom = Utils.findRequiredViewAsType(source, R.id.rc_compair_buttom, "field 'rcCompairButtom'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", JudgeNestedScrollView.class);
    target.loadingTip = Utils.findRequiredViewAsType(source, R.id.loadingtip, "field 'loadingTip'", LoadingTip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompairbijiaFragment target = this.target;
    // A second unbind throws instead of silently clearing fields again, because the first call
    // nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcCompairTop = null;
    target.rcCompairButtom = null;
    target.scrollView = null;
    target.loadingTip = null;
  }
}
