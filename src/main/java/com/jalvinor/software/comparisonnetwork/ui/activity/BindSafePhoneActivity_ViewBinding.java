/*
 * Attaches BindSafePhoneActivity's four view fields and routes taps on tv_safe_jiebang and
 * tv_add_safe_phone to ClickView through ButterKnife debouncing listeners. unbind reverses this by
 * nulling the fields and detaching both listeners.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvinor.software.comparisonnetwork.R;

public class BindSafePhoneActivity_ViewBinding implements Unbinder {
    private BindSafePhoneActivity target;

    private View tvSafeJiebangView;
    private View tvAddSafePhoneView;

    @UiThread
    public BindSafePhoneActivity_ViewBinding(BindSafePhoneActivity target) {
        // The decor view serves as the lookup root, so the activity's content view must already be
        // set, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindSafePhoneActivity_ViewBinding(final BindSafePhoneActivity target, View source) {
        this.target = target;

        target.linAdd = Utils.findRequiredViewAsType(source, R.id.lin_add, "field 'linAdd'", LinearLayout.class);
        target.tvSafePhone = Utils.findRequiredViewAsType(source, R.id.tv_safe_phone, "field 'tvSafePhone'", TextView.class);
        View view;
        // tv_safe_jiebang is both a field and a click target, so a single lookup feeds the cast
        // and the listener.
        view = Utils.findRequiredView(source, R.id.tv_safe_jiebang, "field 'tvSafeJiebang' and method 'ClickView'");
        target.tvSafeJiebang = Utils.castView(view, R.id.tv_safe_jiebang, "field 'tvSafeJiebang'", TextView.class);
        tvSafeJiebangView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ClickView(v);
            }
        });
        target.scInfor = Utils.findRequiredViewAsType(source, R.id.sc_infor, "field 'scInfor'", ScrollView.class);
        // tv_add_safe_phone has only a click handler; its view is kept solely so unbind can remove
        // the listener.
        view = Utils.findRequiredView(source, R.id.tv_add_safe_phone, "method 'ClickView'");
        tvAddSafePhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ClickView(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        BindSafePhoneActivity target = this.target;
        // Throws on a repeated call, because the first call nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.linAdd = null;
        target.tvSafePhone = null;
        target.tvSafeJiebang = null;
        target.scInfor = null;

        // Removing the listeners stops the views from referencing the activity through the
        // captured final target.
        tvSafeJiebangView.setOnClickListener(null);
        tvSafeJiebangView = null;
        tvAddSafePhoneView.setOnClickListener(null);
        tvAddSafePhoneView = null;
    }
}
