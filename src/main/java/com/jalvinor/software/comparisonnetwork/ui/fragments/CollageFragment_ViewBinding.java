/*
 * Connects CollageFragment's annotated fields and click handler to views in an inflated layout,
 * and disconnects them later. The constructor looks up each id under source, requires that it
 * exists with the stated type, and routes clicks on the sort tab, filter tab and price area to
 * onViewClicked. The three clickable views are kept in fields so that unbind can remove their
 * listeners after clearing the fragment's fields.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;

public class CollageFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Null afterwards marks the binding as released.
     */
    private CollageFragment target;

    /**
     * Clickable views, held only so that unbind can clear their listeners.
     */
    private View view2131232189;
    private View view2131231978;
    private View view2131231344;

    @UiThread
    public CollageFragment_ViewBinding(final CollageFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing under source or the view has another
        // type, so a layout mismatch shows up at bind time.
        target.rcProduct = Utils.findRequiredViewAsType(source, R.id.rc_product, "field 'rcProduct'", RecyclerView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        // The raw view is kept for its listener, and the cast view goes into the fragment's field.
        view = Utils.findRequiredView(source, R.id.tv_sort, "field 'tvSort' and method 'onViewClicked'");
        target.tvSort = Utils.castView(view, R.id.tv_sort, "field 'tvSort'", TextView.class);
        view2131232189 = view;
        // DebouncingOnClickListener drops repeat clicks until the main thread has handled the
        // first, so a double tap triggers onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPriceType = Utils.findRequiredViewAsType(source, R.id.tv_price_type, "field 'tvPriceType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tvFilter' and method 'onViewClicked'");
        target.tvFilter = Utils.castView(view, R.id.tv_filter, "field 'tvFilter'", TextView.class);
        view2131231978 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.imgSort = Utils.findRequiredViewAsType(source, R.id.img_sort, "field 'imgSort'", ImageView.class);
        target.ivPriveDown = Utils.findRequiredViewAsType(source, R.id.img_price_down, "field 'ivPriveDown'", ImageView.class);
        target.ivPriveUp = Utils.findRequiredViewAsType(source, R.id.img_price_up, "field 'ivPriveUp'", ImageView.class);
        target.llFilter = Utils.findRequiredViewAsType(source, R.id.rl_filter, "field 'llFilter'", RelativeLayout.class);
        target.edProductName = Utils.findRequiredViewAsType(source, R.id.ed_product_name, "field 'edProductName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.lin_price, "field 'linPrice' and method 'onViewClicked'");
        target.linPrice = Utils.castView(view, R.id.lin_price, "field 'linPrice'", LinearLayout.class);
        view2131231344 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.loadingTip = Utils.findRequiredViewAsType(source, R.id.loadingtip, "field 'loadingTip'", LoadingTip.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollageFragment target = this.target;
        // Calling unbind a second time throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to these views, and any use of them
        // afterwards fails.
        target.rcProduct = null;
        target.appBarLayout = null;
        target.mRefreshLayout = null;
        target.tvSort = null;
        target.tvPriceType = null;
        target.tvFilter = null;
        target.imgSort = null;
        target.ivPriveDown = null;
        target.ivPriveUp = null;
        target.llFilter = null;
        target.edProductName = null;
        target.linPrice = null;
        target.loadingTip = null;

        view2131232189.setOnClickListener(null);
        view2131232189 = null;
        view2131231978.setOnClickListener(null);
        view2131231978 = null;
        view2131231344.setOnClickListener(null);
        view2131231344 = null;
    }
}
