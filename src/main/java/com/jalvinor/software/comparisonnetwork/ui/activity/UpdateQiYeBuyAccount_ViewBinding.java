/*
 * Binds an account-edit form's views to fields of the UpdateQiYeBuyAccount activity through
 * ButterKnife: phone and type labels, text inputs for names, codes, ID and addresses, a recycler
 * list and a submit button. Taps on four of these views all go to the single onViewClicked
 * handler. That handler receives the tapped view, so any per-view branching happens there. The
 * constructor does every lookup once, and unbind must follow exactly once to clear all sixteen
 * view fields and the four listeners.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvinor.software.comparisonnetwork.R;

public class UpdateQiYeBuyAccount_ViewBinding implements Unbinder {
  private UpdateQiYeBuyAccount target;

  /**
   * These four view fields, with the three below, keep the clickable views (tv_type, tv_qiye_type,
   * tv_addressPre, but_submit) so that unbind can remove the listener set on each.
   */
  private View view2131232254;

  private View view2131232140;

  private View view2131231771;

  private View view2131230843;

  @UiThread
  public UpdateQiYeBuyAccount_ViewBinding(UpdateQiYeBuyAccount target) {
    // Lookups run against the window's decor view, so this must be called after the content view
    // is set, or required lookups such as tv_phone throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateQiYeBuyAccount_ViewBinding(final UpdateQiYeBuyAccount target, View source) {
    // Stored so unbind can detect a repeated call; the listeners capture the final parameter,
    // which is the same activity.
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout, and the quoted text names
    // the field in the error message.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // The view is found once and reused for both the field and the listener; castView raises an
    // error if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    view2131232254 = view;
    // DebouncingOnClickListener drops taps that follow too closely, so a fast double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qiye_type, "field 'tvQiType' and method 'onViewClicked'");
    target.tvQiType = Utils.castView(view, R.id.tv_qiye_type, "field 'tvQiType'", TextView.class);
    view2131232140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edRealName = Utils.findRequiredViewAsType(source, R.id.ed_realName, "field 'edRealName'", EditText.class);
    target.edShortName = Utils.findRequiredViewAsType(source, R.id.ed_shortName, "field 'edShortName'", EditText.class);
    target.edOrganCode = Utils.findRequiredViewAsType(source, R.id.ed_organCode, "field 'edOrganCode'", EditText.class);
    target.edContactName = Utils.findRequiredViewAsType(source, R.id.ed_contactName, "field 'edContactName'", EditText.class);
    target.edIdNo = Utils.findRequiredViewAsType(source, R.id.ed_idNo, "field 'edIdNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_addressPre, "field 'tvAddressPre' and method 'onViewClicked'");
    target.tvAddressPre = Utils.castView(view, R.id.tv_addressPre, "field 'tvAddressPre'", TextView.class);
    view2131231771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edAddressDetail = Utils.findRequiredViewAsType(source, R.id.ed_addressDetail, "field 'edAddressDetail'", EditText.class);
    // The binding goes by the ed_oil_address id, whatever the field is called.
    target.etOilAddress = Utils.findRequiredViewAsType(source, R.id.ed_oil_address, "field 'etOilAddress'", EditText.class);
    target.mlinOilAddress = Utils.findRequiredViewAsType(source, R.id.lin_oil_address, "field 'mlinOilAddress'", LinearLayout.class);
    // The submit button shares its handler with the three label taps, so onViewClicked picks the
    // action from the view it is passed.
    view = Utils.findRequiredView(source, R.id.but_submit, "field 'butSubmit' and method 'onViewClicked'");
    target.butSubmit = Utils.castView(view, R.id.but_submit, "field 'butSubmit'", Button.class);
    view2131230843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAskCode = Utils.findRequiredViewAsType(source, R.id.et_ask_code, "field 'etAskCode'", EditText.class);
    target.mRvZhiZhaoView = Utils.findRequiredViewAsType(source, R.id.rv_zhizhaolist, "field 'mRvZhiZhaoView'", RecyclerView.class);
    target.tvChanggouName = Utils.findRequiredViewAsType(source, R.id.tv_changgou_name, "field 'tvChanggouName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateQiYeBuyAccount target = this.target;
    // A second unbind throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields read as null, so code running after unbind must not
    // use them.
    target.tvPhone = null;
    target.tvType = null;
    target.tvQiType = null;
    target.edRealName = null;
    target.edShortName = null;
    target.edOrganCode = null;
    target.edContactName = null;
    target.edIdNo = null;
    target.tvAddressPre = null;
    target.edAddressDetail = null;
    target.etOilAddress = null;
    target.mlinOilAddress = null;
    target.butSubmit = null;
    target.etAskCode = null;
    target.mRvZhiZhaoView = null;
    target.tvChanggouName = null;

    // Detaching each listener breaks the link from the view back to the activity, which the
    // listener holds through the captured target.
    view2131232254.setOnClickListener(null);
    view2131232254 = null;
    view2131232140.setOnClickListener(null);
    view2131232140 = null;
    view2131231771.setOnClickListener(null);
    view2131231771 = null;
    view2131230843.setOnClickListener(null);
    view2131230843 = null;
  }
}
