/*
 * Connects BindEmailCheckPhoneActivity's annotated fields and its ViewClick handler to the views
 * of its layout, and releases them again in unbind. The constructor looks up each view by id under
 * source and assigns it to the activity. For the three clickable ids it installs a ButterKnife
 * DebouncingOnClickListener that forwards to ViewClick. Those clickable views are kept in fields
 * so unbind can detach the listeners.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvinor.software.comparisonnetwork.R;

public class BindEmailCheckPhoneActivity_ViewBinding implements Unbinder {
    private BindEmailCheckPhoneActivity target;

    private View tvNextView;
    private View mGetCodeView;
    private View tvJiechuBindingView;

    @UiThread
    public BindEmailCheckPhoneActivity_ViewBinding(BindEmailCheckPhoneActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's layout must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindEmailCheckPhoneActivity_ViewBinding(final BindEmailCheckPhoneActivity target, View source) {
        this.target = target;

        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        View view;
        // findRequiredView throws an exception naming the field and method when the id is missing
        // from the layout, instead of leaving the field null.
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'ViewClick'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        tvNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ViewClick(v);
            }
        });
        target.linUnbind = Utils.findRequiredViewAsType(source, R.id.lin_unbind_email, "field 'linUnbind'", LinearLayout.class);
        target.linbind = Utils.findRequiredViewAsType(source, R.id.lin_bind_email, "field 'linbind'", LinearLayout.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_eamil, "field 'tvEmail'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'mGetCode' and method 'ViewClick'");
        target.mGetCode = Utils.castView(view, R.id.btn_getcode, "field 'mGetCode'", Button.class);
        mGetCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ViewClick(v);
            }
        });
        // tv_jiechu_binding has no field in the activity; its view is kept here only so the
        // listener can be removed.
        view = Utils.findRequiredView(source, R.id.tv_jiechu_binding, "method 'ViewClick'");
        tvJiechuBindingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ViewClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        BindEmailCheckPhoneActivity target = this.target;
        // A second unbind call throws, because the first one clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvDes = null;
        target.tvNext = null;
        target.linUnbind = null;
        target.linbind = null;
        target.tvEmail = null;
        target.tvPhone = null;
        target.etCode = null;
        target.mGetCode = null;

        // Detaching the listeners drops the anonymous handlers that hold the captured final
        // target.
        tvNextView.setOnClickListener(null);
        tvNextView = null;
        mGetCodeView.setOnClickListener(null);
        mGetCodeView = null;
        tvJiechuBindingView.setOnClickListener(null);
        tvJiechuBindingView = null;
    }
}
