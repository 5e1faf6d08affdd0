/*
 * Connects AddCountInfroMationFragment's annotated fields to views found by id in the root view.
 * Clicks on the two card images and on tv_bind_phone go to ClickView through
 * DebouncingOnClickListener. The three clicked views are kept so unbind can remove their listeners
 * and clear every bound field on the fragment.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvinor.software.comparisonnetwork.R;

public class AddCountInfroMationFragment_ViewBinding implements Unbinder {
  private AddCountInfroMationFragment target;

  /**
   * Kept only so unbind can detach the click listener; the next two fields serve the same purpose.
   */
  private View view2131231126;

  private View view2131231124;

  private View view2131231804;

  @UiThread
  public AddCountInfroMationFragment_ViewBinding(final AddCountInfroMationFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, so layout changes fail at binding time.
    target.etAddRealName = Utils.findRequiredViewAsType(source, R.id.et_add_real_name, "field 'etAddRealName'", EditText.class);
    target.etAddCardCardid = Utils.findRequiredViewAsType(source, R.id.et_add_card_cardid, "field 'etAddCardCardid'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_add_src_up, "field 'ivAddSrcUp' and method 'ClickView'");
    target.ivAddSrcUp = Utils.castView(view, R.id.iv_add_src_up, "field 'ivAddSrcUp'", ImageView.class);
    view2131231126 = view;
    // The debouncing listener ignores further clicks on any bound view until its re-enable task
    // runs on the main thread. This prevents a double picker or a double submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_src_back, "field 'ivAddSrcBack' and method 'ClickView'");
    target.ivAddSrcBack = Utils.castView(view, R.id.iv_add_src_back, "field 'ivAddSrcBack'", ImageView.class);
    view2131231124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickView(p0);
      }
    });
    target.reSrcBack = Utils.findRequiredViewAsType(source, R.id.re_add_src_back, "field 'reSrcBack'", RelativeLayout.class);
    target.reSrcUp = Utils.findRequiredViewAsType(source, R.id.re_add_src_up, "field 'reSrcUp'", RelativeLayout.class);
    // tv_bind_phone has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.tv_bind_phone, "method 'ClickView'");
    view2131231804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCountInfroMationFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAddRealName = null;
    target.etAddCardCardid = null;
    target.ivAddSrcUp = null;
    target.ivAddSrcBack = null;
    target.reSrcBack = null;
    target.reSrcUp = null;

    // Removing the listeners releases the anonymous listeners, each of which holds the fragment.
    view2131231126.setOnClickListener(null);
    view2131231126 = null;
    view2131231124.setOnClickListener(null);
    view2131231124 = null;
    view2131231804.setOnClickListener(null);
    view2131231804 = null;
  }
}
