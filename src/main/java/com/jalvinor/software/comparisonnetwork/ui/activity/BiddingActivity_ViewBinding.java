/*
 * Looks up the views of BiddingActivity's layout, stores them in the activity's fields, and sends
 * clicks on six of them to the activity's single onViewClicked method. Both constructors do all
 * the binding at once; the one-argument form searches the window's decor view. The six clickable
 * views are also kept in this object's own fields. That lets unbind detach their listeners after
 * it has nulled the activity's fields. unbind must be called at most once, and afterwards the
 * activity's bound fields are null.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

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

public class BiddingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value to detect a second call.
   */
  private BiddingActivity target;

  /**
   * Each clickable view is held here as well as in the activity, so unbind can still reach it and
   * remove its listener.
   */
  private View viewtvSort;

  private View viewtvPriceType;

  private View viewtvBond;

  private View viewtvFilter;

  private View viewlinHailiang;

  private View viewlinXitong;

  @UiThread
  public BiddingActivity_ViewBinding(BiddingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup uses the Butter Knife required-view helpers, so a missing id or a view of the
   * wrong class throws right away. The quoted description ends up in that exception message.
   */
  @UiThread
  public BiddingActivity_ViewBinding(final BiddingActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view. It is assigned from findRequiredView and then
    // cast, so the same View object goes to the activity field, the keep-alive field and the
    // listener.
    View view;
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    target.rcProduct = Utils.findRequiredViewAsType(source, R.id.rc_product, "field 'rcProduct'", RecyclerView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // The description names both the field and onViewClicked, so a failed lookup reports both
    // bindings that rely on this id.
    view = Utils.findRequiredView(source, R.id.tv_sort, "field 'tvSort' and method 'onViewClicked'");
    target.tvSort = Utils.castView(view, R.id.tv_sort, "field 'tvSort'", TextView.class);
    viewtvSort = view;
    // Butter Knife's DebouncingOnClickListener collapses rapid repeated clicks into one. The
    // clicked view is passed through unchanged, so onViewClicked must tell the six sources apart
    // by the view or its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_price_type, "field 'tvPriceType' and method 'onViewClicked'");
    target.tvPriceType = Utils.castView(view, R.id.tv_price_type, "field 'tvPriceType'", TextView.class);
    viewtvPriceType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bond, "field 'tvBond' and method 'onViewClicked'");
    target.tvBond = Utils.castView(view, R.id.tv_bond, "field 'tvBond'", TextView.class);
    viewtvBond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tvFilter' and method 'onViewClicked'");
    target.tvFilter = Utils.castView(view, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    viewtvFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These image and edit views are bound as fields only and get no listener, so unbind does not
    // touch them beyond nulling.
    target.imgSort = Utils.findRequiredViewAsType(source, R.id.img_sort, "field 'imgSort'", ImageView.class);
    target.imgPriceType = Utils.findRequiredViewAsType(source, R.id.img_price_type, "field 'imgPriceType'", ImageView.class);
    target.imgBond = Utils.findRequiredViewAsType(source, R.id.img_bond, "field 'imgBond'", ImageView.class);
    target.imgUpBond = Utils.findRequiredViewAsType(source, R.id.img_up_bond, "field 'imgUpBond'", ImageView.class);
    target.edProductName = Utils.findRequiredViewAsType(source, R.id.ed_product_name, "field 'edProductName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.lin_hailiang, "field 'linHailiang' and method 'onViewClicked'");
    target.linHailiang = Utils.castView(view, R.id.lin_hailiang, "field 'linHailiang'", LinearLayout.class);
    viewlinHailiang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_xitong, "field 'linXitong' and method 'onViewClicked'");
    target.linXitong = Utils.castView(view, R.id.lin_xitong, "field 'linXitong'", LinearLayout.class);
    viewlinXitong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loadingTip = Utils.findRequiredViewAsType(source, R.id.loadingtip, "field 'loadingTip'", LoadingTip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BiddingActivity target = this.target;
    // A second call fails loudly instead of silently dereferencing nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so a failure later in this method still counts as
    // unbound.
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

    // The anonymous listeners capture the final target parameter. Removing them breaks the
    // view-to-listener-to-activity reference chain.
    viewtvSort.setOnClickListener(null);
    viewtvSort = null;
    viewtvPriceType.setOnClickListener(null);
    viewtvPriceType = null;
    viewtvBond.setOnClickListener(null);
    viewtvBond = null;
    viewtvFilter.setOnClickListener(null);
    viewtvFilter = null;
    viewlinHailiang.setOnClickListener(null);
    viewlinHailiang = null;
    viewlinXitong.setOnClickListener(null);
    viewlinXitong = null;
  }
}
