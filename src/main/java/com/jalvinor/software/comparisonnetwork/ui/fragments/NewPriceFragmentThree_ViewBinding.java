/*
 * Connects a NewPriceFragmentThree to the views of its inflated layout and later releases them.
 * The constructor looks up each required view under source and stores it in the fragment's fields.
 * It also gives four views a click listener that forwards to the fragment's onViewClicked, and
 * keeps those four views so unbind can detach the listeners. Construction comes first and unbind
 * may run only once, because a second call finds target null and throws.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;
import com.jalvinor.software.comparisonnetwork.widget.RichText;

public class NewPriceFragmentThree_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null value marks bindings that were already
   * cleared.
   */
  private NewPriceFragmentThree target;

  /**
   * These four fields keep only the views that got listeners, because unbind must reach them after
   * the fragment's own fields are cleared.
   */
  private View view2131231426;

  private View view2131231415;

  private View view2131231366;

  private View view2131231264;

  @UiThread
  public NewPriceFragmentThree_ViewBinding(final NewPriceFragmentThree target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is not under source, so a
    // layout missing one of these views breaks binding instead of leaving a null field; castView
    // then checks the type.
    view = Utils.findRequiredView(source, R.id.ll_refresh, "field 'llRefresh' and method 'onViewClicked'");
    target.llRefresh = Utils.castView(view, R.id.ll_refresh, "field 'llRefresh'", LinearLayout.class);
    view2131231426 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks. Each listener captures target,
    // which is why unbind has to remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more, "field 'llMore' and method 'onViewClicked'");
    target.llMore = Utils.castView(view, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    view2131231415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one step, for views that need a
    // field but no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvBrt = Utils.findRequiredViewAsType(source, R.id.tv_brt, "field 'tvBrt'", TextView.class);
    target.rtPrice = Utils.findRequiredViewAsType(source, R.id.rt_price, "field 'rtPrice'", RichText.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvBrt1 = Utils.findRequiredViewAsType(source, R.id.tv_brt1, "field 'tvBrt1'", TextView.class);
    target.rtPrice1 = Utils.findRequiredViewAsType(source, R.id.rt_price1, "field 'rtPrice1'", RichText.class);
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice1'", TextView.class);
    target.rePrice = Utils.findRequiredViewAsType(source, R.id.re_price, "field 'rePrice'", RelativeLayout.class);
    // The field rePrice2 is bound to the id re_price1, so the field name and the id name differ
    // here.
    target.rePrice2 = Utils.findRequiredViewAsType(source, R.id.re_price1, "field 'rePrice2'", RelativeLayout.class);
    target.rcType = Utils.findRequiredViewAsType(source, R.id.rc_type, "field 'rcType'", RecyclerView.class);
    target.linChild = Utils.findRequiredViewAsType(source, R.id.lin_child, "field 'linChild'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", JudgeNestedScrollView.class);
    target.bannerHome = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'bannerHome'", Banner.class);
    target.tvUpPercent = Utils.findRequiredViewAsType(source, R.id.tv_up_percent, "field 'tvUpPercent'", RichText.class);
    target.tvDownPercent = Utils.findRequiredViewAsType(source, R.id.tv_down_percent, "field 'tvDownPercent'", RichText.class);
    target.tvCompairTime = Utils.findRequiredViewAsType(source, R.id.tv_compair_time, "field 'tvCompairTime'", TextView.class);
    target.llPrice1 = Utils.findRequiredViewAsType(source, R.id.ll_price1, "field 'llPrice1'", LinearLayout.class);
    target.rtPriceUsd = Utils.findRequiredViewAsType(source, R.id.rt_price_usd, "field 'rtPriceUsd'", RichText.class);
    target.tvAdjustPrice = Utils.findRequiredViewAsType(source, R.id.tv_adjustPrice, "field 'tvAdjustPrice'", TextView.class);
    target.tvAdjustRate = Utils.findRequiredViewAsType(source, R.id.tv_adjustRate, "field 'tvAdjustRate'", RichText.class);
    // lin_today_price and lin_day_price get a listener but no fragment field. The same
    // onViewClicked receives all four clickable views and is handed the clicked view to tell them
    // apart.
    view = Utils.findRequiredView(source, R.id.lin_today_price, "method 'onViewClicked'");
    view2131231366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_day_price, "method 'onViewClicked'");
    view2131231264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled before anything is cleared, so a repeated call
    // throws instead of touching a released fragment.
    NewPriceFragmentThree target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to its views, so a fragment that outlives
    // its view does not keep the old hierarchy.
    target.llRefresh = null;
    target.llMore = null;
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
    target.bannerHome = null;
    target.tvUpPercent = null;
    target.tvDownPercent = null;
    target.tvCompairTime = null;
    target.llPrice1 = null;
    target.rtPriceUsd = null;
    target.tvAdjustPrice = null;
    target.tvAdjustRate = null;

    // Removing each listener breaks the path from the view back to the fragment through the
    // captured target; only then is the stored view dropped.
    view2131231426.setOnClickListener(null);
    view2131231426 = null;
    view2131231415.setOnClickListener(null);
    view2131231415 = null;
    view2131231366.setOnClickListener(null);
    view2131231366 = null;
    view2131231264.setOnClickListener(null);
    view2131231264 = null;
  }
}
