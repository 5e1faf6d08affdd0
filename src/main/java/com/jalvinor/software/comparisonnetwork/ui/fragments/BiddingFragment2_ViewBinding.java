/*
 * Connects a BiddingFragment2's fields to views in its layout and routes taps on four views to
 * onViewClicked. The constructor looks up each view by id and fails if a required one is missing
 * or of the wrong type. It keeps the clickable views so unbind can remove their listeners later.
 * unbind clears the fragment's fields and those listeners, and it may run only once.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;

public class BiddingFragment2_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it becomes null in unbind, which is how a second unbind is detected.
   */
  private BiddingFragment2 target;

  /**
   * Clickable views kept only so unbind can detach their listeners.
   */
  private View view2131232189;

  private View view2131232134;

  private View view2131231807;

  private View view2131231358;

  @UiThread
  public BiddingFragment2_ViewBinding(final BiddingFragment2 target, View source) {
    this.target = target;

    // Reused for each clickable view, which is needed both for the cast and for attaching the
    // listener.
    View view;
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    target.rcProduct = Utils.findRequiredViewAsType(source, R.id.rc_product, "field 'rcProduct'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sort, "field 'tvSort' and method 'onViewClicked'");
    target.tvSort = Utils.castView(view, R.id.tv_sort, "field 'tvSort'", TextView.class);
    view2131232189 = view;
    // DebouncingOnClickListener drops repeat taps until the first one has been handled, so a quick
    // double tap does not start two pop-ups or two loads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_price_type, "field 'tvPriceType' and method 'onViewClicked'");
    target.tvPriceType = Utils.castView(view, R.id.tv_price_type, "field 'tvPriceType'", TextView.class);
    view2131232134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bond, "field 'tvBond' and method 'onViewClicked'");
    target.tvBond = Utils.castView(view, R.id.tv_bond, "field 'tvBond'", TextView.class);
    view2131231807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    target.imgSort = Utils.findRequiredViewAsType(source, R.id.img_sort, "field 'imgSort'", ImageView.class);
    target.imgPriceType = Utils.findRequiredViewAsType(source, R.id.img_price_type, "field 'imgPriceType'", ImageView.class);
    target.imgBond = Utils.findRequiredViewAsType(source, R.id.img_bond, "field 'imgBond'", ImageView.class);
    target.imgUpBond = Utils.findRequiredViewAsType(source, R.id.img_up_bond, "field 'imgUpBond'", ImageView.class);
    target.iconMeFilter = Utils.findRequiredViewAsType(source, R.id.icon_me_fileter, "field 'iconMeFilter'", ImageView.class);
    target.loadingTip = Utils.findRequiredViewAsType(source, R.id.loadingtip, "field 'loadingTip'", LoadingTip.class);
    // lin_shaixuan is looked up only for its click and has no field in the fragment, so no type
    // cast is made.
    view = Utils.findRequiredView(source, R.id.lin_shaixuan, "method 'onViewClicked'");
    view2131231358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BiddingFragment2 target = this.target;
    // Throws if bindings were already cleared, so unbinding twice fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment no longer refers to the destroyed views.
    target.llFilter = null;
    target.rcProduct = null;
    target.mRefreshLayout = null;
    target.tvSort = null;
    target.tvPriceType = null;
    target.tvBond = null;
    target.tvFilter = null;
    target.imgSort = null;
    target.imgPriceType = null;
    target.imgBond = null;
    target.imgUpBond = null;
    target.iconMeFilter = null;
    target.loadingTip = null;

    // Removing the listeners stops these views from still calling into the fragment after unbind.
    view2131232189.setOnClickListener(null);
    view2131232189 = null;
    view2131232134.setOnClickListener(null);
    view2131232134 = null;
    view2131231807.setOnClickListener(null);
    view2131231807 = null;
    view2131231358.setOnClickListener(null);
    view2131231358 = null;
  }
}
