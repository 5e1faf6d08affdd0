/*
 * Binds the views of a CompairTagTwo2SubFragment's layout. The constructor finds each required
 * child view of source by resource id and stores it in the matching field of the fragment. unbind
 * later clears those fields again. The constructor must run after the layout view exists. unbind
 * works only once per binding, because it drops its own target reference before it clears
 * anything.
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

import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;
import com.jalvinor.software.comparisonnetwork.widget.RichText;

public class CompairTagTwo2SubFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value here means the bindings are already
   * released.
   */
  private CompairTagTwo2SubFragment target;

  @UiThread
  public CompairTagTwo2SubFragment_ViewBinding(CompairTagTwo2SubFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if source has no view with that id or the view
    // is not of the requested class. A layout change that drops or retypes one of these views
    // therefore fails at binding time, not at first use.
    target.rcType = Utils.findRequiredViewAsType(source, R.id.rc_type, "field 'rcType'", RecyclerView.class);
    target.rcKind = Utils.findRequiredViewAsType(source, R.id.rc_kind, "field 'rcKind'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", JudgeNestedScrollView.class);
    target.ivChoiceAddress = Utils.findRequiredViewAsType(source, R.id.iv_choice_address, "field 'ivChoiceAddress'", ImageView.class);
    target.tvChoiceAddress = Utils.findRequiredViewAsType(source, R.id.tv_choice_address, "field 'tvChoiceAddress'", TextView.class);
    target.linSearch = Utils.findRequiredViewAsType(source, R.id.lin_compare_sub_one_search, "field 'linSearch'", LinearLayout.class);
    target.linaddress = Utils.findRequiredViewAsType(source, R.id.lin_address, "field 'linaddress'", LinearLayout.class);
    target.linDate = Utils.findRequiredViewAsType(source, R.id.lin_compare_sub_one_date, "field 'linDate'", LinearLayout.class);
    target.linMore = Utils.findRequiredViewAsType(source, R.id.lin_more, "field 'linMore'", LinearLayout.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", RichText.class);
    target.btnStartCompair = Utils.findRequiredViewAsType(source, R.id.btn_start_compair, "field 'btnStartCompair'", Button.class);
    target.tvGkName = Utils.findRequiredViewAsType(source, R.id.tv_gk_name, "field 'tvGkName'", TextView.class);
    target.tvdate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvdate'", TextView.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    target.etKeyWord = Utils.findRequiredViewAsType(source, R.id.et_key_word, "field 'etKeyWord'", EditText.class);
    target.linGk = Utils.findRequiredViewAsType(source, R.id.lin_gangkou, "field 'linGk'", LinearLayout.class);
    target.linFbXt = Utils.findRequiredViewAsType(source, R.id.lin_fb_xt, "field 'linFbXt'", LinearLayout.class);
    target.linFbHl = Utils.findRequiredViewAsType(source, R.id.lin_fb_hl, "field 'linFbHl'", LinearLayout.class);
    target.linTwoSub = Utils.findRequiredViewAsType(source, R.id.lin_two_sub, "field 'linTwoSub'", LinearLayout.class);
    // This is the only view bound as a plain View, with no type check. Whatever view class sits at
    // that id is accepted.
    target.ivGkLine = Utils.findRequiredView(source, R.id.iv_gkline, "field 'ivGkLine'");
    target.tvNameOne = Utils.findRequiredViewAsType(source, R.id.tv_name_one, "field 'tvNameOne'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target to a local and nulling the field first means a repeated unbind reaches
    // the check below and throws. Without that, it would run silently a second time.
    CompairTagTwo2SubFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the fragment from holding views of a layout that is being
    // torn down. Any later access to these fields in the fragment sees null.
    target.rcType = null;
    target.rcKind = null;
    target.scrollView = null;
    target.ivChoiceAddress = null;
    target.tvChoiceAddress = null;
    target.linSearch = null;
    target.linaddress = null;
    target.linDate = null;
    target.linMore = null;
    target.tvMore = null;
    target.btnStartCompair = null;
    target.tvGkName = null;
    target.tvdate = null;
    target.etNumber = null;
    target.etKeyWord = null;
    target.linGk = null;
    target.linFbXt = null;
    target.linFbHl = null;
    target.linTwoSub = null;
    target.ivGkLine = null;
    target.tvNameOne = null;
  }
}
