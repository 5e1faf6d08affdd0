/*
 * Fills ParityTagView's annotated view fields from a source view and clears them again in unbind.
 * The constructor looks up each ID through Utils.findRequiredViewAsType, which throws when the
 * view is missing or has another type. unbind nulls the same sixteen fields and works only once
 * per binding. ButterKnife.bind finds this class through its ParityTagView_ViewBinding name.
 */
package com.jalvinor.software.comparisonnetwork.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvinor.software.comparisonnetwork.R;

public class ParityTagView_ViewBinding implements Unbinder {
  /**
   * Holds the bound view until unbind; null marks the bindings as already cleared.
   */
  private ParityTagView target;

  @UiThread
  public ParityTagView_ViewBinding(ParityTagView target) {
    // Uses the target itself as the search root, which suits ParityTagView, whose layout is
    // inflated into itself.
    this(target, target);
  }

  @UiThread
  public ParityTagView_ViewBinding(ParityTagView target, View source) {
    this.target = target;

    // The quoted text names the field in the exception thrown when the ID is absent or has the
    // wrong type.
    target.ivNewTag1 = Utils.findRequiredViewAsType(source, R.id.iv_new_tag1, "field 'ivNewTag1'", ImageView.class);
    target.tvNewTag1 = Utils.findRequiredViewAsType(source, R.id.tv_new_tag1, "field 'tvNewTag1'", TextView.class);
    target.ivNewTag2 = Utils.findRequiredViewAsType(source, R.id.iv_new_tag2, "field 'ivNewTag2'", ImageView.class);
    target.tvNewTag2 = Utils.findRequiredViewAsType(source, R.id.tv_new_tag2, "field 'tvNewTag2'", TextView.class);
    target.ivNewTag3 = Utils.findRequiredViewAsType(source, R.id.iv_new_tag3, "field 'ivNewTag3'", ImageView.class);
    target.tvNewTag3 = Utils.findRequiredViewAsType(source, R.id.tv_new_tag3, "field 'tvNewTag3'", TextView.class);
    target.ivNewTag4 = Utils.findRequiredViewAsType(source, R.id.iv_new_tag4, "field 'ivNewTag4'", ImageView.class);
    target.tvNewTag4 = Utils.findRequiredViewAsType(source, R.id.tv_new_tag4, "field 'tvNewTag4'", TextView.class);
    target.ivNewTag5 = Utils.findRequiredViewAsType(source, R.id.iv_new_tag5, "field 'ivNewTag5'", ImageView.class);
    target.tvNewTag5 = Utils.findRequiredViewAsType(source, R.id.tv_new_tag5, "field 'tvNewTag5'", TextView.class);
    target.linNewTag1 = Utils.findRequiredViewAsType(source, R.id.lin_new_tag1, "field 'linNewTag1'", LinearLayout.class);
    target.linNewTag2 = Utils.findRequiredViewAsType(source, R.id.lin_new_tag2, "field 'linNewTag2'", LinearLayout.class);
    target.linNewTag3 = Utils.findRequiredViewAsType(source, R.id.lin_new_tag3, "field 'linNewTag3'", LinearLayout.class);
    target.linNewTag4 = Utils.findRequiredViewAsType(source, R.id.lin_new_tag4, "field 'linNewTag4'", LinearLayout.class);
    target.linNewTag5 = Utils.findRequiredViewAsType(source, R.id.lin_new_tag5, "field 'linNewTag5'", LinearLayout.class);
    target.llTag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'llTag'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParityTagView target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, ParityTagView code that touches these fields, such as setCurrentTab, would hit
    // null references.
    target.ivNewTag1 = null;
    target.tvNewTag1 = null;
    target.ivNewTag2 = null;
    target.tvNewTag2 = null;
    target.ivNewTag3 = null;
    target.tvNewTag3 = null;
    target.ivNewTag4 = null;
    target.tvNewTag4 = null;
    target.ivNewTag5 = null;
    target.tvNewTag5 = null;
    target.linNewTag1 = null;
    target.linNewTag2 = null;
    target.linNewTag3 = null;
    target.linNewTag4 = null;
    target.linNewTag5 = null;
    target.llTag = null;
  }
}
