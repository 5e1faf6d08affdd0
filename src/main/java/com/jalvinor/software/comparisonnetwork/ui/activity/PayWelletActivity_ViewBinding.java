/*
 * Butter Knife binding for PayWelletActivity. The constructors look up the pay-button and amount
 * TextViews by id in a source view, which defaults to the window's decor view, and assign them to
 * the activity's fields. unbind clears those fields and its own target, so a second call throws
 * IllegalStateException.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvinor.software.comparisonnetwork.R;

public class PayWelletActivity_ViewBinding implements Unbinder {
  private PayWelletActivity target;

  @UiThread
  public PayWelletActivity_ViewBinding(PayWelletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayWelletActivity_ViewBinding(PayWelletActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or is not a TextView, and puts the quoted
    // field name in its message.
    target.tvCommitPay = Utils.findRequiredViewAsType(source, R.id.tv_commit_pay, "field 'tvCommitPay'", TextView.class);
    target.tvCommitMoney = Utils.findRequiredViewAsType(source, R.id.tv_commit_money, "field 'tvCommitMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayWelletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommitPay = null;
    target.tvCommitMoney = null;
  }
}
