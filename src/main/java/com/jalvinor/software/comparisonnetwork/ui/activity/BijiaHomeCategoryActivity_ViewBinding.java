/*
 * Wires a category-filter screen's views to fields of BijiaHomeCategoryActivity and routes its
 * clicks, then undoes that wiring on request. The constructor looks up each view by resource id
 * under a source view, casts it to the field's declared type and stores it on the activity.
 * Clickable views also get a listener that forwards to the activity's single onViewClicked method,
 * and are kept in fields of this class. unbind may be called once; afterwards the activity's view
 * fields are null and no listener set here stays attached.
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

public class BijiaHomeCategoryActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. A null value marks the binding as already cleared.
   */
  private BijiaHomeCategoryActivity target;

  /**
   * Each of these fields keeps a view that was given a click listener, so unbind can detach it.
   * Several of them, such as the blank view or lin_root, have no matching field on the activity
   * and are known only here.
   */
  private View linLeixinTitleView;

  private View ivCheckState1View;

  private View ivCheckState2View;

  private View tvDjWuView;

  private View tvDjYouView;

  private View blankView;

  private View linFilterPingpaiView;

  private View linFilterChoiceAddressView;

  private View linFilterChoiceDataView;

  private View linFilterSendAddressView;

  private View linRootView;

  private View tvSubmitView;

  private View tvResetView;

  private View linYoupingTitleView;

  private View linFenleiTitleView;

  /**
   * Binds against the window's decor view, so the activity's layout must already be set. Otherwise
   * the first required lookup throws because its id cannot be found under the decor.
   */
  @UiThread
  public BijiaHomeCategoryActivity_ViewBinding(BijiaHomeCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. A missing id, or a view whose class does not match
   * the field type, throws IllegalStateException naming the field, so the layout and the
   * activity's fields must stay in step.
   */
  @UiThread
  public BijiaHomeCategoryActivity_ViewBinding(final BijiaHomeCategoryActivity target,
      View source) {
    this.target = target;

    // Reused scratch reference. Each click-bound view is looked up once, cast into the activity
    // field if it has one, then remembered in this class and given its listener.
    View view;
    // Plain field bindings: each is looked up and cast in one call, gets no listener, and is set
    // back to null in unbind.
    target.tvChoiceArea = Utils.findRequiredViewAsType(source, R.id.tv_choice_area, "field 'tvChoiceArea'", TextView.class);
    target.rvCategoryOther = Utils.findRequiredViewAsType(source, R.id.rc_category_other, "field 'rvCategoryOther'", RecyclerView.class);
    target.rcType = Utils.findRequiredViewAsType(source, R.id.rc_catetory_type, "field 'rcType'", RecyclerView.class);
    target.rcYyClass = Utils.findRequiredViewAsType(source, R.id.rc_yuanyou_class, "field 'rcYyClass'", RecyclerView.class);
    target.rvCategoryGangkou = Utils.findRequiredViewAsType(source, R.id.rc_category_gangkou, "field 'rvCategoryGangkou'", RecyclerView.class);
    target.rcYouPin = Utils.findRequiredViewAsType(source, R.id.rc_catetory_youping, "field 'rcYouPin'", RecyclerView.class);
    target.lincategoryRoot = Utils.findRequiredViewAsType(source, R.id.lin_category_root, "field 'lincategoryRoot'", LinearLayout.class);
    target.linYouping = Utils.findRequiredViewAsType(source, R.id.lin_youping, "field 'linYouping'", LinearLayout.class);
    target.mlinotherCategor = Utils.findRequiredViewAsType(source, R.id.lin_other_category, "field 'mlinotherCategor'", LinearLayout.class);
    target.mLinDjin = Utils.findRequiredViewAsType(source, R.id.lin_ding_jin, "field 'mLinDjin'", LinearLayout.class);
    target.linYuanyouType = Utils.findRequiredViewAsType(source, R.id.lin_yyou_type, "field 'linYuanyouType'", LinearLayout.class);
    // The description names both the field and the handler, so a failed lookup reports every
    // binding that depends on this id.
    view = Utils.findRequiredView(source, R.id.lin_leixin_title, "field 'mLinLeixin' and method 'onViewClicked'");
    target.mLinLeixin = Utils.castView(view, R.id.lin_leixin_title, "field 'mLinLeixin'", LinearLayout.class);
    linLeixinTitleView = view;
    // DebouncingOnClickListener drops further clicks from any such listener until the main thread
    // has run a task posted after the first click. A fast double tap therefore reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click on this screen goes to the same method, which must tell the views apart by
        // their id.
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
    target.tvPingpai = Utils.findRequiredViewAsType(source, R.id.tv_pingpai, "field 'tvPingpai'", TextView.class);
    target.ivYouping = Utils.findRequiredViewAsType(source, R.id.img_youping, "field 'ivYouping'", ImageView.class);
    target.ivLeixin = Utils.findRequiredViewAsType(source, R.id.img_leixin, "field 'ivLeixin'", ImageView.class);
    target.ivFenlei = Utils.findRequiredViewAsType(source, R.id.img_fenlei, "field 'ivFenlei'", ImageView.class);
    // ivCheckState1 is both stored on the activity and clickable, so the activity can reach it
    // outside the click handler as well. ivCheckState2, tvDjWu and tvDjYou below follow the same
    // pattern.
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
    // From here on the views are click targets only. The activity gets no field for them, so
    // onViewClicked sees them only through its View argument.
    view = Utils.findRequiredView(source, R.id.view, "method 'onViewClicked'");
    blankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_filter_pingpai, "method 'onViewClicked'");
    linFilterPingpaiView = view;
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
    // The root layout and the blank view forward clicks too, so taps outside the filter controls
    // also reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.lin_root, "method 'onViewClicked'");
    linRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.lin_fenlei_title, "method 'onViewClicked'");
    linFenleiTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BijiaHomeCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor set on the activity, so the activity stops holding
    // those views. Views bound only for clicks are not touched here, because they are stored in
    // this class instead.
    target.tvChoiceArea = null;
    target.rvCategoryOther = null;
    target.rcType = null;
    target.rcYyClass = null;
    target.rvCategoryGangkou = null;
    target.rcYouPin = null;
    target.lincategoryRoot = null;
    target.linYouping = null;
    target.mlinotherCategor = null;
    target.mLinDjin = null;
    target.linYuanyouType = null;
    target.mLinLeixin = null;
    target.linPayWay = null;
    target.tvCategoryTime = null;
    target.rcFenlei = null;
    target.rcLeixin = null;
    target.tvjijiaName = null;
    target.mlinDjFanwei = null;
    target.tvSeadArea = null;
    target.tvPingpai = null;
    target.ivYouping = null;
    target.ivLeixin = null;
    target.ivFenlei = null;
    target.ivCheckState1 = null;
    target.etDiStartNumber = null;
    target.etDiEndNumber = null;
    target.ivCheckState2 = null;
    target.tvDjWu = null;
    target.tvDjYou = null;

    // Each anonymous listener captures the activity, so it is removed before the stored reference
    // is dropped. A listener left on a view that outlives the binding would keep the activity
    // reachable.
    linLeixinTitleView.setOnClickListener(null);
    linLeixinTitleView = null;
    ivCheckState1View.setOnClickListener(null);
    ivCheckState1View = null;
    ivCheckState2View.setOnClickListener(null);
    ivCheckState2View = null;
    tvDjWuView.setOnClickListener(null);
    tvDjWuView = null;
    tvDjYouView.setOnClickListener(null);
    tvDjYouView = null;
    blankView.setOnClickListener(null);
    blankView = null;
    linFilterPingpaiView.setOnClickListener(null);
    linFilterPingpaiView = null;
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
