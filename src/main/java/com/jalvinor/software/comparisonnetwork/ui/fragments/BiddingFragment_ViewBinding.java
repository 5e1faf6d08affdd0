/*
 * Looks up the bidding screen's views by id in a given root view, stores them in BiddingFragment's
 * fields, and hooks six of them to the fragment's single onViewClicked handler. The constructor
 * does all the binding at once, and unbind reverses it by nulling every field it filled and
 * detaching the listeners it set. The numbered view fields exist only so unbind can still reach
 * the clickable views after the fragment's own fields are cleared. Each instance can be unbound
 * once.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;

public class BiddingFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private BiddingFragment target;

  /**
   * Kept for unbind: the tv_sort view, whose click listener holds a reference to the fragment.
   */
  private View view2131232189;

  private View view2131232134;

  private View view2131231807;

  private View view2131231978;

  private View view2131231285;

  private View view2131231377;

  /**
   * Runs on the UI thread with the inflated root as source. Each findRequired call throws, naming
   * the field from its description string, if the id is missing or the view has another type, so a
   * layout that drops any of these ids breaks the binding.
   */
  @UiThread
  public BiddingFragment_ViewBinding(final BiddingFragment target, View source) {
    this.target = target;

    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    target.rcProduct = Utils.findRequiredViewAsType(source, R.id.rc_product, "field 'rcProduct'", RecyclerView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // Shared temporary: each clickable view is fetched once, untyped, so the same instance can be
    // cast into the field, saved for unbind and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_sort, "field 'tvSort' and method 'onViewClicked'");
    target.tvSort = Utils.castView(view, R.id.tv_sort, "field 'tvSort'", TextView.class);
    view2131232189 = view;
    // The debouncing listener drops a click that comes right after another, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method with the clicked view, so onViewClicked has to
        // branch on the view's id.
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
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tvFilter' and method 'onViewClicked'");
    target.tvFilter = Utils.castView(view, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    view2131231978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These image views and the text field only get fields; no listener is attached to them.
    target.imgSort = Utils.findRequiredViewAsType(source, R.id.img_sort, "field 'imgSort'", ImageView.class);
    target.imgPriceType = Utils.findRequiredViewAsType(source, R.id.img_price_type, "field 'imgPriceType'", ImageView.class);
    target.imgBond = Utils.findRequiredViewAsType(source, R.id.img_bond, "field 'imgBond'", ImageView.class);
    target.imgUpBond = Utils.findRequiredViewAsType(source, R.id.img_up_bond, "field 'imgUpBond'", ImageView.class);
    target.edProductName = Utils.findRequiredViewAsType(source, R.id.ed_product_name, "field 'edProductName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.lin_hailiang, "field 'linHailiang' and method 'onViewClicked'");
    target.linHailiang = Utils.castView(view, R.id.lin_hailiang, "field 'linHailiang'", LinearLayout.class);
    view2131231285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_xitong, "field 'linXitong' and method 'onViewClicked'");
    target.linXitong = Utils.castView(view, R.id.lin_xitong, "field 'linXitong'", LinearLayout.class);
    view2131231377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loadingTip = Utils.findRequiredViewAsType(source, R.id.loadingtip, "field 'loadingTip'", LoadingTip.class);
  }

  /**
   * CallSuper makes a subclass that overrides unbind still run this cleanup.
   */
  @Override
  @CallSuper
  public void unbind() {
    BiddingFragment target = this.target;
    // A second call throws instead of doing nothing, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llFilter = null;
    target.rcProduct = null;
    target.appBarLayout = null;
    target.mRefreshLayout = null;
    target.tvSort = null;
    target.tvPriceType = null;
    target.tvBond = null;
    target.tvFilter = null;
    target.imgSort = null;
    target.imgPriceType = null;
    target.imgBond = null;
    target.imgUpBond = null;
    target.edProductName = null;
    target.linHailiang = null;
    target.linXitong = null;
    target.loadingTip = null;

    // Listeners are removed through the saved views, not the fragment fields, which were just
    // nulled; this drops each listener's captured reference to the fragment.
    view2131232189.setOnClickListener(null);
    view2131232189 = null;
    view2131232134.setOnClickListener(null);
    view2131232134 = null;
    view2131231807.setOnClickListener(null);
    view2131231807 = null;
    view2131231978.setOnClickListener(null);
    view2131231978 = null;
    view2131231285.setOnClickListener(null);
    view2131231285 = null;
    view2131231377.setOnClickListener(null);
    view2131231377 = null;
  }
}
