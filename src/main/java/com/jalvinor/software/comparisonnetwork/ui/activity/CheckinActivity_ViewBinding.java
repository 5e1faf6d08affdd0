/*
 * Attaches CheckinActivity's calendar view and wires clicks on root_layout to hide() and on
 * btn_checkin to checkin(). Both use debouncing listeners, which ignore rapid repeat taps. The two
 * clickable views are kept so unbind can detach their listeners.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sch.calendar.CalendarView;
import com.jalvinor.software.comparisonnetwork.R;

public class CheckinActivity_ViewBinding implements Unbinder {
  private CheckinActivity target;

  /**
   * Kept only so that unbind can remove the listener set on root_layout.
   */
  private View view2131231628;

  private View view2131230827;

  @UiThread
  public CheckinActivity_ViewBinding(CheckinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckinActivity_ViewBinding(final CheckinActivity target, View source) {
    this.target = target;

    View view;
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", CalendarView.class);
    view = Utils.findRequiredView(source, R.id.root_layout, "method 'hide'");
    view2131231628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hide();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_checkin, "method 'checkin'");
    view2131230827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped button on to checkin.
        target.checkin(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckinActivity target = this.target;
    // Calling unbind a second time throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarView = null;

    // Removing the listeners stops later taps from calling into an activity whose bindings are
    // cleared.
    view2131231628.setOnClickListener(null);
    view2131231628 = null;
    view2131230827.setOnClickListener(null);
    view2131230827 = null;
  }
}
