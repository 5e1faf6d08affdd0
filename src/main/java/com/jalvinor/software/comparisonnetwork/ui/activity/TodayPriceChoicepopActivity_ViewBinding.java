/*
 * Connects the choice-pop activity's layout views to its fields through ButterKnife and sends taps
 * on two views to its onClickView handler. The one-argument constructor uses the activity's window
 * decor view as the lookup root. The two-argument constructor does every lookup, cast and listener
 * setup. unbind reverses this once: it nulls the activity's view fields, detaches both listeners,
 * and throws if it is called a second time.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvinor.software.comparisonnetwork.R;

public class TodayPriceChoicepopActivity_ViewBinding implements Unbinder {
  private TodayPriceChoicepopActivity target;

  /**
   * Kept so unbind can detach the listener set on lin_root.
   */
  private View view2131231354;

  /**
   * Kept for the same reason for lin_filter_send_address, which is bound only for clicks and has
   * no field on the activity.
   */
  private View view2131231277;

  @UiThread
  public TodayPriceChoicepopActivity_ViewBinding(TodayPriceChoicepopActivity target) {
    // Lookups start at the decor view, so the content view must already be set or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TodayPriceChoicepopActivity_ViewBinding(final TodayPriceChoicepopActivity target,
      View source) {
    this.target = target;

    View view;
    target.lincategoryRoot = Utils.findRequiredViewAsType(source, R.id.lin_category_root, "field 'lincategoryRoot'", LinearLayout.class);
    target.tvSeadArea = Utils.findRequiredViewAsType(source, R.id.tv_sean_area, "field 'tvSeadArea'", TextView.class);
    target.rvCategoryGangkou = Utils.findRequiredViewAsType(source, R.id.rc_category_gangkou, "field 'rvCategoryGangkou'", RecyclerView.class);
    target.linShowSendAddress = Utils.findRequiredViewAsType(source, R.id.lin_show_sendaddress, "field 'linShowSendAddress'", LinearLayout.class);
    target.linShowgangkou = Utils.findRequiredViewAsType(source, R.id.lin_gangkou_show, "field 'linShowgangkou'", LinearLayout.class);
    // One lookup serves both the field and the click handler, and castView then checks that the
    // view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.lin_root, "field 'linRoot' and method 'onClickView'");
    target.linRoot = Utils.castView(view, R.id.lin_root, "field 'linRoot'", LinearLayout.class);
    view2131231354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_filter_send_address, "method 'onClickView'");
    view2131231277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TodayPriceChoicepopActivity target = this.target;
    // Stops a second unbind, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lincategoryRoot = null;
    target.tvSeadArea = null;
    target.rvCategoryGangkou = null;
    target.linShowSendAddress = null;
    target.linShowgangkou = null;
    target.linRoot = null;

    // Removing the listeners drops the views' hold on the anonymous listeners, which capture
    // target.
    view2131231354.setOnClickListener(null);
    view2131231354 = null;
    view2131231277.setOnClickListener(null);
    view2131231277 = null;
  }
}
