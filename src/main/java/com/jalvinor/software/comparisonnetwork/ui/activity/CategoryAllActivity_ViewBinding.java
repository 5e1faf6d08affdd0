/*
 * Looks up nine views in a CategoryAllActivity layout and stores them in the activity's fields,
 * then clears those fields again on unbind. Construction must come after the activity's content
 * view is set, or the required lookups fail. Each binding object serves one bind/unbind cycle,
 * because it releases its target on unbind.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;

public class CategoryAllActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; it is set to null in unbind, which is how a repeated
     * unbind is detected.
     */
    private CategoryAllActivity target;

    @UiThread
    public CategoryAllActivity_ViewBinding(CategoryAllActivity target) {
        // Searches from the window's decor view, so every id below must be somewhere in the
        // activity's whole window hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CategoryAllActivity_ViewBinding(CategoryAllActivity target, View source) {
        this.target = target;

        // Each required lookup throws when the id is missing or the view is not of the stated
        // class, and the quoted field name goes into that error message.
        target.ivCheckState = Utils.findRequiredViewAsType(source, R.id.iv_check_state, "field 'ivCheckState'", ImageView.class);
        target.reCheckState = Utils.findRequiredViewAsType(source, R.id.re_check_state, "field 'reCheckState'", RelativeLayout.class);
        target.linMore = Utils.findRequiredViewAsType(source, R.id.lin_more, "field 'linMore'", LinearLayout.class);
        target.rcTop = Utils.findRequiredViewAsType(source, R.id.rc_top, "field 'rcTop'", RecyclerView.class);
        target.rcLeft = Utils.findRequiredViewAsType(source, R.id.rc_left, "field 'rcLeft'", RecyclerView.class);
        target.rcRight = Utils.findRequiredViewAsType(source, R.id.rc_right, "field 'rcRight'", RecyclerView.class);
        target.rcModle = Utils.findRequiredViewAsType(source, R.id.rc_modle, "field 'rcModle'", RecyclerView.class);
        target.rcButtom = Utils.findRequiredViewAsType(source, R.id.rc_buttom, "field 'rcButtom'", RecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", JudgeNestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryAllActivity target = this.target;
        // A second unbind on the same object fails fast here instead of silently nulling fields of
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCheckState = null;
        target.reCheckState = null;
        target.linMore = null;
        target.rcTop = null;
        target.rcLeft = null;
        target.rcRight = null;
        target.rcModle = null;
        target.rcButtom = null;
        target.scrollView = null;
    }
}
