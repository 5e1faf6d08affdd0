/*
 * Wires a CategoryProductChoice2Activity to its layout by storing thirty-three views in the
 * activity's fields and attaching click listeners to twelve views. All twelve listeners forward to
 * the activity's single onViewClicked(View), so that method must tell the clicks apart by the
 * clicked view. The binding keeps its own reference to each clickable view so that unbind can
 * detach every listener later, even for views the activity never stores. Construct it once after
 * the content view is set, and call unbind at most once.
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

public class CategoryProductChoice2Activity_ViewBinding implements Unbinder {
    private CategoryProductChoice2Activity target;

    /**
     * References held only so unbind can remove the listener set on each view. Apart from the
     * lin_leixin_title view, which is also copied into the activity's field mLinLeixin, the
     * activity has no field for these views.
     */
    private View linLeixinTitleView;
    private View linJiezhiClickView;
    private View linQiugouClickView;
    private View linPingTitleView;
    private View linFilterChoiceAddressView;
    private View linFilterChoiceDataView;
    private View linFilterSendAddressView;
    private View linRootView;
    private View tvSubmitView;
    private View tvResetView;
    private View linYoupingTitleView;
    private View linFenleiTitleView;

    @UiThread
    public CategoryProductChoice2Activity_ViewBinding(CategoryProductChoice2Activity target) {
        // Uses the window's decor view as the search root, so the lookups below throw if the
        // layout has not been attached yet.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CategoryProductChoice2Activity_ViewBinding(final CategoryProductChoice2Activity target, View source) {
        this.target = target;

        target.tvChoiceArea = Utils.findRequiredViewAsType(source, R.id.tv_choice_area, "field 'tvChoiceArea'", TextView.class);
        target.rvCategoryOther = Utils.findRequiredViewAsType(source, R.id.rc_category_other, "field 'rvCategoryOther'", RecyclerView.class);
        target.rcType = Utils.findRequiredViewAsType(source, R.id.rc_catetory_type, "field 'rcType'", RecyclerView.class);
        target.rvCategoryGangkou = Utils.findRequiredViewAsType(source, R.id.rc_category_gangkou, "field 'rvCategoryGangkou'", RecyclerView.class);
        target.rcYouPin = Utils.findRequiredViewAsType(source, R.id.rc_catetory_youping, "field 'rcYouPin'", RecyclerView.class);
        target.linJieZhiTime = Utils.findRequiredViewAsType(source, R.id.lin_jiezhi_time, "field 'linJieZhiTime'", LinearLayout.class);
        target.lincategoryRoot = Utils.findRequiredViewAsType(source, R.id.lin_category_root, "field 'lincategoryRoot'", LinearLayout.class);
        target.linYouping = Utils.findRequiredViewAsType(source, R.id.lin_youping, "field 'linYouping'", LinearLayout.class);
        target.mlinotherCategor = Utils.findRequiredViewAsType(source, R.id.lin_other_category, "field 'mlinotherCategor'", LinearLayout.class);
        // The activity stores this view and also takes clicks from it, so a single lookup serves
        // both roles: the plain view is kept for the listener, and castView checks that it is a
        // LinearLayout for the field. Either step throws if the id is missing or the type is
        // wrong.
        View view = Utils.findRequiredView(source, R.id.lin_leixin_title, "field 'mLinLeixin' and method 'onViewClicked'");
        target.mLinLeixin = Utils.castView(view, R.id.lin_leixin_title, "field 'mLinLeixin'", LinearLayout.class);
        linLeixinTitleView = view;
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so one
        // fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These two edit texts are only stored here; the binding attaches no listener or text
        // watcher to them.
        target.etEndNumber = Utils.findRequiredViewAsType(source, R.id.et_end_number, "field 'etEndNumber'", EditText.class);
        target.etStartNumber = Utils.findRequiredViewAsType(source, R.id.et_start_number, "field 'etStartNumber'", EditText.class);
        target.tvCategoryTime = Utils.findRequiredViewAsType(source, R.id.tv_category_time, "field 'tvCategoryTime'", TextView.class);
        target.rcFenlei = Utils.findRequiredViewAsType(source, R.id.rc_catetory_fenlei, "field 'rcFenlei'", RecyclerView.class);
        target.rcLeixin = Utils.findRequiredViewAsType(source, R.id.rc_catetory_leixin, "field 'rcLeixin'", RecyclerView.class);
        target.tvjijiaName = Utils.findRequiredViewAsType(source, R.id.tv_jijia_name, "field 'tvjijiaName'", TextView.class);
        target.tvSeadArea = Utils.findRequiredViewAsType(source, R.id.tv_sean_area, "field 'tvSeadArea'", TextView.class);
        target.ivPingPai = Utils.findRequiredViewAsType(source, R.id.img_pingpai, "field 'ivPingPai'", ImageView.class);
        target.ivYouping = Utils.findRequiredViewAsType(source, R.id.img_youping, "field 'ivYouping'", ImageView.class);
        target.ivLeixin = Utils.findRequiredViewAsType(source, R.id.img_leixin, "field 'ivLeixin'", ImageView.class);
        target.ivFenlei = Utils.findRequiredViewAsType(source, R.id.img_fenlei, "field 'ivFenlei'", ImageView.class);
        target.linclass = Utils.findRequiredViewAsType(source, R.id.lin_class, "field 'linclass'", LinearLayout.class);
        target.rClass = Utils.findRequiredViewAsType(source, R.id.rc_catetory_class, "field 'rClass'", RecyclerView.class);
        target.linPinPai = Utils.findRequiredViewAsType(source, R.id.lin_ping_pai, "field 'linPinPai'", LinearLayout.class);
        target.linPayState = Utils.findRequiredViewAsType(source, R.id.lin_pay_start, "field 'linPayState'", LinearLayout.class);
        target.linQiuGou = Utils.findRequiredViewAsType(source, R.id.lin_other_qg, "field 'linQiuGou'", LinearLayout.class);
        target.rcState = Utils.findRequiredViewAsType(source, R.id.rc_catetory_state, "field 'rcState'", RecyclerView.class);
        target.rcPingpai = Utils.findRequiredViewAsType(source, R.id.rc_catetory_pingpai, "field 'rcPingpai'", RecyclerView.class);
        target.linSendMokuai = Utils.findRequiredViewAsType(source, R.id.lin_send_address_mokuai, "field 'linSendMokuai'", LinearLayout.class);
        target.mimageTime = Utils.findRequiredViewAsType(source, R.id.img_jiezhi, "field 'mimageTime'", ImageView.class);
        target.mLinBuyNum = Utils.findRequiredViewAsType(source, R.id.lin_qiugou_show, "field 'mLinBuyNum'", LinearLayout.class);
        target.mImageNum = Utils.findRequiredViewAsType(source, R.id.img_qiugou, "field 'mImageNum'", ImageView.class);
        // This assigns the activity's field named view, which is a different variable from the
        // local view reused for the click lookups below. It keeps the untyped View because no cast
        // is requested.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        // From here on, the lookups only attach clicks, so each found view is kept in a binding
        // field and never written into the activity.
        view = Utils.findRequiredView(source, R.id.lin_jiezhi_click, "method 'onViewClicked'");
        linJiezhiClickView = view;
        // Like every listener here, it forwards the clicked view unchanged. This lets the activity
        // branch on its id, such as lin_jiezhi_click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_qiugou_click, "method 'onViewClicked'");
        linQiugouClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_ping_title, "method 'onViewClicked'");
        linPingTitleView = view;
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
        view = Utils.findRequiredView(source, R.id.lin_root, "method 'onViewClicked'");
        linRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The submit and reset controls go through the same onViewClicked as the filter headers,
        // so there is no separate callback for them.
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
                // The last click registration. If any of the twelve ids is missing, the
                // constructor throws before finishing, and no usable binding is returned.
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryProductChoice2Activity target = this.target;
        // A repeated call throws. The target reference is also cleared before the views, so a
        // later call is refused even while the views are still being released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every stored field stops the activity from keeping views alive after unbind.
        target.tvChoiceArea = null;
        target.rvCategoryOther = null;
        target.rcType = null;
        target.rvCategoryGangkou = null;
        target.rcYouPin = null;
        target.linJieZhiTime = null;
        target.lincategoryRoot = null;
        target.linYouping = null;
        target.mlinotherCategor = null;
        target.mLinLeixin = null;
        target.etEndNumber = null;
        target.etStartNumber = null;
        target.tvCategoryTime = null;
        target.rcFenlei = null;
        target.rcLeixin = null;
        target.tvjijiaName = null;
        target.tvSeadArea = null;
        target.ivPingPai = null;
        target.ivYouping = null;
        target.ivLeixin = null;
        target.ivFenlei = null;
        target.linclass = null;
        target.rClass = null;
        target.linPinPai = null;
        target.linPayState = null;
        target.linQiuGou = null;
        target.rcState = null;
        target.rcPingpai = null;
        target.linSendMokuai = null;
        target.mimageTime = null;
        target.mLinBuyNum = null;
        target.mImageNum = null;
        target.view = null;

        // Each removed listener had captured the activity. Detaching it breaks the
        // view-to-activity reference, and the binding's own view reference is dropped right after.
        linLeixinTitleView.setOnClickListener(null);
        linLeixinTitleView = null;
        linJiezhiClickView.setOnClickListener(null);
        linJiezhiClickView = null;
        linQiugouClickView.setOnClickListener(null);
        linQiugouClickView = null;
        linPingTitleView.setOnClickListener(null);
        linPingTitleView = null;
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
