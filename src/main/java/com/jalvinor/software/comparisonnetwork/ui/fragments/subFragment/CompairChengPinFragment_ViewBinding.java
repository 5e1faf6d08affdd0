/*
 * Connects the view fields of a CompairChengPinFragment to views looked up by resource id under a
 * root view, and clears them again later. The constructor finds seven ids under source and assigns
 * each result to its matching field on the target. unbind nulls the same seven fields and drops
 * the target, so each binding can be released only once.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments.subFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;

public class CompairChengPinFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null means the bindings were already released.
   */
  private CompairChengPinFragment target;

  @UiThread
  public CompairChengPinFragment_ViewBinding(CompairChengPinFragment target, View source) {
    this.target = target;

    // The quoted field name only labels the error ButterKnife raises when the id is missing or the
    // view has another type, so the layout must contain every id below.
    target.rcCompairButtom = Utils.findRequiredViewAsType(source, R.id.rc_compair_buttom, "field 'rcCompairButtom'", RecyclerView.class);
    target.loadingTip = Utils.findRequiredViewAsType(source, R.id.loadingtip, "field 'loadingTip'", LoadingTip.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", JudgeNestedScrollView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.linCompairroot = Utils.findRequiredViewAsType(source, R.id.lin_compair_root, "field 'linCompairroot'", LinearLayout.class);
    target.reTag1 = Utils.findRequiredViewAsType(source, R.id.re_cp_tag1, "field 'reTag1'", RelativeLayout.class);
    target.reTag2 = Utils.findRequiredViewAsType(source, R.id.re_cp_tag2, "field 'reTag2'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompairChengPinFragment target = this.target;
    // A second unbind call fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above trips on any later call.
    this.target = null;

    target.rcCompairButtom = null;
    target.loadingTip = null;
    target.scrollView = null;
    target.ivBack = null;
    target.linCompairroot = null;
    target.reTag1 = null;
    target.reTag2 = null;
  }
}
