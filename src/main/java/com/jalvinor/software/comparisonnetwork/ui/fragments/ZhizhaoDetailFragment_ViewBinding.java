/*
 * Connects ZhizhaoDetailFragment to its layout. The constructor looks up each of the eleven tv_zh
 * ids in the given view and stores the TextView in the matching fragment field, and unbind clears
 * those fields again. Utils.findRequiredViewAsType fails when an id is absent or of another view
 * type, and uses the description string to name the field in its error.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvinor.software.comparisonnetwork.R;

public class ZhizhaoDetailFragment_ViewBinding implements Unbinder {
  private ZhizhaoDetailFragment target;

  @UiThread
  public ZhizhaoDetailFragment_ViewBinding(ZhizhaoDetailFragment target, View source) {
    this.target = target;

    target.tvZh1 = Utils.findRequiredViewAsType(source, R.id.tv_zh1, "field 'tvZh1'", TextView.class);
    target.tvZh2 = Utils.findRequiredViewAsType(source, R.id.tv_zh2, "field 'tvZh2'", TextView.class);
    target.tvZh3 = Utils.findRequiredViewAsType(source, R.id.tv_zh3, "field 'tvZh3'", TextView.class);
    target.tvZh4 = Utils.findRequiredViewAsType(source, R.id.tv_zh4, "field 'tvZh4'", TextView.class);
    target.tvZh5 = Utils.findRequiredViewAsType(source, R.id.tv_zh5, "field 'tvZh5'", TextView.class);
    target.tvZh6 = Utils.findRequiredViewAsType(source, R.id.tv_zh6, "field 'tvZh6'", TextView.class);
    target.tvZh7 = Utils.findRequiredViewAsType(source, R.id.tv_zh7, "field 'tvZh7'", TextView.class);
    target.tvZh8 = Utils.findRequiredViewAsType(source, R.id.tv_zh8, "field 'tvZh8'", TextView.class);
    target.tvZh9 = Utils.findRequiredViewAsType(source, R.id.tv_zh9, "field 'tvZh9'", TextView.class);
    target.tvZh10 = Utils.findRequiredViewAsType(source, R.id.tv_zh10, "field 'tvZh10'", TextView.class);
    target.tvZh11 = Utils.findRequiredViewAsType(source, R.id.tv_zh11, "field 'tvZh11'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhizhaoDetailFragment target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the binding stops referring to the fragment even
    // if a later line fails.
    this.target = null;

    target.tvZh1 = null;
    target.tvZh2 = null;
    target.tvZh3 = null;
    target.tvZh4 = null;
    target.tvZh5 = null;
    target.tvZh6 = null;
    target.tvZh7 = null;
    target.tvZh8 = null;
    target.tvZh9 = null;
    target.tvZh10 = null;
    target.tvZh11 = null;
  }
}
