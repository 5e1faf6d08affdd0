/*
 * Connects the views of the new product detail layout to ProductNewDetailActivity. Some ids are
 * stored into activity fields, and ten views get a debounced click listener that forwards to the
 * activity's onClickView. Two of those, the buy-now text and the collect icon, are both stored in
 * a field and wired for clicks. Each clicked view is also kept in a private field of this binder
 * so unbind can detach its listener. unbind nulls the activity fields first, then clears the
 * listeners, and a second call throws.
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

public class ProductNewDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; non-null from construction until unbind, and its null state guards
     * against unbinding twice.
     */
    private ProductNewDetailActivity target;

    /**
     * Each of these holds a view that received a listener, kept only so unbind can remove it;
     * several, such as tv_jian and tv_add, have no matching activity field.
     */
    private View tvBuyNowView;
    private View ivCollectView;
    private View tvJianView;
    private View tvAddView;
    private View linDetailCarView;
    private View linDetailKefuView;
    private View linDetailShopView;
    private View tvAddCarView;
    private View ivDetailBackView;
    private View ivDetailShareView;

    @UiThread
    public ProductNewDetailActivity_ViewBinding(ProductNewDetailActivity target) {
        // Searches from the decor view, so the activity's layout must be in place before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductNewDetailActivity_ViewBinding(ProductNewDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the quoted field when the id is
        // missing from the layout or has a different view class, so every id here is required.
        target.tvIsQuotaPay = Utils.findRequiredViewAsType(source, R.id.tv_isQuotaPay, "field 'tvIsQuotaPay'", TextView.class);
        target.tvMinBuyQty = Utils.findRequiredViewAsType(source, R.id.tv_minBuyQty, "field 'tvMinBuyQty'", TextView.class);
        target.tvDetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_detail_price, "field 'tvDetailPrice'", TextView.class);
        target.tvIsPriceExpired = Utils.findRequiredViewAsType(source, R.id.tv_isPriceExpired, "field 'tvIsPriceExpired'", TextView.class);
        target.tvDetailAreadySale = Utils.findRequiredViewAsType(source, R.id.tv_detail_aready_sale, "field 'tvDetailAreadySale'", TextView.class);
        target.tvDetailName = Utils.findRequiredViewAsType(source, R.id.tv_detail_name, "field 'tvDetailName'", TextView.class);
        target.tvDetailStore = Utils.findRequiredViewAsType(source, R.id.tv_detail_store, "field 'tvDetailStore'", TextView.class);
        target.tvDetaiDingjin = Utils.findRequiredViewAsType(source, R.id.tv_detai_dingjin, "field 'tvDetaiDingjin'", TextView.class);
        target.tvDetailPayway = Utils.findRequiredViewAsType(source, R.id.tv_detail_payway, "field 'tvDetailPayway'", TextView.class);
        target.tvDetailPayway2 = Utils.findRequiredViewAsType(source, R.id.tv_detail_payway2, "field 'tvDetailPayway2'", TextView.class);
        target.tvDetailAccountMode = Utils.findRequiredViewAsType(source, R.id.tv_detail_account_mode, "field 'tvDetailAccountMode'", TextView.class);
        target.tvDetailShoperName = Utils.findRequiredViewAsType(source, R.id.tv_detail_shoper_name, "field 'tvDetailShoperName'", TextView.class);
        target.tvDetailShoperAddress = Utils.findRequiredViewAsType(source, R.id.tv_detail_shoper_address, "field 'tvDetailShoperAddress'", TextView.class);
        target.tvDetailShoperCycle = Utils.findRequiredViewAsType(source, R.id.tv_detail_shoper_cycle, "field 'tvDetailShoperCycle'", TextView.class);
        target.tvDetailShoperPeople = Utils.findRequiredViewAsType(source, R.id.tv_detail_shoper_people, "field 'tvDetailShoperPeople'", TextView.class);
        target.tvDetailShoperVipPhone = Utils.findRequiredViewAsType(source, R.id.tv_detail_shoper_vip_phone, "field 'tvDetailShoperVipPhone'", TextView.class);
        target.tvDetailShoperQiye = Utils.findRequiredViewAsType(source, R.id.tv_detail_shoper_qiye, "field 'tvDetailShoperQiye'", TextView.class);
        target.tvGoodNumber = Utils.findRequiredViewAsType(source, R.id.tv_good_number, "field 'tvGoodNumber'", TextView.class);
        // Reused for each clickable view: the view is found, cast into an activity field where one
        // exists, remembered in its holder field, and then given a listener.
        View view;
        // The description names both the field and the method, so the error raised for a missing
        // id covers either use.
        view = Utils.findRequiredView(source, R.id.tv_buy_now, "field 'tvBuyNow' and method 'onClickView'");
        // castView checks the view already found against TextView instead of searching again, so
        // the field and the listener share one view instance.
        target.tvBuyNow = Utils.castView(view, R.id.tv_buy_now, "field 'tvBuyNow'", TextView.class);
        tvBuyNowView = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
        // been handled on the main thread, so a quick double tap on buy-now normally reaches
        // onClickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through, so onClickView receives the view and must
                // tell the ten click sources apart from it.
                target.onClickView(p0);
            }
        });
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", JudgeNestedScrollView.class);
        target.magicIndicatort = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicatort'", MagicIndicator.class);
        target.magicIndicatorTitle = Utils.findRequiredViewAsType(source, R.id.magic_indicator_title, "field 'magicIndicatorTitle'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        // The line_view ids are taken as plain View with no class check, so any view type is
        // accepted.
        target.lineView1 = Utils.findRequiredView(source, R.id.line_view, "field 'lineView1'");
        target.lineView2 = Utils.findRequiredView(source, R.id.line_view2, "field 'lineView2'");
        target.linFooler = Utils.findRequiredViewAsType(source, R.id.lin_fooler, "field 'linFooler'", RelativeLayout.class);
        // The layout id iv_detail_collect feeds the field named ivCollect; renaming one side means
        // updating this lookup to match.
        view = Utils.findRequiredView(source, R.id.iv_detail_collect, "field 'ivCollect' and method 'onClickView'");
        target.ivCollect = Utils.castView(view, R.id.iv_detail_collect, "field 'ivCollect'", ImageView.class);
        ivCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        // The banner_yuanyou id fills bannerHome; the field and id names differ, so search by id
        // when changing the layout.
        target.bannerHome = Utils.findRequiredViewAsType(source, R.id.banner_yuanyou, "field 'bannerHome'", Banner.class);
        target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
        // From here on the views are wired for clicks only; no activity field receives them, so
        // the activity reaches them only through onClickView's argument.
        view = Utils.findRequiredView(source, R.id.tv_jian, "method 'onClickView'");
        tvJianView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClickView'");
        tvAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_detail_car, "method 'onClickView'");
        linDetailCarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_detail_kefu, "method 'onClickView'");
        linDetailKefuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_detail_shop, "method 'onClickView'");
        linDetailShopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_car, "method 'onClickView'");
        tvAddCarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_detail_back, "method 'onClickView'");
        ivDetailBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_detail_share, "method 'onClickView'");
        ivDetailShareView = view;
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
        // Reads and clears target first, so a repeated call throws before it reaches the listener
        // holders. Those holders are already null then, and calling setOnClickListener on them
        // would otherwise fail.
        ProductNewDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Drops the activity's view references, so code running after unbind sees null rather than
        // views from the old layout.
        target.tvIsQuotaPay = null;
        target.tvMinBuyQty = null;
        target.tvDetailPrice = null;
        target.tvIsPriceExpired = null;
        target.tvDetailAreadySale = null;
        target.tvDetailName = null;
        target.tvDetailStore = null;
        target.tvDetaiDingjin = null;
        target.tvDetailPayway = null;
        target.tvDetailPayway2 = null;
        target.tvDetailAccountMode = null;
        target.tvDetailShoperName = null;
        target.tvDetailShoperAddress = null;
        target.tvDetailShoperCycle = null;
        target.tvDetailShoperPeople = null;
        target.tvDetailShoperVipPhone = null;
        target.tvDetailShoperQiye = null;
        target.tvGoodNumber = null;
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

        // Removing each listener breaks the link from the view to the anonymous listener, which
        // holds the activity; each holder is nulled right after so the binder keeps no view
        // either.
        tvBuyNowView.setOnClickListener(null);
        tvBuyNowView = null;
        ivCollectView.setOnClickListener(null);
        ivCollectView = null;
        tvJianView.setOnClickListener(null);
        tvJianView = null;
        tvAddView.setOnClickListener(null);
        tvAddView = null;
        linDetailCarView.setOnClickListener(null);
        linDetailCarView = null;
        linDetailKefuView.setOnClickListener(null);
        linDetailKefuView = null;
        linDetailShopView.setOnClickListener(null);
        linDetailShopView = null;
        tvAddCarView.setOnClickListener(null);
        tvAddCarView = null;
        ivDetailBackView.setOnClickListener(null);
        ivDetailBackView = null;
        ivDetailShareView.setOnClickListener(null);
        ivDetailShareView = null;
    }
}
