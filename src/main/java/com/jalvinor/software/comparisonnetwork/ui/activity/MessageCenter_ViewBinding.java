/*
 * Binds two LinearLayout fields of a MessageCenter activity to their views by id and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, and unbind works
 * only once.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvinor.software.comparisonnetwork.R;

public class MessageCenter_ViewBinding implements Unbinder {
  private MessageCenter target;

  @UiThread
  public MessageCenter_ViewBinding(MessageCenter target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageCenter_ViewBinding(MessageCenter target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a LinearLayout, and
    // puts the quoted field name into that error.
    target.linSystemMessage = Utils.findRequiredViewAsType(source, R.id.lin_system_message, "field 'linSystemMessage'", LinearLayout.class);
    target.linBidMessage = Utils.findRequiredViewAsType(source, R.id.lin_bid_message, "field 'linBidMessage'", LinearLayout.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCenter target = this.target;
    // Because target is nulled right after this check, a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linSystemMessage = null;
    target.linBidMessage = null;
  }
}
