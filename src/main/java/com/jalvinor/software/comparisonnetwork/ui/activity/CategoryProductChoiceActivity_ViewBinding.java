/*
 * Wires CategoryProductChoiceActivity's layout to its fields and sends clicks on fourteen views to
 * the activity's single onViewClicked handler. The second constructor looks up each required view
 * by id under a root view and assigns it to the activity, casting where the field needs a specific
 * widget type. For every clickable view it also keeps its own reference so it can remove the
 * listener later. unbind undoes both steps and must be called at most once, after construction; a
 * second call throws IllegalStateException.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvinor.software.comparisonnetwork.R;

/**
 * Holds the bound activity plus one reference per clickable view; those references let unbind
 * detach listeners even from views the activity keeps no field for.
 */
public class CategoryProductChoiceActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null here means the bindings were already cleared.
   */
  private CategoryProductChoiceActivity target;

  /**
   * Each of these fields is set only when its listener is attached, and unbind clears them in the
   * same pairs.
   */
  private View mLinLeixinView;
  private View ivCheckState1View;
  private View ivCheckState2View;
  private View tvDjWuView;
  private View tvDjYouView;
  private View viewView;
  /**
   * These views get click listeners but no activity field, so this object holds their only bound
   * reference.
   */
  private View linFilterChoiceAddressView;
  private View linFilterChoiceDataView;
  private View linFilterSendAddressView;
  private View linRootView;
  private View tvSubmitView;
  private View tvResetView;
  private View linYoupingTitleView;
  private View linFenleiTitleView;

  /**
   * Searches the window's decor view, so the activity's content view has to be set before this
   * runs, or the required lookups fail.
   */
  @UiThread
  public CategoryProductChoiceActivity_ViewBinding(CategoryProductChoiceActivity target) {
    // Delegates to the two-argument constructor with the whole window tree as the search root.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: if an id is missing under source, ButterKnife throws, and the quoted
   * description names the field or method in that error.
   */
  @UiThread
  public CategoryProductChoiceActivity_ViewBinding(final CategoryProductChoiceActivity target,
      View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener, then kept in the matching
    // *View field.
    View view;
    // These lookups find and cast in one step because the activity needs only the typed field and
    // no listener.
    target.tvChoiceArea = Utils.findRequiredViewAsType(source, R.id.tv_choice_area, "field 'tvChoiceArea'", TextView.class);
    target.rvCategoryOther = Utils.findRequiredViewAsType(source, R.id.rc_category_other, "field 'rvCategoryOther'", RecyclerView.class);
    target.rcType = Utils.findRequiredViewAsType(source, R.id.rc_catetory_type, "field 'rcType'", RecyclerView.class);
    target.rvCategoryGangkou = Utils.findRequiredViewAsType(source, R.id.rc_category_gangkou, "field 'rvCategoryGangkou'", RecyclerView.class);
    target.rcYouPin = Utils.findRequiredViewAsType(source, R.id.rc_catetory_youping, "field 'rcYouPin'", RecyclerView.class);
    target.lincategoryRoot = Utils.findRequiredViewAsType(source, R.id.lin_category_root, "field 'lincategoryRoot'", LinearLayout.class);
    target.linYouping = Utils.findRequiredViewAsType(source, R.id.lin_youping, "field 'linYouping'", LinearLayout.class);
    target.mlinotherCategor = Utils.findRequiredViewAsType(source, R.id.lin_other_category, "field 'mlinotherCategor'", LinearLayout.class);
    target.mLinDjin = Utils.findRequiredViewAsType(source, R.id.lin_ding_jin, "field 'mLinDjin'", LinearLayout.class);
    // Views that are both a field and a click target are found once, then cast separately, so a
    // single lookup serves the field and the listener.
    view = Utils.findRequiredView(source, R.id.lin_leixin_title, "field 'mLinLeixin' and method 'onViewClicked'");
    target.mLinLeixin = Utils.castView(view, R.id.lin_leixin_title, "field 'mLinLeixin'", LinearLayout.class);
    // Stored here so unbind can call setOnClickListener(null) on exactly this view.
    mLinLeixinView = view;
    // Each listener passes the clicked view on, so onViewClicked must branch on the view's id.
    // ButterKnife's debouncing listener drops a click that arrives while another click is still
    // being handled. That guard is shared across these listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linPayWay = Utils.findRequiredViewAsType(source, R.id.lin_pay_way, "field 'linPayWay'", LinearLayout.class);
    target.tvCategoryTime = Utils.findRequiredViewAsType(source, R.id.tv_category_time, "field 'tvCategoryTime'", TextView.class);
    target.rcFenlei = Utils.findRequiredViewAsType(source, R.id.rc_catetory_fenlei, "field 'rcFenlei'", RecyclerView.class);
    target.rcLeixin = Utils.findRequiredViewAsType(source, R.id.rc_catetory_leixin, "field 'rcLeixin'", RecyclerView.class);
    target.tvjijiaName = Utils.findRequiredViewAsType(source, R.id.tv_jijia_name, "field 'tvjijiaName'", TextView.class);
    target.mlinDjFanwei = Utils.findRequiredViewAsType(source, R.id.lin_dj_fanwei, "field 'mlinDjFanwei'", LinearLayout.class);
    target.tvSeadArea = Utils.findRequiredViewAsType(source, R.id.tv_sean_area, "field 'tvSeadArea'", TextView.class);
    target.ivYouping = Utils.findRequiredViewAsType(source, R.id.img_youping, "field 'ivYouping'", ImageView.class);
    target.ivLeixin = Utils.findRequiredViewAsType(source, R.id.img_leixin, "field 'ivLeixin'", ImageView.class);
    target.ivFenlei = Utils.findRequiredViewAsType(source, R.id.img_fenlei, "field 'ivFenlei'", ImageView.class);
    // Same pattern as the lin_leixin_title binding: a typed ImageView field plus a listener routed
    // to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_check_state1, "field 'ivCheckState1' and method 'onViewClicked'");
    target.ivCheckState1 = Utils.castView(view, R.id.iv_check_state1, "field 'ivCheckState1'", ImageView.class);
    ivCheckState1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etDiStartNumber = Utils.findRequiredViewAsType(source, R.id.et_dj_start_number, "field 'etDiStartNumber'", EditText.class);
    target.etDiEndNumber = Utils.findRequiredViewAsType(source, R.id.et_dj_end_number, "field 'etDiEndNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_check_state2, "field 'ivCheckState2' and method 'onViewClicked'");
    target.ivCheckState2 = Utils.castView(view, R.id.iv_check_state2, "field 'ivCheckState2'", ImageView.class);
    ivCheckState2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both tv_dj_wu and tv_dj_you route to the same handler, so the activity tells them apart only
    // by id.
    view = Utils.findRequiredView(source, R.id.tv_dj_wu, "field 'tvDjWu' and method 'onViewClicked'");
    target.tvDjWu = Utils.castView(view, R.id.tv_dj_wu, "field 'tvDjWu'", TextView.class);
    tvDjWuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dj_you, "field 'tvDjYou' and method 'onViewClicked'");
    target.tvDjYou = Utils.castView(view, R.id.tv_dj_you, "field 'tvDjYou'", TextView.class);
    tvDjYouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description mentions only the method, because this view is bound for its click alone and
    // is never assigned to the activity.
    view = Utils.findRequiredView(source, R.id.view, "method 'onViewClicked'");
    viewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_filter_choice_address, "method 'onViewClicked'");
    linFilterChoiceAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_filter_choice_data, "method 'onViewClicked'");
    linFilterChoiceDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_filter_send_address, "method 'onViewClicked'");
    linFilterSendAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The root layout is also a click target, so a tap on it reaches onViewClicked with the root's
    // id.
    view = Utils.findRequiredView(source, R.id.lin_root, "method 'onViewClicked'");
    linRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Submit and reset share the handler with every other bound view.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
    tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_youping_title, "method 'onViewClicked'");
    linYoupingTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last binding; the number of *View fields set here must match the listener
    // removals in unbind.
    view = Utils.findRequiredView(source, R.id.lin_fenlei_title, "method 'onViewClicked'");
    linFenleiTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Takes the target, checks it, clears it, then nulls every activity field and detaches every
   * listener. This lets the activity and its views be released independently.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the activity's fields are nulled
    // through the local.
    CategoryProductChoiceActivity target = this.target;
    // Guards against a double unbind. Without it, the activity-field writes below would throw
    // NullPointerException instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields assigned in the constructor are nulled. Views bound just for clicks have no
    // activity field to clear.
    target.tvChoiceArea = null;
    target.rvCategoryOther = null;
    target.rcType = null;
    target.rvCategoryGangkou = null;
    target.rcYouPin = null;
    target.lincategoryRoot = null;
    target.linYouping = null;
    target.mlinotherCategor = null;
    target.mLinDjin = null;
    target.mLinLeixin = null;
    target.linPayWay = null;
    target.tvCategoryTime = null;
    target.rcFenlei = null;
    target.rcLeixin = null;
    target.tvjijiaName = null;
    target.mlinDjFanwei = null;
    target.tvSeadArea = null;
    target.ivYouping = null;
    target.ivLeixin = null;
    target.ivFenlei = null;
    target.ivCheckState1 = null;
    target.etDiStartNumber = null;
    target.etDiEndNumber = null;
    target.ivCheckState2 = null;
    target.tvDjWu = null;
    target.tvDjYou = null;

    // Each anonymous listener captures the activity, so removing it stops the view from keeping
    // the activity alive. Nulling the reference afterwards lets this object drop the view too.
    mLinLeixinView.setOnClickListener(null);
    mLinLeixinView = null;
    ivCheckState1View.setOnClickListener(null);
    ivCheckState1View = null;
    ivCheckState2View.setOnClickListener(null);
    ivCheckState2View = null;
    tvDjWuView.setOnClickListener(null);
    tvDjWuView = null;
    tvDjYouView.setOnClickListener(null);
    tvDjYouView = null;
    viewView.setOnClickListener(null);
    viewView = null;
    linFilterChoiceAddressView.setOnClickListener(null);
    linFilterChoiceAddressView = null;
    linFilterChoiceDataView.setOnClickListener(null);
    linFilterChoiceDataView = null;
    linFilterSendAddressView.setOnClickListener(null);
    linFilterSendAddressView = null;
    linRootView.setOnClickListener(null);
    linRootView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvResetView.setOnClickListener(null);
    tvResetView = null;
    linYoupingTitleView.setOnClickListener(null);
    linYoupingTitleView = null;
    linFenleiTitleView.setOnClickListener(null);
    linFenleiTitleView = null;
  }
}
