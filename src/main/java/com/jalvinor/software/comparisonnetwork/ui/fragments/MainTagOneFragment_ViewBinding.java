/*
 * Binds the views of MainTagOneFragment's layout into that fragment's fields, and clears them
 * again on unbind. The constructor looks up each view by id in the given root and stores it on the
 * target. unbind drops those references and may only be called once.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.jalvinor.software.comparisonnetwork.widget.RichText;

public class MainTagOneFragment_ViewBinding implements Unbinder {
  private MainTagOneFragment target;

  /**
   * Must run on the UI thread. Utils.findRequiredViewAsType fails if an id is missing from source
   * or its view has a different type. The quoted field name is used in that error message.
   */
  @UiThread
  public MainTagOneFragment_ViewBinding(MainTagOneFragment target, View source) {
    this.target = target;

    target.mRcNow = Utils.findRequiredViewAsType(source, R.id.rc_now, "field 'mRcNow'", RecyclerView.class);
    target.mRcPrice = Utils.findRequiredViewAsType(source, R.id.rc_price, "field 'mRcPrice'", RecyclerView.class);
    target.loadingTip = Utils.findRequiredViewAsType(source, R.id.loadingtip, "field 'loadingTip'", LoadingTip.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", JudgeNestedScrollView.class);
    target.rtPrice = Utils.findRequiredViewAsType(source, R.id.rt_price_usd, "field 'rtPrice'", RichText.class);
    target.tvAdjustPrice = Utils.findRequiredViewAsType(source, R.id.tv_adjustPrice, "field 'tvAdjustPrice'", TextView.class);
    target.tvAdjustRate = Utils.findRequiredViewAsType(source, R.id.tv_adjustRate, "field 'tvAdjustRate'", TextView.class);
    target.tv_compair_time = Utils.findRequiredViewAsType(source, R.id.tv_compair_time, "field 'tv_compair_time'", TextView.class);
  }

  /**
   * Subclasses that override this must call super. A second call finds target already null and
   * throws IllegalStateException. Nulling every field lets the fragment outlive its destroyed view
   * without holding on to it.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainTagOneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcNow = null;
    target.mRcPrice = null;
    target.loadingTip = null;
    target.scrollView = null;
    target.rtPrice = null;
    target.tvAdjustPrice = null;
    target.tvAdjustRate = null;
    target.tv_compair_time = null;
  }
}
