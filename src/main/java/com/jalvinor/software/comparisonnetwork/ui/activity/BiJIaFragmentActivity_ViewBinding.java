/*
 * Connects a BiJIaFragmentActivity to the views in its layout. The constructor looks up each view
 * by resource id under a root view and stores it in a field of the activity. It gives twelve of
 * those views a click listener that forwards to the activity's onViewClicked. The clickable views
 * are also kept in this object's own fields so that unbind can detach their listeners later. The
 * binding holds the activity until unbind is called, which clears every activity field it set and
 * removes every listener; it can succeed only once.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;

public class BiJIaFragmentActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private BiJIaFragmentActivity target;

  /**
   * Views that received a click listener, kept so unbind can reset each listener to null. The last
   * three have no matching field on the activity and are reachable only from here.
   */
  private View linJinbiaoDatingView;
  private View iconPindanSuojiaView;
  private View tvZongheView;
  private View tvClass1View;
  private View tvClass2View;
  private View tvClass3View;
  private View tvClass4View;
  private View tvClass5View;
  private View linShaixuanView;
  private View tvSwitchAddressView;
  private View linXiaoliangView;
  private View linPriceView;

  /**
   * Uses the activity window's decor view as the search root, so each id must exist somewhere in
   * the activity's whole view tree.
   */
  @UiThread
  public BiJIaFragmentActivity_ViewBinding(BiJIaFragmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup goes through Butter Knife's required-view helpers, which throw if the id is absent
   * or the view is not of the requested class. The quoted description names the field or method in
   * that error message. The annotation marks this as UI-thread work.
   */
  @UiThread
  public BiJIaFragmentActivity_ViewBinding(final BiJIaFragmentActivity target, View source) {
    this.target = target;

    // The local is reused as scratch for each clickable view in turn; no block depends on the
    // value left by the one before.
    View view;
    target.tvBijiaAddress = Utils.findRequiredViewAsType(source, R.id.tv_bijia_address, "field 'tvBijiaAddress'", TextView.class);
    target.linBijiaLocaion = Utils.findRequiredViewAsType(source, R.id.lin_bijia_locaion, "field 'linBijiaLocaion'", LinearLayout.class);
    target.edProductName = Utils.findRequiredViewAsType(source, R.id.ed_product_name, "field 'edProductName'", EditText.class);
    // For a clickable view the raw View is fetched first, then cast separately for the activity
    // field, then reused for the listener. One lookup thus serves the field, the listener and the
    // reference stored for unbind.
    view = Utils.findRequiredView(source, R.id.lin_jinbiao_dating, "field 'linJinbiaoDating' and method 'onViewClicked'");
    target.linJinbiaoDating = Utils.castView(view, R.id.lin_jinbiao_dating, "field 'linJinbiaoDating'", LinearLayout.class);
    linJinbiaoDatingView = view;
    // Butter Knife's debouncing listener drops a click that arrives while an earlier one is still
    // pending in the same frame, then calls doClick. Every handler in this class passes the
    // clicked view on, so onViewClicked has to tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_pindan_suojia, "field 'iconPindanSuojia' and method 'onViewClicked'");
    target.iconPindanSuojia = Utils.castView(view, R.id.icon_pindan_suojia, "field 'iconPindanSuojia'", LinearLayout.class);
    iconPindanSuojiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zonghe, "field 'tvZonghe' and method 'onViewClicked'");
    target.tvZonghe = Utils.castView(view, R.id.tv_zonghe, "field 'tvZonghe'", TextView.class);
    tvZongheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are fetched and cast in a single call, since no raw reference is
    // needed for unbind.
    target.tvSellType = Utils.findRequiredViewAsType(source, R.id.tv_sell_type, "field 'tvSellType'", TextView.class);
    target.iconMeFilter = Utils.findRequiredViewAsType(source, R.id.icon_me_fileter, "field 'iconMeFilter'", ImageView.class);
    target.imgBijiaSellUp = Utils.findRequiredViewAsType(source, R.id.img_bijia_sell_up, "field 'imgBijiaSellUp'", ImageView.class);
    target.imgBiJiaSellDown = Utils.findRequiredViewAsType(source, R.id.img_bijia_sell_down, "field 'imgBiJiaSellDown'", ImageView.class);
    target.tvPriceType = Utils.findRequiredViewAsType(source, R.id.tv_price_type, "field 'tvPriceType'", TextView.class);
    target.imgPriceUp = Utils.findRequiredViewAsType(source, R.id.img_price_up, "field 'imgPriceUp'", ImageView.class);
    target.imgpriceDown = Utils.findRequiredViewAsType(source, R.id.img_price_down, "field 'imgpriceDown'", ImageView.class);
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.rcProduct = Utils.findRequiredViewAsType(source, R.id.rc_product, "field 'rcProduct'", RecyclerView.class);
    // LoadingTip and SmartRefreshLayout are view classes outside the platform, so the view under
    // each id must be that class or a subclass for the cast to succeed.
    target.loadingTip = Utils.findRequiredViewAsType(source, R.id.loadingtip, "field 'loadingTip'", LoadingTip.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_class1, "field 'tvClass1' and method 'onViewClicked'");
    target.tvClass1 = Utils.castView(view, R.id.tv_class1, "field 'tvClass1'", LinearLayout.class);
    tvClass1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_class2, "field 'tvClass2' and method 'onViewClicked'");
    target.tvClass2 = Utils.castView(view, R.id.tv_class2, "field 'tvClass2'", LinearLayout.class);
    tvClass2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_class3, "field 'tvClass3' and method 'onViewClicked'");
    target.tvClass3 = Utils.castView(view, R.id.tv_class3, "field 'tvClass3'", LinearLayout.class);
    tvClass3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_class4, "field 'tvClass4' and method 'onViewClicked'");
    target.tvClass4 = Utils.castView(view, R.id.tv_class4, "field 'tvClass4'", LinearLayout.class);
    tvClass4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_class5, "field 'tvClass5' and method 'onViewClicked'");
    target.tvClass5 = Utils.castView(view, R.id.tv_class5, "field 'tvClass5'", LinearLayout.class);
    tvClass5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_shaixuan, "field 'linShaixuan' and method 'onViewClicked'");
    target.linShaixuan = Utils.castView(view, R.id.lin_shaixuan, "field 'linShaixuan'", LinearLayout.class);
    linShaixuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Vfour is bound as a plain View with no cast, so any view type under that id is accepted.
    target.Vfour = Utils.findRequiredView(source, R.id.v_four, "field 'Vfour'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // No activity field is set for this view; only the listener is wanted, and the reference is
    // kept just so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.tv_switch_address, "method 'onViewClicked'");
    tvSwitchAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_xiaoliang, "method 'onViewClicked'");
    linXiaoliangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_price, "method 'onViewClicked'");
    linPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Copies target into a local before clearing the field. The rest of the method still has the
   * activity, while a second call sees null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    BiJIaFragmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to these views after unbind.
    target.tvBijiaAddress = null;
    target.linBijiaLocaion = null;
    target.edProductName = null;
    target.linJinbiaoDating = null;
    target.iconPindanSuojia = null;
    target.tvZonghe = null;
    target.tvSellType = null;
    target.iconMeFilter = null;
    target.imgBijiaSellUp = null;
    target.imgBiJiaSellDown = null;
    target.tvPriceType = null;
    target.imgPriceUp = null;
    target.imgpriceDown = null;
    target.tvFilter = null;
    target.llFilter = null;
    target.appBarLayout = null;
    target.rcProduct = null;
    target.loadingTip = null;
    target.mRefreshLayout = null;
    target.tvClass1 = null;
    target.tvSearch = null;
    target.tvClass2 = null;
    target.tvClass3 = null;
    target.tvClass4 = null;
    target.tvClass5 = null;
    target.linShaixuan = null;
    target.Vfour = null;
    target.ivBack = null;

    // Removing the listeners stops the views from holding anonymous handlers that reference the
    // activity. None of these fields is null here, because the constructor either set all twelve
    // or threw.
    linJinbiaoDatingView.setOnClickListener(null);
    linJinbiaoDatingView = null;
    iconPindanSuojiaView.setOnClickListener(null);
    iconPindanSuojiaView = null;
    tvZongheView.setOnClickListener(null);
    tvZongheView = null;
    tvClass1View.setOnClickListener(null);
    tvClass1View = null;
    tvClass2View.setOnClickListener(null);
    tvClass2View = null;
    tvClass3View.setOnClickListener(null);
    tvClass3View = null;
    tvClass4View.setOnClickListener(null);
    tvClass4View = null;
    tvClass5View.setOnClickListener(null);
    tvClass5View = null;
    linShaixuanView.setOnClickListener(null);
    linShaixuanView = null;
    tvSwitchAddressView.setOnClickListener(null);
    tvSwitchAddressView = null;
    linXiaoliangView.setOnClickListener(null);
    linXiaoliangView = null;
    linPriceView.setOnClickListener(null);
    linPriceView = null;
  }
}
