/*
 * ButterKnife binding for MyTwoClass: the constructors find btnchange in the given view tree and
 * route its clicks to target.onClick, and unbind detaches that listener and drops the references.
 * unbind may be called only once; a second call throws because target is already null.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvinor.software.comparisonnetwork.R;

public class MyTwoClass_ViewBinding implements Unbinder {
  private MyTwoClass target;

  private View btnchangeView;

  @UiThread
  public MyTwoClass_ViewBinding(MyTwoClass target) {
    // Uses the window's decor view as the search root, so btnchange is found anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTwoClass_ViewBinding(final MyTwoClass target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnchange, "method 'onClick'");
    btnchangeView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession before
    // forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTwoClass target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnchangeView.setOnClickListener(null);
    btnchangeView = null;
  }
}
