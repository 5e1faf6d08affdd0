/*
 * Connects ProductDetailPriceFragment's view fields to views looked up by id in a root view, and
 * detaches them again. The constructor fills all nine fields; unbind nulls the same nine fields
 * and drops the fragment reference. unbind may run only once per instance, because a second call
 * throws.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.stockChart.view.CoustomDayView;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;

public class ProductDetailPriceFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
   */
  private ProductDetailPriceFragment target;

  @UiThread
  public ProductDetailPriceFragment_ViewBinding(ProductDetailPriceFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception when the id is absent from the layout or the view is of
    // another type, so the layout must contain all nine ids.
    target.rcCompairTop = Utils.findRequiredViewAsType(source, R.id.rc_compair_top, "field 'rcCompairTop'", RecyclerView.class);
    target.ivChartClose = Utils.findRequiredViewAsType(source, R.id.iv_chart_close, "field 'ivChartClose'", ImageView.class);
    target.tvLowPricedes = Utils.findRequiredViewAsType(source, R.id.tv_low_price_des, "field 'tvLowPricedes'", TextView.class);
    target.tvLowPrice = Utils.findRequiredViewAsType(source, R.id.tv_low_price, "field 'tvLowPrice'", TextView.class);
    target.tvTagOne = Utils.findRequiredViewAsType(source, R.id.tv_tag_one, "field 'tvTagOne'", TextView.class);
    target.tvTagTwo = Utils.findRequiredViewAsType(source, R.id.tv_tag_two, "field 'tvTagTwo'", TextView.class);
    target.tvTagThree = Utils.findRequiredViewAsType(source, R.id.tv_tag_three, "field 'tvTagThree'", TextView.class);
    target.csChart = Utils.findRequiredViewAsType(source, R.id.cs_chart, "field 'csChart'", CoustomDayView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", JudgeNestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailPriceFragment target = this.target;
    // A second unbind reaches this line with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the instance is already marked unbound while
    // they are being nulled.
    this.target = null;

    target.rcCompairTop = null;
    target.ivChartClose = null;
    target.tvLowPricedes = null;
    target.tvLowPrice = null;
    target.tvTagOne = null;
    target.tvTagTwo = null;
    target.tvTagThree = null;
    target.csChart = null;
    target.scrollView = null;
  }
}
