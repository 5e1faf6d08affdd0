/*
 * Binds ZhaoBiaoAndJInbiaoActivity's views in the ButterKnife style. The constructor looks up the
 * frame and both labels in the source view, assigns them to the activity's fields, and attaches
 * debounced click listeners that forward to onViewClicked. unbind clears those fields and
 * listeners and throws if called a second time.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvinor.software.comparisonnetwork.R;

public class ZhaoBiaoAndJInbiaoActivity_ViewBinding implements Unbinder {
  private ZhaoBiaoAndJInbiaoActivity target;

  /**
   * Holds the tv_collage view so unbind can remove its listener.
   */
  private View view2131231877;

  private View view2131231794;

  @UiThread
  public ZhaoBiaoAndJInbiaoActivity_ViewBinding(ZhaoBiaoAndJInbiaoActivity target) {
    // Uses the window's decor view as the search root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhaoBiaoAndJInbiaoActivity_ViewBinding(final ZhaoBiaoAndJInbiaoActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail if a view is missing or has the wrong type; the description string
    // names the field in that message.
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_collage, "field 'tvCollage' and method 'onViewClicked'");
    target.tvCollage = Utils.castView(view, R.id.tv_collage, "field 'tvCollage'", TextView.class);
    view2131231877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bidding, "field 'tvBidding' and method 'onViewClicked'");
    target.tvBidding = Utils.castView(view, R.id.tv_bidding, "field 'tvBidding'", TextView.class);
    view2131231794 = view;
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
    ZhaoBiaoAndJInbiaoActivity target = this.target;
    // target is cleared on the first call, so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl = null;
    target.tvCollage = null;
    target.tvBidding = null;

    // Removing the listeners drops their captured reference to the activity along with the field
    // references.
    view2131231877.setOnClickListener(null);
    view2131231877 = null;
    view2131231794.setOnClickListener(null);
    view2131231794 = null;
  }
}
