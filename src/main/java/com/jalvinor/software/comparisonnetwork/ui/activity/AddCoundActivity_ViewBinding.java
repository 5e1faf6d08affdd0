/*
 * Butter Knife binding for AddCoundActivity: it finds the step titles, arrow images, step captions
 * and the content FrameLayout by id, casts each to its widget class and assigns it to the
 * activity's fields, and unbind later nulls them all.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvinor.software.comparisonnetwork.R;

public class AddCoundActivity_ViewBinding implements Unbinder {
  private AddCoundActivity target;

  @UiThread
  public AddCoundActivity_ViewBinding(AddCoundActivity target) {
    // Roots every lookup at the window's decor view, which holds the activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCoundActivity_ViewBinding(AddCoundActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this throw, naming the field in the error
    // text.
    target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tv_step1, "field 'tvStep1'", TextView.class);
    target.ivStep1 = Utils.findRequiredViewAsType(source, R.id.iv_step1, "field 'ivStep1'", ImageView.class);
    target.tvStep1Infor1 = Utils.findRequiredViewAsType(source, R.id.tv_step1_infor1, "field 'tvStep1Infor1'", TextView.class);
    target.tvStep2 = Utils.findRequiredViewAsType(source, R.id.tv_step2, "field 'tvStep2'", TextView.class);
    target.ivStep2 = Utils.findRequiredViewAsType(source, R.id.iv_step2, "field 'ivStep2'", ImageView.class);
    target.tvStep1Infor2 = Utils.findRequiredViewAsType(source, R.id.tv_step1_infor2, "field 'tvStep1Infor2'", TextView.class);
    target.tvStep3 = Utils.findRequiredViewAsType(source, R.id.tv_step3, "field 'tvStep3'", TextView.class);
    target.ivStep3 = Utils.findRequiredViewAsType(source, R.id.iv_step3, "field 'ivStep3'", ImageView.class);
    target.tvStep4 = Utils.findRequiredViewAsType(source, R.id.tv_step4, "field 'tvStep4'", TextView.class);
    target.tvStep1Infor3 = Utils.findRequiredViewAsType(source, R.id.tv_step1_infor3, "field 'tvStep1Infor3'", TextView.class);
    target.tvStep1Infor4 = Utils.findRequiredViewAsType(source, R.id.tv_step1_infor4, "field 'tvStep1Infor4'", TextView.class);
    // The activity uses this container's id as the slot where its step fragments are swapped.
    target.flcontent = Utils.findRequiredViewAsType(source, R.id.fm_content, "field 'flcontent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCoundActivity target = this.target;
    // Target is nulled before the fields are cleared, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are all null and must not be used.
    target.tvStep1 = null;
    target.ivStep1 = null;
    target.tvStep1Infor1 = null;
    target.tvStep2 = null;
    target.ivStep2 = null;
    target.tvStep1Infor2 = null;
    target.tvStep3 = null;
    target.ivStep3 = null;
    target.tvStep4 = null;
    target.tvStep1Infor3 = null;
    target.tvStep1Infor4 = null;
    target.flcontent = null;
  }
}
