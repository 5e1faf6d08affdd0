/*
 * ButterKnife binding for the fragment. The constructor looks up each of its 15 views by id in the
 * given root view and assigns them to the fragment's package-visible fields. unbind sets those
 * fields back to null and refuses a second call.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;
import com.jalvinor.software.comparisonnetwork.widget.RichText;

public class CompairTagSubWuZiFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private CompairTagSubWuZiFragment target;

  @UiThread
  public CompairTagSubWuZiFragment_ViewBinding(CompairTagSubWuZiFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is missing from
    // source or the view is of another type.
    target.rcType = Utils.findRequiredViewAsType(source, R.id.rc_type, "field 'rcType'", RecyclerView.class);
    target.rcKind = Utils.findRequiredViewAsType(source, R.id.rc_kind, "field 'rcKind'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", JudgeNestedScrollView.class);
    target.linMore = Utils.findRequiredViewAsType(source, R.id.lin_more, "field 'linMore'", LinearLayout.class);
    target.linMoreDefault = Utils.findRequiredViewAsType(source, R.id.lin_more_defalut, "field 'linMoreDefault'", LinearLayout.class);
    target.tvNameOne = Utils.findRequiredViewAsType(source, R.id.tv_name_one, "field 'tvNameOne'", TextView.class);
    target.tvChoiceAddress = Utils.findRequiredViewAsType(source, R.id.tv_choice_address, "field 'tvChoiceAddress'", TextView.class);
    target.btnStartCompair = Utils.findRequiredViewAsType(source, R.id.btn_start_compair, "field 'btnStartCompair'", Button.class);
    target.tvMoreOne = Utils.findRequiredViewAsType(source, R.id.tv_more_one, "field 'tvMoreOne'", RichText.class);
    target.ivChoiceAddress = Utils.findRequiredViewAsType(source, R.id.iv_choice_address, "field 'ivChoiceAddress'", ImageView.class);
    target.linFbXt = Utils.findRequiredViewAsType(source, R.id.lin_fb_xt, "field 'linFbXt'", LinearLayout.class);
    target.linFbHl = Utils.findRequiredViewAsType(source, R.id.lin_fb_hl, "field 'linFbHl'", LinearLayout.class);
    target.linAddress = Utils.findRequiredViewAsType(source, R.id.lin_address, "field 'linAddress'", LinearLayout.class);
    target.linBottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'linBottom'", LinearLayout.class);
    target.bannerHome = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'bannerHome'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompairTagSubWuZiFragment target = this.target;
    // A second unbind call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call sees the bindings as released.
    this.target = null;

    // Nulling each field drops the fragment's references to the destroyed view hierarchy.
    target.rcType = null;
    target.rcKind = null;
    target.scrollView = null;
    target.linMore = null;
    target.linMoreDefault = null;
    target.tvNameOne = null;
    target.tvChoiceAddress = null;
    target.btnStartCompair = null;
    target.tvMoreOne = null;
    target.ivChoiceAddress = null;
    target.linFbXt = null;
    target.linFbHl = null;
    target.linAddress = null;
    target.linBottom = null;
    target.bannerHome = null;
  }
}
