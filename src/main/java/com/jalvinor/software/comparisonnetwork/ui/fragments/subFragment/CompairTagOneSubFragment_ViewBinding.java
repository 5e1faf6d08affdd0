/*
 * Connects the fields of a CompairTagOneSubFragment to twenty-three views found by id under a
 * source view, and clears all of them on unbind. Each lookup fails at construction if its id is
 * missing or the view has the wrong type, and a second unbind throws.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments.subFragment;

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

public class CompairTagOneSubFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while the bindings are live; unbind sets it to null.
   */
  private CompairTagOneSubFragment target;

  @UiThread
  public CompairTagOneSubFragment_ViewBinding(CompairTagOneSubFragment target, View source) {
    this.target = target;

    // The quoted name only appears in the error raised when a required view is missing.
    target.rcType = Utils.findRequiredViewAsType(source, R.id.rc_type, "field 'rcType'", RecyclerView.class);
    target.rcKind = Utils.findRequiredViewAsType(source, R.id.rc_kind, "field 'rcKind'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", JudgeNestedScrollView.class);
    target.ivChoiceAddress = Utils.findRequiredViewAsType(source, R.id.iv_choice_address, "field 'ivChoiceAddress'", ImageView.class);
    target.tvChoiceAddress = Utils.findRequiredViewAsType(source, R.id.tv_choice_address, "field 'tvChoiceAddress'", TextView.class);
    // Several field names differ from their ids, for example linSearch for
    // lin_compare_sub_one_search, so search by id when changing the layout.
    target.linSearch = Utils.findRequiredViewAsType(source, R.id.lin_compare_sub_one_search, "field 'linSearch'", LinearLayout.class);
    target.linaddress = Utils.findRequiredViewAsType(source, R.id.lin_address, "field 'linaddress'", LinearLayout.class);
    target.linDate = Utils.findRequiredViewAsType(source, R.id.lin_compare_sub_one_date, "field 'linDate'", LinearLayout.class);
    target.linMore = Utils.findRequiredViewAsType(source, R.id.lin_more, "field 'linMore'", LinearLayout.class);
    // The view must be the project's RichText widget; a plain TextView under this id would fail
    // the type check.
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", RichText.class);
    target.btnStartCompair = Utils.findRequiredViewAsType(source, R.id.btn_start_compair, "field 'btnStartCompair'", Button.class);
    target.tvGkName = Utils.findRequiredViewAsType(source, R.id.tv_gk_name, "field 'tvGkName'", TextView.class);
    target.tvdate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvdate'", TextView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    target.etKeyWord = Utils.findRequiredViewAsType(source, R.id.et_key_word, "field 'etKeyWord'", EditText.class);
    target.linGk = Utils.findRequiredViewAsType(source, R.id.lin_gangkou, "field 'linGk'", LinearLayout.class);
    target.tvGk = Utils.findRequiredViewAsType(source, R.id.tv_gangkou, "field 'tvGk'", TextView.class);
    target.linFbXt = Utils.findRequiredViewAsType(source, R.id.lin_fb_xt, "field 'linFbXt'", LinearLayout.class);
    target.linFbHl = Utils.findRequiredViewAsType(source, R.id.lin_fb_hl, "field 'linFbHl'", LinearLayout.class);
    // Uses the untyped lookup, so any view under this id is accepted and assigned as a plain View.
    target.ivGkLine = Utils.findRequiredView(source, R.id.iv_gkline, "field 'ivGkLine'");
    target.linBottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'linBottom'", LinearLayout.class);
    // The banner comes from an external library, so the layout must declare that widget under this
    // id.
    target.bannerHome = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'bannerHome'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompairTagOneSubFragment target = this.target;
    // Guards against a second unbind after the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are nulled, so the guard above also stops any later call.
    this.target = null;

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
    target.tvSearch = null;
    target.etNumber = null;
    target.etKeyWord = null;
    target.linGk = null;
    target.tvGk = null;
    target.linFbXt = null;
    target.linFbHl = null;
    target.ivGkLine = null;
    target.linBottom = null;
    target.bannerHome = null;
  }
}
