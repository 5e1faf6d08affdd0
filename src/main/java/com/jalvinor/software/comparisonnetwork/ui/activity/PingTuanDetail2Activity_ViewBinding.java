/*
 * Connects PingTuanDetail2Activity's view fields to the views in its layout and sends taps on ten
 * views to the activity's single onClickView method. The constructor looks up each view by id
 * under a root view and stores it on the activity. For clickable views it also keeps a private
 * reference, so unbind can later detach the listener. Binding must run after the layout is
 * inflated. unbind may run only once, and afterwards the activity's bound fields are null.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.youth.banner.Banner;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.widget.TRSWebView;

/**
 * Implements ButterKnife's Unbinder, so callers can release the bindings through that interface
 * without knowing this class.
 */
public class PingTuanDetail2Activity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private PingTuanDetail2Activity target;

  /**
   * The ten view fields below hold the clickable views only so unbind can clear their listeners.
   * Seven of them (tv_jian, tv_add, iv_detail_back, iv_detail_share, lin_detail_kefu,
   * lin_detail_shop, lin_detail_car) have no field on the activity.
   */
  private View view2131231160;

  private View view2131231133;

  private View view2131231812;

  private View view2131232002;

  private View view2131231761;

  private View view2131231159;

  private View view2131231161;

  private View view2131231266;

  private View view2131231267;

  private View view2131231265;

  /**
   * Binds against the window's decor view, so the activity must already have called
   * setContentView; otherwise the first required lookup fails.
   */
  @UiThread
  public PingTuanDetail2Activity_ViewBinding(PingTuanDetail2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id throws IllegalStateException whose message includes the
   * quoted description, and a view of the wrong class throws too. A layout change can therefore
   * abort binding part way, with some activity fields already set.
   */
  @UiThread
  public PingTuanDetail2Activity_ViewBinding(final PingTuanDetail2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step; a layout where countdown_view is some
    // other class fails here rather than at first use.
    target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.countdown_view, "field 'mCountdownView'", CountdownView.class);
    target.bannerHome = Utils.findRequiredViewAsType(source, R.id.banner_yuanyou, "field 'bannerHome'", Banner.class);
    target.tvPindanPrice = Utils.findRequiredViewAsType(source, R.id.tv_pingdan_price, "field 'tvPindanPrice'", TextView.class);
    target.tvDetailName = Utils.findRequiredViewAsType(source, R.id.tv_detail_name, "field 'tvDetailName'", TextView.class);
    target.tvPindanDes = Utils.findRequiredViewAsType(source, R.id.tv_pingdan_descript, "field 'tvPindanDes'", TextView.class);
    target.tvDetailShoperName = Utils.findRequiredViewAsType(source, R.id.tv_detail_shoper_name, "field 'tvDetailShoperName'", TextView.class);
    target.tvDetailShoperAddress = Utils.findRequiredViewAsType(source, R.id.tv_detail_shoper_address, "field 'tvDetailShoperAddress'", TextView.class);
    target.tvDetailShoperCycle = Utils.findRequiredViewAsType(source, R.id.tv_detail_shoper_cycle, "field 'tvDetailShoperCycle'", TextView.class);
    target.tvDetailShoperPeople = Utils.findRequiredViewAsType(source, R.id.tv_detail_shoper_people, "field 'tvDetailShoperPeople'", TextView.class);
    target.tvDetailShoperVipPhone = Utils.findRequiredViewAsType(source, R.id.tv_detail_shoper_vip_phone, "field 'tvDetailShoperVipPhone'", TextView.class);
    target.tvDetailShoperQiye = Utils.findRequiredViewAsType(source, R.id.tv_detail_shoper_qiye, "field 'tvDetailShoperQiye'", TextView.class);
    target.tvDetaiDingjin = Utils.findRequiredViewAsType(source, R.id.tv_detai_dingjin, "field 'tvDetaiDingjin'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_detail_start_time, "field 'tvStartTime'", TextView.class);
    target.tvReturnPerson = Utils.findRequiredViewAsType(source, R.id.tv_detail_return_persent, "field 'tvReturnPerson'", TextView.class);
    // Views that are both a field and a click target are found untyped first, so one View object
    // can be cast into the field and also kept for the listener.
    view = Utils.findRequiredView(source, R.id.iv_detail_collect, "field 'ivCollect' and method 'onClickView'");
    target.ivCollect = Utils.castView(view, R.id.iv_detail_collect, "field 'ivCollect'", ImageView.class);
    view2131231160 = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and reopens it on
    // the next posted frame. Two quick taps, even on two different views here, therefore reach
    // onClickView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners call the same method with the tapped view, so that view is all
        // onClickView has to tell which target fired.
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ask, "field 'ivAsk' and method 'onClickView'");
    target.ivAsk = Utils.castView(view, R.id.iv_ask, "field 'ivAsk'", ImageView.class);
    view2131231133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tvstate = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvstate'", TextView.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_buy_now, "field 'tvBuyNow' and method 'onClickView'");
    target.tvBuyNow = Utils.castView(view, R.id.tv_buy_now, "field 'tvBuyNow'", TextView.class);
    view2131231812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tvGoodNumber = Utils.findRequiredViewAsType(source, R.id.tv_good_number, "field 'tvGoodNumber'", TextView.class);
    target._contentWebView = Utils.findRequiredViewAsType(source, R.id.contentWebView, "field '_contentWebView'", TRSWebView.class);
    // The description names only the method, so a missing tv_jian is reported as needed for
    // 'onClickView' rather than for a field.
    view = Utils.findRequiredView(source, R.id.tv_jian, "method 'onClickView'");
    view2131232002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClickView'");
    view2131231761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_detail_back, "method 'onClickView'");
    view2131231159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_detail_share, "method 'onClickView'");
    view2131231161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_detail_kefu, "method 'onClickView'");
    view2131231266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_detail_shop, "method 'onClickView'");
    view2131231267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_detail_car, "method 'onClickView'");
    view2131231265 = view;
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
    PingTuanDetail2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the guard above rejects any later call.
    this.target = null;

    // Nulls all 21 activity fields set by the constructor; activity code that reads them after
    // unbind gets null.
    target.mCountdownView = null;
    target.bannerHome = null;
    target.tvPindanPrice = null;
    target.tvDetailName = null;
    target.tvPindanDes = null;
    target.tvDetailShoperName = null;
    target.tvDetailShoperAddress = null;
    target.tvDetailShoperCycle = null;
    target.tvDetailShoperPeople = null;
    target.tvDetailShoperVipPhone = null;
    target.tvDetailShoperQiye = null;
    target.tvDetaiDingjin = null;
    target.tvStartTime = null;
    target.tvReturnPerson = null;
    target.ivCollect = null;
    target.ivAsk = null;
    target.tvstate = null;
    target.etNumber = null;
    target.tvBuyNow = null;
    target.tvGoodNumber = null;
    target._contentWebView = null;

    // Each anonymous listener captures target, so it is removed from its view before the private
    // reference is dropped. Dropping only the reference would leave the listener attached.
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231133.setOnClickListener(null);
    view2131231133 = null;
    view2131231812.setOnClickListener(null);
    view2131231812 = null;
    view2131232002.setOnClickListener(null);
    view2131232002 = null;
    view2131231761.setOnClickListener(null);
    view2131231761 = null;
    view2131231159.setOnClickListener(null);
    view2131231159 = null;
    view2131231161.setOnClickListener(null);
    view2131231161 = null;
    view2131231266.setOnClickListener(null);
    view2131231266 = null;
    view2131231267.setOnClickListener(null);
    view2131231267 = null;
    view2131231265.setOnClickListener(null);
    view2131231265 = null;
  }
}
