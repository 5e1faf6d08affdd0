/*
 * Binds the fragment's view fields to views from its inflated layout, then clears them again. The
 * constructor looks up every view by resource ID and writes it straight into the fragment's
 * package-visible fields. unbind() nulls the same fields so the fragment holds no views after its
 * view is destroyed. The binding keeps the fragment as its only state, and it must be unbound
 * exactly once.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;
import com.jalvinor.software.comparisonnetwork.widget.RichText;

public class NewPriceFragmentTwo_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(); a null value marks the binding as already
   * released.
   */
  private NewPriceFragmentTwo target;

  /**
   * Runs on the UI thread, after the fragment's layout is inflated into source. Any ID missing
   * from source, or a view of the wrong class, makes findRequiredViewAsType throw an
   * IllegalStateException naming the field from the quoted string.
   */
  @UiThread
  public NewPriceFragmentTwo_ViewBinding(NewPriceFragmentTwo target, View source) {
    this.target = target;

    // Each lookup casts to the declared class, so a layout change that swaps a view's type fails
    // here rather than later at use.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvBrt = Utils.findRequiredViewAsType(source, R.id.tv_brt, "field 'tvBrt'", TextView.class);
    target.rtPrice = Utils.findRequiredViewAsType(source, R.id.rt_price, "field 'rtPrice'", RichText.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvBrt1 = Utils.findRequiredViewAsType(source, R.id.tv_brt1, "field 'tvBrt1'", TextView.class);
    target.rtPrice1 = Utils.findRequiredViewAsType(source, R.id.rt_price1, "field 'rtPrice1'", RichText.class);
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice1'", TextView.class);
    target.rePrice = Utils.findRequiredViewAsType(source, R.id.re_price, "field 'rePrice'", RelativeLayout.class);
    // rePrice2 is bound to R.id.re_price1, so a layout must supply that ID for this field.
    target.rePrice2 = Utils.findRequiredViewAsType(source, R.id.re_price1, "field 'rePrice2'", RelativeLayout.class);
    target.rcType = Utils.findRequiredViewAsType(source, R.id.rc_type, "field 'rcType'", RecyclerView.class);
    target.linChild = Utils.findRequiredViewAsType(source, R.id.lin_child, "field 'linChild'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", JudgeNestedScrollView.class);
    // The field name has an m prefix while the layout ID does not; the quoted string uses the
    // field name, so error messages point at the Java field.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.bannerHome = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'bannerHome'", Banner.class);
    target.tvUpPercent = Utils.findRequiredViewAsType(source, R.id.tv_up_percent, "field 'tvUpPercent'", TextView.class);
    target.tvDownPercent = Utils.findRequiredViewAsType(source, R.id.tv_down_percent, "field 'tvDownPercent'", TextView.class);
    target.tvCompairTime = Utils.findRequiredViewAsType(source, R.id.tv_compair_time, "field 'tvCompairTime'", TextView.class);
    target.rtPriceUsd = Utils.findRequiredViewAsType(source, R.id.rt_price_usd, "field 'rtPriceUsd'", RichText.class);
    target.tvAdjustPrice = Utils.findRequiredViewAsType(source, R.id.tv_adjustPrice, "field 'tvAdjustPrice'", TextView.class);
    target.tvAdjustRate = Utils.findRequiredViewAsType(source, R.id.tv_adjustRate, "field 'tvAdjustRate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPriceFragmentTwo target = this.target;
    // A second call fails fast instead of silently running again, because target was nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own fragment reference before clearing the fields, so the fragment no
    // longer depends on this object.
    this.target = null;

    // Nulling every field releases the views and their context for garbage collection. Any
    // fragment code that runs after unbind must therefore expect these fields to be null.
    target.tvTitle = null;
    target.tvTitle2 = null;
    target.tvBrt = null;
    target.rtPrice = null;
    target.tvPrice = null;
    target.tvBrt1 = null;
    target.rtPrice1 = null;
    target.tvPrice1 = null;
    target.rePrice = null;
    target.rePrice2 = null;
    target.rcType = null;
    target.linChild = null;
    target.scrollView = null;
    target.mRefreshLayout = null;
    target.bannerHome = null;
    target.tvUpPercent = null;
    target.tvDownPercent = null;
    target.tvCompairTime = null;
    target.rtPriceUsd = null;
    target.tvAdjustPrice = null;
    target.tvAdjustRate = null;
  }
}
