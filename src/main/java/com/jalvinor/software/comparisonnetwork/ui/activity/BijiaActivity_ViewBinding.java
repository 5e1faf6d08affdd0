/*
 * Binds eleven views of BijiaActivity's layout into its fields when constructed, and nulls them
 * again in unbind. No listeners are attached here, so BijiaActivity wires all clicks itself.
 * unbind clears the target first and throws if called again.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvinor.software.comparisonnetwork.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BijiaActivity_ViewBinding implements Unbinder {
  private BijiaActivity target;

  /**
   * Uses the activity window's decor view as the root for every id lookup.
   */
  @UiThread
  public BijiaActivity_ViewBinding(BijiaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BijiaActivity_ViewBinding(BijiaActivity target, View source) {
    this.target = target;

    // Each lookup throws at construction if the id is missing or the view has another class,
    // naming the field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    target.ivSX = Utils.findRequiredViewAsType(source, R.id.iv_sx, "field 'ivSX'", ImageView.class);
    target.magicIndicatorTitle = Utils.findRequiredViewAsType(source, R.id.magic_indicator_title, "field 'magicIndicatorTitle'", MagicIndicator.class);
    target.ivDate = Utils.findRequiredViewAsType(source, R.id.iv_date, "field 'ivDate'", ImageView.class);
    target.tvDateOne = Utils.findRequiredViewAsType(source, R.id.tv_date_one, "field 'tvDateOne'", TextView.class);
    target.tvDateTwo = Utils.findRequiredViewAsType(source, R.id.tv_date_two, "field 'tvDateTwo'", TextView.class);
    target.tvDateThree = Utils.findRequiredViewAsType(source, R.id.tv_date_three, "field 'tvDateThree'", TextView.class);
    target.ivShuaixuan = Utils.findRequiredViewAsType(source, R.id.iv_shuaixuan, "field 'ivShuaixuan'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.lintop = Utils.findRequiredViewAsType(source, R.id.lin_top, "field 'lintop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BijiaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvPublish = null;
    target.ivSX = null;
    target.magicIndicatorTitle = null;
    target.ivDate = null;
    target.tvDateOne = null;
    target.tvDateTwo = null;
    target.tvDateThree = null;
    target.ivShuaixuan = null;
    target.ivBack = null;
    target.lintop = null;
  }
}
