/*
 * Connects CompairActivity's twelve view fields to the views in its layout by id, and clears them
 * again. The one-argument constructor searches from the window's decor view. The two-argument
 * constructor looks up each id under the given root and requires the view to exist and match the
 * field's type. unbind sets the fields back to null and may run only once.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvinor.software.comparisonnetwork.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CompairActivity_ViewBinding implements Unbinder {
  private CompairActivity target;

  @UiThread
  public CompairActivity_ViewBinding(CompairActivity target) {
    // The decor view spans the whole window, so ids anywhere in the content layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompairActivity_ViewBinding(CompairActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class; the quoted
    // field name goes into that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    target.ivSX = Utils.findRequiredViewAsType(source, R.id.iv_sx, "field 'ivSX'", ImageView.class);
    target.magicIndicatorTitle = Utils.findRequiredViewAsType(source, R.id.magic_indicator_title, "field 'magicIndicatorTitle'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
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
    CompairActivity target = this.target;
    // target is cleared before the fields, so a second unbind call fails this check and throws
    // instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once unbound.
    target.tvTitle = null;
    target.tvPublish = null;
    target.ivSX = null;
    target.magicIndicatorTitle = null;
    target.viewPager = null;
    target.ivDate = null;
    target.tvDateOne = null;
    target.tvDateTwo = null;
    target.tvDateThree = null;
    target.ivShuaixuan = null;
    target.ivBack = null;
    target.lintop = null;
  }
}
