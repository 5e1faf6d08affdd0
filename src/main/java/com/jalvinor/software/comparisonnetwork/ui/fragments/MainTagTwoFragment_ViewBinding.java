/*
 * Connects a MainTagTwoFragment to the views of its layout. The constructor looks up each view by
 * id in source, casts it, stores it in the fragment's field, and gives the five address-tag
 * containers debounced click listeners that forward to the fragment's onClick. Those five views
 * are also kept here so unbind can later detach their listeners. unbind clears every field the
 * constructor set, and calling it a second time throws.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.jalvinor.software.comparisonnetwork.widget.RichText;

public class MainTagTwoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It becomes null in unbind, which is how a repeated unbind is
   * detected.
   */
  private MainTagTwoFragment target;

  /**
   * Kept only so unbind can remove the click listener, because the fragment's own reTag fields are
   * nulled before the listeners are removed.
   */
  private View reTag1View;
  private View reTag2View;
  private View reTag3View;
  private View reTag4View;
  private View reTag5View;

  @UiThread
  public MainTagTwoFragment_ViewBinding(final MainTagTwoFragment target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the quoted field when the id is missing
    // from source or the view has another type, so a layout change fails at bind time rather than
    // as a later null.
    target.mRcNow = Utils.findRequiredViewAsType(source, R.id.rc_now, "field 'mRcNow'", RecyclerView.class);
    target.addressTag1 = Utils.findRequiredViewAsType(source, R.id.address_tag1, "field 'addressTag1'", TextView.class);
    target.addressTag2 = Utils.findRequiredViewAsType(source, R.id.address_tag2, "field 'addressTag2'", TextView.class);
    target.addressTag3 = Utils.findRequiredViewAsType(source, R.id.address_tag3, "field 'addressTag3'", TextView.class);
    target.addressTag4 = Utils.findRequiredViewAsType(source, R.id.address_tag4, "field 'addressTag4'", TextView.class);
    target.rtTitle = Utils.findRequiredViewAsType(source, R.id.rt_now_price_title, "field 'rtTitle'", RichText.class);
    target.addressTag5 = Utils.findRequiredViewAsType(source, R.id.address_tag5, "field 'addressTag5'", TextView.class);
    target.rcAreaState = Utils.findRequiredViewAsType(source, R.id.rc_area_state, "field 'rcAreaState'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", JudgeNestedScrollView.class);
    // The view is looked up once and used for both the field cast and the listener. That is why
    // the description names the onClick method as well.
    View view = Utils.findRequiredView(source, R.id.re_address_tag1, "field 'reTag1' and method 'onClick'");
    target.reTag1 = Utils.castView(view, R.id.re_address_tag1, "field 'reTag1'", RelativeLayout.class);
    reTag1View = view;
    // All five tag containers share the fragment's onClick, which receives the clicked view and so
    // can tell them apart. The debouncing wrapper filters rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_address_tag2, "field 'reTag2' and method 'onClick'");
    target.reTag2 = Utils.castView(view, R.id.re_address_tag2, "field 'reTag2'", RelativeLayout.class);
    reTag2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_address_tag3, "field 'reTag3' and method 'onClick'");
    target.reTag3 = Utils.castView(view, R.id.re_address_tag3, "field 'reTag3'", RelativeLayout.class);
    reTag3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_address_tag4, "field 'reTag4' and method 'onClick'");
    target.reTag4 = Utils.castView(view, R.id.re_address_tag4, "field 'reTag4'", RelativeLayout.class);
    reTag4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_address_tag5, "field 'reTag5' and method 'onClick'");
    target.reTag5 = Utils.castView(view, R.id.re_address_tag5, "field 'reTag5'", RelativeLayout.class);
    reTag5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loadingTip = Utils.findRequiredViewAsType(source, R.id.loadingtip, "field 'loadingTip'", LoadingTip.class);
    target.lin_bottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'lin_bottom'", LinearLayout.class);
    target.lin_bottom_empty = Utils.findRequiredViewAsType(source, R.id.lin_bottom_empty, "field 'lin_bottom_empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTagTwoFragment target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means the binding stays marked as cleared even if a later step throws.
    this.target = null;

    target.mRcNow = null;
    target.addressTag1 = null;
    target.addressTag2 = null;
    target.addressTag3 = null;
    target.addressTag4 = null;
    target.rtTitle = null;
    target.addressTag5 = null;
    target.rcAreaState = null;
    target.scrollView = null;
    target.reTag1 = null;
    target.reTag2 = null;
    target.reTag3 = null;
    target.reTag4 = null;
    target.reTag5 = null;
    target.refreshLayout = null;
    target.loadingTip = null;
    target.lin_bottom = null;
    target.lin_bottom_empty = null;

    // Removing the listeners stops these views from keeping the fragment reachable through the
    // anonymous listeners, which capture target.
    reTag1View.setOnClickListener(null);
    reTag1View = null;
    reTag2View.setOnClickListener(null);
    reTag2View = null;
    reTag3View.setOnClickListener(null);
    reTag3View = null;
    reTag4View.setOnClickListener(null);
    reTag4View = null;
    reTag5View.setOnClickListener(null);
    reTag5View = null;
  }
}
