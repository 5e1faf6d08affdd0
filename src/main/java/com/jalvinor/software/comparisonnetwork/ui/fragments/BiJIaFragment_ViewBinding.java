/*
 * Binds a fragment's views and click handlers to the views of a laid-out hierarchy, and later
 * undoes that binding. The constructor looks up each view by resource id inside the given root
 * view. It writes the typed reference into a field of the target fragment. For clickable views it
 * also attaches a debouncing listener that forwards to the fragment's single onViewClicked method.
 * It keeps its own reference to every view that got a listener, so that unbind can detach those
 * listeners after clearing the fragment's fields. Unbind also clears the stored fragment
 * reference, so the binding can be released only once.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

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
import com.youth.banner.Banner;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;

public class BiJIaFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released,
   * and unbind treats a second call as an error.
   */
  private BiJIaFragment target;

  /**
   * Each of the thirteen View fields here holds a view that received a click listener, so unbind
   * can reach it to detach the listener. Five of them (tv_switch_address, lin_xiaoliang,
   * lin_price, lin_jinpai_dating, lin_shaixuan) have no matching fragment field and are reachable
   * only through these fields.
   */
  private View linJinbiaoDatingView;

  private View iconPindanSuojiaView;

  private View tvZongheView;

  private View tvClass1View;

  private View tvClass2View;

  private View tvClass3View;

  private View tvClass4View;

  private View tvClass5View;

  private View tvSwitchAddressView;

  private View linXiaoliangView;

  private View linPriceView;

  private View linJinpaiDatingView;

  private View linShaixuanView;

  @UiThread
  public BiJIaFragment_ViewBinding(final BiJIaFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast in one step; it is used for views that
    // need only a field and no click handler.
    target.tvBijiaAddress = Utils.findRequiredViewAsType(source, R.id.tv_bijia_address, "field 'tvBijiaAddress'", TextView.class);
    target.linBijiaLocaion = Utils.findRequiredViewAsType(source, R.id.lin_bijia_locaion, "field 'linBijiaLocaion'", LinearLayout.class);
    target.edProductName = Utils.findRequiredViewAsType(source, R.id.ed_product_name, "field 'edProductName'", EditText.class);
    // Clickable views are first looked up as a plain View, so the same object can be cast into the
    // fragment field and also kept for removing its listener; the single local variable view is
    // reused for each such lookup.
    View view = Utils.findRequiredView(source, R.id.lin_jinbiao_dating, "field 'linJinbiaoDating' and method 'onViewClicked'");
    target.linJinbiaoDating = Utils.castView(view, R.id.lin_jinbiao_dating, "field 'linJinbiaoDating'", LinearLayout.class);
    // Kept so that unbind can detach the listener.
    linJinbiaoDatingView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click has been
    // re-enabled, so a fast double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click handler in this class calls the same method with the clicked view, so the
        // fragment can tell the sources apart only from the view passed in, such as its id.
        target.onViewClicked(p0);
      }
    });
    target.linSupport = Utils.findRequiredViewAsType(source, R.id.lin_pindan_support, "field 'linSupport'", LinearLayout.class);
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
    target.loadingTip = Utils.findRequiredViewAsType(source, R.id.loadingtip, "field 'loadingTip'", LoadingTip.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_class1, "field 'tvClass1' and method 'onViewClicked'");
    // The cast target is LinearLayout, so the element with this id must be a LinearLayout or a
    // subclass, or castView throws.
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
    target.tvMeTip = Utils.findRequiredViewAsType(source, R.id.tv_me_tip, "field 'tvMeTip'", TextView.class);
    target.bannerHome = Utils.findRequiredViewAsType(source, R.id.banner_yuanyou, "field 'bannerHome'", Banner.class);
    // For this view and the four after it, only the click handler is bound; the description names
    // just the method, and no fragment field is assigned.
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
    view = Utils.findRequiredView(source, R.id.lin_jinpai_dating, "method 'onViewClicked'");
    linJinpaiDatingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_shaixuan, "method 'onViewClicked'");
    linShaixuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call through to it, because it is what clears the
   * fragment's fields and detaches the listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared before any other work, so a second
    // call sees null and throws instead of running the cleanup twice.
    BiJIaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field the constructor assigned releases the fragment's hold on the view
    // hierarchy; after this the fragment must not use these fields until it is bound again.
    target.tvBijiaAddress = null;
    target.linBijiaLocaion = null;
    target.edProductName = null;
    target.linJinbiaoDating = null;
    target.linSupport = null;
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
    target.tvMeTip = null;
    target.bannerHome = null;

    // Each anonymous listener captures the fragment, so detaching it stops the views from keeping
    // the fragment reachable; the stored reference is then dropped too.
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
    tvSwitchAddressView.setOnClickListener(null);
    tvSwitchAddressView = null;
    linXiaoliangView.setOnClickListener(null);
    linXiaoliangView = null;
    linPriceView.setOnClickListener(null);
    linPriceView = null;
    linJinpaiDatingView.setOnClickListener(null);
    linJinpaiDatingView = null;
    // This is the last of the thirteen listener views; after it the binding holds no references
    // and cannot be used again.
    linShaixuanView.setOnClickListener(null);
    linShaixuanView = null;
  }
}
