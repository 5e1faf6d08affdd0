/*
 * Connects the fragment's annotated view fields to the inflated layout and releases them again.
 * The constructor looks up each id in the given root view and assigns the typed result to the
 * matching field. unbind may be called once; it drops the fragment reference and nulls each of
 * those fields, so the fragment no longer holds views once its view is gone.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;
import com.jalvinor.software.comparisonnetwork.widget.RichText;

public class CompairTagSubLNGFragment_ViewBinding implements Unbinder {
    private CompairTagSubLNGFragment target;

    @UiThread
    public CompairTagSubLNGFragment_ViewBinding(CompairTagSubLNGFragment target, View source) {
        this.target = target;

        // A missing id or a view of another class makes ButterKnife throw an IllegalStateException
        // naming the field in the quoted description.
        target.rcType = Utils.findRequiredViewAsType(source, R.id.rc_type, "field 'rcType'", RecyclerView.class);
        target.rcKind = Utils.findRequiredViewAsType(source, R.id.rc_kind, "field 'rcKind'", RecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", JudgeNestedScrollView.class);
        target.linMore = Utils.findRequiredViewAsType(source, R.id.lin_more, "field 'linMore'", LinearLayout.class);
        target.linMoreDefault = Utils.findRequiredViewAsType(source, R.id.lin_more_defalut, "field 'linMoreDefault'", LinearLayout.class);
        target.tvNameOne = Utils.findRequiredViewAsType(source, R.id.tv_name_one, "field 'tvNameOne'", TextView.class);
        target.linFbXt = Utils.findRequiredViewAsType(source, R.id.lin_fb_xt, "field 'linFbXt'", LinearLayout.class);
        target.linFbHl = Utils.findRequiredViewAsType(source, R.id.lin_fb_hl, "field 'linFbHl'", LinearLayout.class);
        target.linBottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'linBottom'", LinearLayout.class);
        target.bannerHome = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'bannerHome'", Banner.class);
        target.tvChoiceAddress = Utils.findRequiredViewAsType(source, R.id.tv_choice_address, "field 'tvChoiceAddress'", TextView.class);
        target.btnStartCompair = Utils.findRequiredViewAsType(source, R.id.btn_start_compair, "field 'btnStartCompair'", Button.class);
        target.tvMoreOne = Utils.findRequiredViewAsType(source, R.id.tv_more_one, "field 'tvMoreOne'", RichText.class);
        target.ivChoiceAddress = Utils.findRequiredViewAsType(source, R.id.iv_choice_address, "field 'ivChoiceAddress'", ImageView.class);
        target.linAddress = Utils.findRequiredViewAsType(source, R.id.lin_address, "field 'linAddress'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompairTagSubLNGFragment target = this.target;
        // A second unbind finds target already null and throws instead of silently nulling again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that any repeated call fails at the check above.
        this.target = null;

        // Each bound field is set back to null in the same order it was bound.
        target.rcType = null;
        target.rcKind = null;
        target.scrollView = null;
        target.linMore = null;
        target.linMoreDefault = null;
        target.tvNameOne = null;
        target.linFbXt = null;
        target.linFbHl = null;
        target.linBottom = null;
        target.bannerHome = null;
        target.tvChoiceAddress = null;
        target.btnStartCompair = null;
        target.tvMoreOne = null;
        target.ivChoiceAddress = null;
        target.linAddress = null;
    }
}
