/*
 * Looks up seventeen views by ID inside a given root view and stores each one into the matching
 * field of a CompairTagTwoSubFragment, then clears those fields again on unbind. The constructor
 * does all lookups at once, so the layout must already be inflated into source when it runs.
 * unbind works only once per binding: the first call nulls target, and any later call throws.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;
import com.jalvinor.software.comparisonnetwork.widget.RichText;

public class CompairTagTwoSubFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; null afterwards marks the binding as
   * cleared.
   */
  private CompairTagTwoSubFragment target;

  @UiThread
  public CompairTagTwoSubFragment_ViewBinding(CompairTagTwoSubFragment target, View source) {
    this.target = target;

    // Every lookup is required: Utils.findRequiredViewAsType fails if the ID is absent from source
    // or the view is not of the given class, and the quoted field name goes into that error
    // message.
    target.rcType = Utils.findRequiredViewAsType(source, R.id.rc_type, "field 'rcType'", RecyclerView.class);
    target.rcKind = Utils.findRequiredViewAsType(source, R.id.rc_kind, "field 'rcKind'", RecyclerView.class);
    target.ivChoiceAddress = Utils.findRequiredViewAsType(source, R.id.iv_choice_address, "field 'ivChoiceAddress'", ImageView.class);
    target.tvChoiceAddress = Utils.findRequiredViewAsType(source, R.id.tv_choice_address, "field 'tvChoiceAddress'", TextView.class);
    target.tvNameOne = Utils.findRequiredViewAsType(source, R.id.tv_name_one, "field 'tvNameOne'", TextView.class);
    // The layout must declare this view as JudgeNestedScrollView itself, not a plain scroll view,
    // or the type check fails.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", JudgeNestedScrollView.class);
    target.linMoreDefault = Utils.findRequiredViewAsType(source, R.id.lin_more_defalut, "field 'linMoreDefault'", LinearLayout.class);
    target.linMore = Utils.findRequiredViewAsType(source, R.id.lin_more, "field 'linMore'", LinearLayout.class);
    target.etKeyWord = Utils.findRequiredViewAsType(source, R.id.et_key_word, "field 'etKeyWord'", EditText.class);
    target.btnStartCompair = Utils.findRequiredViewAsType(source, R.id.btn_start_compair, "field 'btnStartCompair'", Button.class);
    target.tvMoreOne = Utils.findRequiredViewAsType(source, R.id.tv_more_one, "field 'tvMoreOne'", RichText.class);
    target.tvMoreTwo = Utils.findRequiredViewAsType(source, R.id.tv_more_two, "field 'tvMoreTwo'", RichText.class);
    target.linFbXt = Utils.findRequiredViewAsType(source, R.id.lin_fb_xt, "field 'linFbXt'", LinearLayout.class);
    target.linFbHl = Utils.findRequiredViewAsType(source, R.id.lin_fb_hl, "field 'linFbHl'", LinearLayout.class);
    target.linAddress = Utils.findRequiredViewAsType(source, R.id.lin_address, "field 'linAddress'", LinearLayout.class);
    target.bannerHome = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'bannerHome'", Banner.class);
    target.linBottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'linBottom'", LinearLayout.class);
  }

  /**
   * CallSuper means any subclass overriding unbind has to call this version so the fields still
   * get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local so it can be nulled before the fragment's fields are cleared;
    // the null check turns a repeated unbind into an exception instead of a silent no-op.
    CompairTagTwoSubFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the fragment's references to the view tree, so those views
    // are not held after unbind; the fragment must not use these fields after this point.
    target.rcType = null;
    target.rcKind = null;
    target.ivChoiceAddress = null;
    target.tvChoiceAddress = null;
    target.tvNameOne = null;
    target.scrollView = null;
    target.linMoreDefault = null;
    target.linMore = null;
    target.etKeyWord = null;
    target.btnStartCompair = null;
    target.tvMoreOne = null;
    target.tvMoreTwo = null;
    target.linFbXt = null;
    target.linFbHl = null;
    target.linAddress = null;
    target.bannerHome = null;
    target.linBottom = null;
  }
}
