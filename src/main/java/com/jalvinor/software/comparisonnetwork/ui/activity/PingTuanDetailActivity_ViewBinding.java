/*
 * Binds PingTuanDetailActivity's 24 view fields to views found under a root view and routes taps
 * on seven views to onClickView. The bound views include a scroll view, two MagicIndicator strips,
 * a ViewPager and a banner. The constructor does all lookups and listener setup in one pass.
 * unbind reverses them, nulling the activity's fields and detaching each listener through the
 * private references kept for that purpose.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the views of PingTuanDetailActivity to its fields and sends seven clickable views to
 * onClickView. unbind undoes both and may run only once.
 */
public class PingTuanDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity receiving the views; unbind sets it to null to mark the bindings as cleared.
   */
  private PingTuanDetailActivity target;

  /**
   * Kept only so unbind can remove the listener. tv_jian, tv_add, iv_detail_back,
   * iv_detail_share and lin_detail_kefu are reachable here through these fields alone.
   */
  private View view2131231812;

  private View view2131231160;

  private View view2131232002;

  private View view2131231761;

  private View view2131231159;

  private View view2131231161;

  /**
   * Same role as the numbered fields above: the lin_detail_kefu view, kept so unbind can remove
   * its listener.
   */
  private View viewLinDetailKefu;

  /**
   * Uses the window's decor view as the root, which only works once setContentView has run.
   */
  @UiThread
  public PingTuanDetailActivity_ViewBinding(PingTuanDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id throws IllegalStateException naming the quoted field or
   * method, and a view of another class fails the cast. Binding stops at the first mismatch, with
   * earlier fields already assigned.
   */
  @UiThread
  public PingTuanDetailActivity_ViewBinding(final PingTuanDetailActivity target, View source) {
    this.target = target;

    View view;
    // Unlike the PingTuanDetail2Activity binding, this one requires tv_detail_price,
    // tv_detail_store and tv_detail_min_pingtuan, so a layout used here must contain those ids.
    target.tvDetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_detail_price, "field 'tvDetailPrice'", TextView.class);
    target.tvDetailAreadySale = Utils.findRequiredViewAsType(source, R.id.tv_detail_aready_sale, "field 'tvDetailAreadySale'", TextView.class);
    target.tvDetailName = Utils.findRequiredViewAsType(source, R.id.tv_detail_name, "field 'tvDetailName'", TextView.class);
    target.tvDetailStore = Utils.findRequiredViewAsType(source, R.id.tv_detail_store, "field 'tvDetailStore'", TextView.class);
    target.tvDetaiDingjin = Utils.findRequiredViewAsType(source, R.id.tv_detai_dingjin, "field 'tvDetaiDingjin'", TextView.class);
    target.tvDetailMinPingTuan = Utils.findRequiredViewAsType(source, R.id.tv_detail_min_pingtuan, "field 'tvDetailMinPingTuan'", TextView.class);
    target.tvReturnPerson = Utils.findRequiredViewAsType(source, R.id.tv_detail_return_persent, "field 'tvReturnPerson'", TextView.class);
    target.tvDetailShoperName = Utils.findRequiredViewAsType(source, R.id.tv_detail_shoper_name, "field 'tvDetailShoperName'", TextView.class);
    target.tvDetailShoperAddress = Utils.findRequiredViewAsType(source, R.id.tv_detail_shoper_address, "field 'tvDetailShoperAddress'", TextView.class);
    target.tvDetailShoperCycle = Utils.findRequiredViewAsType(source, R.id.tv_detail_shoper_cycle, "field 'tvDetailShoperCycle'", TextView.class);
    target.tvDetailShoperPeople = Utils.findRequiredViewAsType(source, R.id.tv_detail_shoper_people, "field 'tvDetailShoperPeople'", TextView.class);
    target.tvDetailShoperVipPhone = Utils.findRequiredViewAsType(source, R.id.tv_detail_shoper_vip_phone, "field 'tvDetailShoperVipPhone'", TextView.class);
    target.tvDetailShoperQiye = Utils.findRequiredViewAsType(source, R.id.tv_detail_shoper_qiye, "field 'tvDetailShoperQiye'", TextView.class);
    // tvBuyNow is both a field and a click target, so the view is found untyped, cast into the
    // field, and the same object receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_buy_now, "field 'tvBuyNow' and method 'onClickView'");
    target.tvBuyNow = Utils.castView(view, R.id.tv_buy_now, "field 'tvBuyNow'", TextView.class);
    view2131231812 = view;
    // DebouncingOnClickListener uses one enabled flag for all its instances and restores it on the
    // next posted frame. A double tap, even across two of these views, calls onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickView receives the tapped view itself, its only clue to which of the seven targets
        // fired.
        target.onClickView(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", JudgeNestedScrollView.class);
    target.magicIndicatort = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicatort'", MagicIndicator.class);
    target.magicIndicatorTitle = Utils.findRequiredViewAsType(source, R.id.magic_indicator_title, "field 'magicIndicatorTitle'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // No type is given, so lineView1 and lineView2 accept any View class and nothing is cast.
    target.lineView1 = Utils.findRequiredView(source, R.id.line_view, "field 'lineView1'");
    target.lineView2 = Utils.findRequiredView(source, R.id.line_view2, "field 'lineView2'");
    target.linFooler = Utils.findRequiredViewAsType(source, R.id.lin_fooler, "field 'linFooler'", RelativeLayout.class);
    // Same pattern as tv_buy_now: one lookup feeds both ivCollect and the listener. The
    // description names both uses, so a missing view reports both.
    view = Utils.findRequiredView(source, R.id.iv_detail_collect, "field 'ivCollect' and method 'onClickView'");
    target.ivCollect = Utils.castView(view, R.id.iv_detail_collect, "field 'ivCollect'", ImageView.class);
    view2131231160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.bannerHome = Utils.findRequiredViewAsType(source, R.id.banner_yuanyou, "field 'bannerHome'", Banner.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    // The activity keeps no field for this view; only its taps matter. onClickView tells them
    // apart by the view's id, along with the other six clickable views.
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
    // The last clickable view bound; its reference goes to viewLinDetailKefu, which unbind clears
    // last.
    view = Utils.findRequiredView(source, R.id.lin_detail_kefu, "method 'onClickView'");
    viewLinDetailKefu = view;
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
    PingTuanDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 24 fields set by the constructor, including tvBuyNow and ivCollect, whose views
    // also have their listeners cleared below.
    target.tvDetailPrice = null;
    target.tvDetailAreadySale = null;
    target.tvDetailName = null;
    target.tvDetailStore = null;
    target.tvDetaiDingjin = null;
    target.tvDetailMinPingTuan = null;
    target.tvReturnPerson = null;
    target.tvDetailShoperName = null;
    target.tvDetailShoperAddress = null;
    target.tvDetailShoperCycle = null;
    target.tvDetailShoperPeople = null;
    target.tvDetailShoperVipPhone = null;
    target.tvDetailShoperQiye = null;
    target.tvBuyNow = null;
    target.scrollView = null;
    target.magicIndicatort = null;
    target.magicIndicatorTitle = null;
    target.viewPager = null;
    target.lineView1 = null;
    target.lineView2 = null;
    target.linFooler = null;
    target.ivCollect = null;
    target.bannerHome = null;
    target.etNumber = null;

    // Each listener captures target, so it is removed from the view before the reference is
    // dropped. Dropping only the reference would leave the listener attached.
    view2131231812.setOnClickListener(null);
    view2131231812 = null;
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131232002.setOnClickListener(null);
    view2131232002 = null;
    view2131231761.setOnClickListener(null);
    view2131231761 = null;
    view2131231159.setOnClickListener(null);
    view2131231159 = null;
    view2131231161.setOnClickListener(null);
    view2131231161 = null;
    viewLinDetailKefu.setOnClickListener(null);
    viewLinDetailKefu = null;
  }
}
