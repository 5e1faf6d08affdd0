/*
 * Finds the view with id chart in source and assigns it to the target fragment's oneDayView field,
 * failing at once if it is missing or not a OneDayView. unbind clears that field and drops the
 * target.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.stockChart.view.OneDayView;
import com.jalvinor.software.comparisonnetwork.R;

public class SecondLineFragment_ViewBinding implements Unbinder {
  private SecondLineFragment target;

  @UiThread
  public SecondLineFragment_ViewBinding(SecondLineFragment target, View source) {
    this.target = target;

    target.oneDayView = Utils.findRequiredViewAsType(source, R.id.chart, "field 'oneDayView'", OneDayView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondLineFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oneDayView = null;
  }
}
