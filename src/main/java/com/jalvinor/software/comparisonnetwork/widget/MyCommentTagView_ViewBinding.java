/*
 * Binds the twenty view fields of MyCommentTagView by looking up each resource id in a source view
 * and checking its type. unbind sets those fields back to null. The one-argument constructor uses
 * the target as its own source. Binding happens once at construction, and unbinding is allowed
 * only once after that.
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

public class MyCommentTagView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks the bindings as already
   * cleared.
   */
  private MyCommentTagView target;

  @UiThread
  public MyCommentTagView_ViewBinding(MyCommentTagView target) {
    // The target is also the view searched, which suits MyCommentTagView because it inflates its
    // layout into itself.
    this(target, target);
  }

  @UiThread
  public MyCommentTagView_ViewBinding(MyCommentTagView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in the message, when an id is missing or its
    // view has a different class. So a layout that lacks any of these ids fails here, not later.
    target.ivTabIcon = Utils.findRequiredViewAsType(source, R.id.iv_tab_icon, "field 'ivTabIcon'", ImageView.class);
    target.llTapTopOne = Utils.findRequiredViewAsType(source, R.id.ll_tap_top_one, "field 'llTapTopOne'", LinearLayout.class);
    target.ivBottomTagOne = Utils.findRequiredViewAsType(source, R.id.iv_bottom_tag_one, "field 'ivBottomTagOne'", ImageView.class);
    target.ivTabIconTwo = Utils.findRequiredViewAsType(source, R.id.iv_tab_icon_two, "field 'ivTabIconTwo'", ImageView.class);
    target.llTapTopTwo = Utils.findRequiredViewAsType(source, R.id.ll_tap_top_two, "field 'llTapTopTwo'", LinearLayout.class);
    target.ivBottomTagTwo = Utils.findRequiredViewAsType(source, R.id.iv_bottom_tag_two, "field 'ivBottomTagTwo'", ImageView.class);
    target.ivTabIconThree = Utils.findRequiredViewAsType(source, R.id.iv_tab_icon_three, "field 'ivTabIconThree'", ImageView.class);
    target.llTapTopThree = Utils.findRequiredViewAsType(source, R.id.ll_tap_top_three, "field 'llTapTopThree'", LinearLayout.class);
    target.ivBottomTagThree = Utils.findRequiredViewAsType(source, R.id.iv_bottom_tag_three, "field 'ivBottomTagThree'", ImageView.class);
    target.ivTabIconFour = Utils.findRequiredViewAsType(source, R.id.iv_tab_icon_four, "field 'ivTabIconFour'", ImageView.class);
    target.llTapTopFour = Utils.findRequiredViewAsType(source, R.id.ll_tap_top_four, "field 'llTapTopFour'", LinearLayout.class);
    target.ivBottomTagFour = Utils.findRequiredViewAsType(source, R.id.iv_bottom_tag_four, "field 'ivBottomTagFour'", ImageView.class);
    target.ivTabIconFive = Utils.findRequiredViewAsType(source, R.id.iv_tab_icon_five, "field 'ivTabIconFive'", ImageView.class);
    target.llTapTopFive = Utils.findRequiredViewAsType(source, R.id.ll_tap_top_five, "field 'llTapTopFive'", LinearLayout.class);
    target.ivBottomTagFive = Utils.findRequiredViewAsType(source, R.id.iv_bottom_tag_five, "field 'ivBottomTagFive'", ImageView.class);
    // The five labels are bound in the same order that updateTagString fills them.
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tvName1'", TextView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    target.tvName3 = Utils.findRequiredViewAsType(source, R.id.tv_name3, "field 'tvName3'", TextView.class);
    target.tvName4 = Utils.findRequiredViewAsType(source, R.id.tv_name4, "field 'tvName4'", TextView.class);
    target.tvName5 = Utils.findRequiredViewAsType(source, R.id.tv_name5, "field 'tvName5'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommentTagView target = this.target;
    // This guard makes unbind a one-time call: a second call finds a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding holds no view once
    // unbind has run.
    this.target = null;

    // After this point, any target code that reads these fields gets null.
    target.ivTabIcon = null;
    target.llTapTopOne = null;
    target.ivBottomTagOne = null;
    target.ivTabIconTwo = null;
    target.llTapTopTwo = null;
    target.ivBottomTagTwo = null;
    target.ivTabIconThree = null;
    target.llTapTopThree = null;
    target.ivBottomTagThree = null;
    target.ivTabIconFour = null;
    target.llTapTopFour = null;
    target.ivBottomTagFour = null;
    target.ivTabIconFive = null;
    target.llTapTopFive = null;
    target.ivBottomTagFive = null;
    target.tvName1 = null;
    target.tvName2 = null;
    target.tvName3 = null;
    target.tvName4 = null;
    target.tvName5 = null;
  }
}
