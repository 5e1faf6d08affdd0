/*
 * Looks up each view the product detail screen needs and stores it in the matching field of
 * ProductDetailActivity, then clears those fields again on unbind. Construction does all lookups
 * at once, so every listed id must exist in the inflated layout with the given type. unbind may
 * run only once afterwards. No click listeners are attached here, so unbinding only drops field
 * references.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;
import com.jalvinor.software.comparisonnetwork.widget.RichText;
import com.jalvinor.software.comparisonnetwork.widget.TextEditTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
  {@link ProductDetailActivity} 只做数据的绑定,其他逻辑在代码里
 */
public class ProductDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; set to null on unbind, and that null is how a second
     * unbind is detected.
     */
    private ProductDetailActivity target;

    @UiThread
    public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductDetailActivity_ViewBinding(ProductDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the
        // id is absent or the view has a different class. A layout change that drops or retypes
        // one of these ids therefore fails here at bind time instead of leaving a null field.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
        target.tvShoperName = Utils.findRequiredViewAsType(source, R.id.tv_shoper_name, "field 'tvShoperName'", TextView.class);
        target.tvShoperUserName = Utils.findRequiredViewAsType(source, R.id.tv_shoper_user_name, "field 'tvShoperUserName'", TextView.class);
        target.tvShoperUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_shoper_user_phone, "field 'tvShoperUserPhone'", TextView.class);
        target.ivPluse = Utils.findRequiredViewAsType(source, R.id.iv_pluse, "field 'ivPluse'", ImageView.class);
        // The et_number id is bound to a TextEditTextView field, so that id must keep this view
        // class in the layout.
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'tvNumber'", TextEditTextView.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        target.magicIndicatort = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicatort'", MagicIndicator.class);
        target.magicIndicatorTitle = Utils.findRequiredViewAsType(source, R.id.magic_indicator_title, "field 'magicIndicatorTitle'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.rtTel = Utils.findRequiredViewAsType(source, R.id.rt_tel, "field 'rtTel'", RichText.class);
        target.rtMarchant = Utils.findRequiredViewAsType(source, R.id.rt_marchant, "field 'rtMarchant'", RichText.class);
        target.tvCar = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tvCar'", TextView.class);
        target.tvGoodNumber = Utils.findRequiredViewAsType(source, R.id.tv_good_number, "field 'tvGoodNumber'", TextView.class);
        target.rtGoodCar = Utils.findRequiredViewAsType(source, R.id.rt_good_car, "field 'rtGoodCar'", RichText.class);
        target.tvBuyNow = Utils.findRequiredViewAsType(source, R.id.tv_buy_now, "field 'tvBuyNow'", TextView.class);
        target.tvCn = Utils.findRequiredViewAsType(source, R.id.tv_cn, "field 'tvCn'", TextView.class);
        // The two line ids are fetched as plain View with no class check, so any view type is
        // accepted there.
        target.lineView1 = Utils.findRequiredView(source, R.id.line_view, "field 'lineView1'");
        target.lineView2 = Utils.findRequiredView(source, R.id.line_view2, "field 'lineView2'");
        target.linGuoJIa = Utils.findRequiredViewAsType(source, R.id.lin_guojia, "field 'linGuoJIa'", LinearLayout.class);
        target.tvGuojia = Utils.findRequiredViewAsType(source, R.id.tv_guojia, "field 'tvGuojia'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", JudgeNestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies and clears target before touching fields, so a repeated call finds null and
        // throws instead of running twice.
        ProductDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field lets the activity drop its references to the bound view tree; code
        // reading these fields after unbind sees null.
        target.tvName = null;
        target.tvPrice = null;
        target.ivCollect = null;
        target.tvTime = null;
        target.tvStock = null;
        target.tvShoperName = null;
        target.tvShoperUserName = null;
        target.tvShoperUserPhone = null;
        target.ivPluse = null;
        target.tvNumber = null;
        target.ivAdd = null;
        target.magicIndicatort = null;
        target.magicIndicatorTitle = null;
        target.viewPager = null;
        target.rtTel = null;
        target.rtMarchant = null;
        target.tvCar = null;
        target.tvGoodNumber = null;
        target.rtGoodCar = null;
        target.tvBuyNow = null;
        target.tvCn = null;
        target.lineView1 = null;
        target.lineView2 = null;
        target.linGuoJIa = null;
        target.tvGuojia = null;
        target.scrollView = null;
    }
}
