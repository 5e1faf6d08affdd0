/*
 * Wires ChannelActivity's views and clicks. The constructor finds each id under a source view,
 * casts it to the field's type and assigns it to the activity. For ten clickable views it also
 * keeps the view in a field and installs a DebouncingOnClickListener that forwards to onClickView.
 * unbind undoes this once: it clears the target, nulls all 29 activity fields and removes the ten
 * listeners. The constructor must run before any activity code reads those fields, and unbind must
 * run at most once.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvinor.software.comparisonnetwork.R;

public class ChannelActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the bindings as cleared.
   */
  private ChannelActivity target;

  /**
   * One field per clickable view, kept so that unbind can remove that view's listener.
   */
  private View view2131231298;

  private View view2131232008;

  private View view2131231424;

  private View view2131230889;

  private View view2131230913;

  private View view2131230908;

  private View view2131230894;

  private View view2131230911;

  private View view2131230907;

  private View view2131230903;

  @UiThread
  public ChannelActivity_ViewBinding(ChannelActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelActivity_ViewBinding(final ChannelActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is not under source or the
    // view has another type, and the quoted description goes into the message. A layout missing
    // any of these ids therefore fails here, not later.
    target.tvTotalAwardAmount = Utils.findRequiredViewAsType(source, R.id.tv_totalAwardAmount, "field 'tvTotalAwardAmount'", TextView.class);
    target.tvTotalUserQty = Utils.findRequiredViewAsType(source, R.id.tv_totalUserQty, "field 'tvTotalUserQty'", TextView.class);
    target.tvTotalTradeQty = Utils.findRequiredViewAsType(source, R.id.tv_totalTradeQty, "field 'tvTotalTradeQty'", TextView.class);
    target.linBack = Utils.findRequiredViewAsType(source, R.id.lin_back, "field 'linBack'", LinearLayout.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    target.ivMyIcon = Utils.findRequiredViewAsType(source, R.id.iv_my_icon, "field 'ivMyIcon'", ImageView.class);
    target.tvVipState = Utils.findRequiredViewAsType(source, R.id.tv_vip_state, "field 'tvVipState'", TextView.class);
    target.tvMyName = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'tvMyName'", TextView.class);
    target.tvSupport = Utils.findRequiredViewAsType(source, R.id.tv_support, "field 'tvSupport'", TextView.class);
    target.tvMySure = Utils.findRequiredViewAsType(source, R.id.tv_my_sure, "field 'tvMySure'", TextView.class);
    // Clickable views are fetched untyped first, so the same View can be stored for listener
    // removal and cast separately for the field.
    view = Utils.findRequiredView(source, R.id.lin_me_edit, "field 'linMeEdit' and method 'onClickView'");
    target.linMeEdit = Utils.castView(view, R.id.lin_me_edit, "field 'linMeEdit'", LinearLayout.class);
    view2131231298 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches onClickView once. For this id, onClickView opens
    // ChannelUserInfoActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jump_user, "field 'tvJumpUser' and method 'onClickView'");
    target.tvJumpUser = Utils.castView(view, R.id.tv_jump_user, "field 'tvJumpUser'", TextView.class);
    view2131232008 = view;
    // For this id, onClickView calls jumpUser, which starts the customer login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // Bound with no click handler, like the other fields set with findRequiredViewAsType alone.
    target.linInfor = Utils.findRequiredViewAsType(source, R.id.lin_infor, "field 'linInfor'", LinearLayout.class);
    target.linMyOrders = Utils.findRequiredViewAsType(source, R.id.lin_my_orders, "field 'linMyOrders'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_profit, "field 'llProfit' and method 'onClickView'");
    target.llProfit = Utils.castView(view, R.id.ll_profit, "field 'llProfit'", LinearLayout.class);
    view2131231424 = view;
    // Leads to the onClickView case that opens ProfitActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tvAccountInfo = Utils.findRequiredViewAsType(source, R.id.tv_account_info, "field 'tvAccountInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cs_account_info, "field 'csAccountInfo' and method 'onClickView'");
    target.csAccountInfo = Utils.castView(view, R.id.cs_account_info, "field 'csAccountInfo'", ConstraintLayout.class);
    view2131230889 = view;
    // Leads to the case that opens AccountActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tvMeFoot = Utils.findRequiredViewAsType(source, R.id.tv_me_foot, "field 'tvMeFoot'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cs_sta, "field 'csSta' and method 'onClickView'");
    target.csSta = Utils.castView(view, R.id.cs_sta, "field 'csSta'", ConstraintLayout.class);
    view2131230913 = view;
    // Leads to the case that opens StaActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tvMeDuigong = Utils.findRequiredViewAsType(source, R.id.tv_me_duigong, "field 'tvMeDuigong'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cs_payment_receipt, "field 'csPaymentReceipt' and method 'onClickView'");
    target.csPaymentReceipt = Utils.castView(view, R.id.cs_payment_receipt, "field 'csPaymentReceipt'", ConstraintLayout.class);
    view2131230908 = view;
    // Leads to the case that opens PaymentReActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tvMeSubCount = Utils.findRequiredViewAsType(source, R.id.tv_me_sub_count, "field 'tvMeSubCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cs_channel_share, "field 'csChannelShare' and method 'onClickView'");
    target.csChannelShare = Utils.castView(view, R.id.cs_channel_share, "field 'csChannelShare'", ConstraintLayout.class);
    view2131230894 = view;
    // Leads to the case that opens ChannelShareActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tvMeSetting = Utils.findRequiredViewAsType(source, R.id.tv_me_setting, "field 'tvMeSetting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cs_setting, "field 'csSetting' and method 'onClickView'");
    target.csSetting = Utils.castView(view, R.id.cs_setting, "field 'csSetting'", ConstraintLayout.class);
    view2131230911 = view;
    // Leads to the case that opens SettingActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tvMeKefu = Utils.findRequiredViewAsType(source, R.id.tv_me_kefu, "field 'tvMeKefu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cs_kefu, "field 'csKefu' and method 'onClickView'");
    target.csKefu = Utils.castView(view, R.id.cs_kefu, "field 'csKefu'", ConstraintLayout.class);
    view2131230907 = view;
    // Leads to the case that opens WebViewActivity with the customer service page and the current
    // token.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tvMeFeedback = Utils.findRequiredViewAsType(source, R.id.tv_me_feedback, "field 'tvMeFeedback'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cs_feedback, "field 'csFeedback' and method 'onClickView'");
    target.csFeedback = Utils.castView(view, R.id.cs_feedback, "field 'csFeedback'", ConstraintLayout.class);
    view2131230903 = view;
    // Leads to the case that opens WebViewActivity with the feedback page and the current token.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelActivity target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding counts as unbound from this point on.
    this.target = null;

    // Nulling the activity fields drops its references to the view tree. Activity code that
    // touches them after unbind gets null.
    target.tvTotalAwardAmount = null;
    target.tvTotalUserQty = null;
    target.tvTotalTradeQty = null;
    target.linBack = null;
    target.ivMessage = null;
    target.ivMyIcon = null;
    target.tvVipState = null;
    target.tvMyName = null;
    target.tvSupport = null;
    target.tvMySure = null;
    target.linMeEdit = null;
    target.tvJumpUser = null;
    target.linInfor = null;
    target.linMyOrders = null;
    target.llProfit = null;
    target.tvAccountInfo = null;
    target.csAccountInfo = null;
    target.tvMeFoot = null;
    target.csSta = null;
    target.tvMeDuigong = null;
    target.csPaymentReceipt = null;
    target.tvMeSubCount = null;
    target.csChannelShare = null;
    target.tvMeSetting = null;
    target.csSetting = null;
    target.tvMeKefu = null;
    target.csKefu = null;
    target.tvMeFeedback = null;
    target.csFeedback = null;

    // Removing each listener breaks the link from the view to the captured activity.
    view2131231298.setOnClickListener(null);
    view2131231298 = null;
    view2131232008.setOnClickListener(null);
    view2131232008 = null;
    view2131231424.setOnClickListener(null);
    view2131231424 = null;
    view2131230889.setOnClickListener(null);
    view2131230889 = null;
    view2131230913.setOnClickListener(null);
    view2131230913 = null;
    view2131230908.setOnClickListener(null);
    view2131230908 = null;
    view2131230894.setOnClickListener(null);
    view2131230894 = null;
    view2131230911.setOnClickListener(null);
    view2131230911 = null;
    view2131230907.setOnClickListener(null);
    view2131230907 = null;
    view2131230903.setOnClickListener(null);
    view2131230903 = null;
  }
}
