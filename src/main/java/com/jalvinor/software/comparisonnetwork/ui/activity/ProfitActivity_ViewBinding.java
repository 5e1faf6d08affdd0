/*
 * Wires ProfitActivity's annotated fields to views in a layout and routes clicks on the five range
 * tabs to onViewClicked; unbind undoes all of it. Every lookup is required, so the constructor
 * succeeds only once the layout holding these ids is in place. unbind can run only once per
 * binding.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jalvinor.software.comparisonnetwork.R;

public class ProfitActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private ProfitActivity target;

  /**
   * The tab views are kept here so unbind can detach their listeners after the activity's fields
   * have been nulled.
   */
  private View tvM1View;
  private View tvM3View;
  private View tvM6View;
  private View tvTimeView;
  private View tvAllView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's hierarchy can
   * be found.
   */
  @UiThread
  public ProfitActivity_ViewBinding(ProfitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfitActivity_ViewBinding(final ProfitActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw, quoting the field description, when the id is missing or the view
    // has the wrong type, rather than leaving a null field.
    target.linBack = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'linBack'", LinearLayout.class);
    target.tvWebTittle = Utils.findRequiredViewAsType(source, R.id.tv_web_tittle, "field 'tvWebTittle'", TextView.class);
    target.tvTotalAwardAmount = Utils.findRequiredViewAsType(source, R.id.tv_totalAwardAmount, "field 'tvTotalAwardAmount'", TextView.class);
    target.tvUnBalanceAmount = Utils.findRequiredViewAsType(source, R.id.tv_unBalanceAmount, "field 'tvUnBalanceAmount'", TextView.class);
    target.tvTotalUserQty = Utils.findRequiredViewAsType(source, R.id.tv_totalUserQty, "field 'tvTotalUserQty'", TextView.class);
    target.tvTotalOrderQty = Utils.findRequiredViewAsType(source, R.id.tv_totalOrderQty, "field 'tvTotalOrderQty'", TextView.class);
    target.tvTotalTradeQty = Utils.findRequiredViewAsType(source, R.id.tv_totalTradeQty, "field 'tvTotalTradeQty'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Each tab view is found, cast into its field, stored for unbind, and given a debouncing
    // listener so that rapid repeated taps don't each start a new fetch.
    view = Utils.findRequiredView(source, R.id.tv_m1, "field 'tvM1' and method 'onViewClicked'");
    target.tvM1 = Utils.castView(view, R.id.tv_m1, "field 'tvM1'", TextView.class);
    tvM1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_m3, "field 'tvM3' and method 'onViewClicked'");
    target.tvM3 = Utils.castView(view, R.id.tv_m3, "field 'tvM3'", TextView.class);
    tvM3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_m6, "field 'tvM6' and method 'onViewClicked'");
    target.tvM6 = Utils.castView(view, R.id.tv_m6, "field 'tvM6'", TextView.class);
    tvM6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The underline views are plain Views, so an uncast required lookup is enough.
    target.viewAll = Utils.findRequiredView(source, R.id.view_all, "field 'viewAll'");
    target.view1 = Utils.findRequiredView(source, R.id.view_1, "field 'view1'");
    target.view3 = Utils.findRequiredView(source, R.id.view_3, "field 'view3'");
    target.view6 = Utils.findRequiredView(source, R.id.view_6, "field 'view6'");
    target.viewTime = Utils.findRequiredView(source, R.id.view_time, "field 'viewTime'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitActivity target = this.target;
    // A second call fails here, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linBack = null;
    target.tvWebTittle = null;
    target.tvTotalAwardAmount = null;
    target.tvUnBalanceAmount = null;
    target.tvTotalUserQty = null;
    target.tvTotalOrderQty = null;
    target.tvTotalTradeQty = null;
    target.refreshLayout = null;
    target.tvM1 = null;
    target.tvM3 = null;
    target.tvM6 = null;
    target.tvTime = null;
    target.tvAll = null;
    target.viewAll = null;
    target.view1 = null;
    target.view3 = null;
    target.view6 = null;
    target.viewTime = null;

    // Removing the listeners drops their references to the activity held through the anonymous
    // classes.
    tvM1View.setOnClickListener(null);
    tvM1View = null;
    tvM3View.setOnClickListener(null);
    tvM3View = null;
    tvM6View.setOnClickListener(null);
    tvM6View = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    tvAllView.setOnClickListener(null);
    tvAllView = null;
  }
}
