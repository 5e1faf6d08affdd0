/*
 * Binds the views of an invoicing-details screen to the fields of a KaiPiaoListActivity and wires
 * its four clickable views to the activity's ClickView method. The constructor looks every view up
 * by its resource id under one root view, stores each one in the matching activity field and
 * attaches a debounced click listener where needed. unbind reverses this by clearing every
 * activity field and listener, and can run only once per binding.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvinor.software.comparisonnetwork.R;

public class KaiPiaoListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind sets it to null and later uses that as its marker that the
   * bindings are already cleared.
   */
  private KaiPiaoListActivity target;

  /**
   * Only the four clickable views are kept here, so unbind can detach their listeners after the
   * activity fields have been nulled.
   */
  private View tvRightView;
  private View tvAddKaipiaoView;
  private View ivAddSrcUpView;
  private View ivAddSrcDownView;

  @UiThread
  public KaiPiaoListActivity_ViewBinding(KaiPiaoListActivity target) {
    // Uses the window's decor view as the lookup root, so the activity must have set its content
    // view before this binding is created or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KaiPiaoListActivity_ViewBinding(final KaiPiaoListActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing under the root or the view has another type;
    // the quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Each clickable view is found once, cast for its field, kept for unbind and given a listener
    // that forwards to the same ClickView handler, which tells the views apart by id.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'ClickView'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so ClickView is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_kaipiao, "field 'tvAddKaipiao' and method 'ClickView'");
    target.tvAddKaipiao = Utils.castView(view, R.id.tv_add_kaipiao, "field 'tvAddKaipiao'", TextView.class);
    tvAddKaipiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickView(p0);
      }
    });
    target.tvKpName = Utils.findRequiredViewAsType(source, R.id.tv_kp_name, "field 'tvKpName'", TextView.class);
    target.tvKpCode = Utils.findRequiredViewAsType(source, R.id.tv_kp_code, "field 'tvKpCode'", TextView.class);
    target.tvKpAddress = Utils.findRequiredViewAsType(source, R.id.tv_kp_address, "field 'tvKpAddress'", TextView.class);
    target.tvKpPhone = Utils.findRequiredViewAsType(source, R.id.tv_kp_phone, "field 'tvKpPhone'", TextView.class);
    target.tvKpBankName = Utils.findRequiredViewAsType(source, R.id.tv_kp_bank_name, "field 'tvKpBankName'", TextView.class);
    target.tvKpBankCode = Utils.findRequiredViewAsType(source, R.id.tv_kp_bank_code, "field 'tvKpBankCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_src_up, "field 'ivAddSrcUp' and method 'ClickView'");
    target.ivAddSrcUp = Utils.castView(view, R.id.iv_add_src_up, "field 'ivAddSrcUp'", ImageView.class);
    ivAddSrcUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickView(p0);
      }
    });
    target.reAddSrcUp = Utils.findRequiredViewAsType(source, R.id.re_add_src_up, "field 'reAddSrcUp'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add_src_down, "field 'ivAddSrcDown' and method 'ClickView'");
    target.ivAddSrcDown = Utils.castView(view, R.id.iv_add_src_down, "field 'ivAddSrcDown'", ImageView.class);
    ivAddSrcDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickView(p0);
      }
    });
    target.reAddSrcDown = Utils.findRequiredViewAsType(source, R.id.re_add_src_down, "field 'reAddSrcDown'", RelativeLayout.class);
    target.scInfor = Utils.findRequiredViewAsType(source, R.id.sc_infor, "field 'scInfor'", ScrollView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_kaipiao_des2, "field 'tvDes'", TextView.class);
    target.linAdd = Utils.findRequiredViewAsType(source, R.id.lin_add, "field 'linAdd'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KaiPiaoListActivity target = this.target;
    // A second unbind call fails here instead of silently nulling fields that a new binding may
    // have filled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvAddKaipiao = null;
    target.tvKpName = null;
    target.tvKpCode = null;
    target.tvKpAddress = null;
    target.tvKpPhone = null;
    target.tvKpBankName = null;
    target.tvKpBankCode = null;
    target.ivAddSrcUp = null;
    target.reAddSrcUp = null;
    target.ivAddSrcDown = null;
    target.reAddSrcDown = null;
    target.scInfor = null;
    target.tvDes = null;
    target.linAdd = null;

    // Removing the listeners drops the anonymous instances that capture the activity, so the views
    // no longer reach it after unbinding.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvAddKaipiaoView.setOnClickListener(null);
    tvAddKaipiaoView = null;
    ivAddSrcUpView.setOnClickListener(null);
    ivAddSrcUpView = null;
    ivAddSrcDownView.setOnClickListener(null);
    ivAddSrcDownView = null;
  }
}
