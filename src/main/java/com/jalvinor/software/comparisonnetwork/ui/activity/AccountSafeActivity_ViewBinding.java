/*
 * Connects AccountSafeActivity to its layout: it finds the required views under a root view,
 * stores them in the activity's fields and attaches click listeners that forward to
 * target.ViewClick. The three clickable rows are kept in private fields so that unbind can detach
 * their listeners. unbind may run only once.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvinor.software.comparisonnetwork.R;

public class AccountSafeActivity_ViewBinding implements Unbinder {

    private AccountSafeActivity target;
    private View view2131231242;
    private View view2131231248;
    private View view2131231247;

    @UiThread
    public AccountSafeActivity_ViewBinding(AccountSafeActivity target) {
        // When no root is given, the search starts at the window's decor view, so any view in the
        // activity's content can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountSafeActivity_ViewBinding(final AccountSafeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws and quotes the description string if the ID is missing under
        // source. The email row is both a bound field and a click source.
        view = Utils.findRequiredView(source, R.id.lin_bind_email, "field 'linBindEamil' and method 'ViewClick'");
        target.linBindEamil = Utils.castView(view, R.id.lin_bind_email, "field 'linBindEamil'", LinearLayout.class);
        view2131231242 = view;
        // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap
        // does not open the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick(p0);
            }
        });
        target.tvBindPhone = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone, "field 'tvBindPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lin_change_phone, "method 'ViewClick'");
        view2131231248 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_change_password, "method 'ViewClick'");
        view2131231247 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountSafeActivity target = this.target;
        // Because target is nulled first, a second call fails here instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linBindEamil = null;
        target.tvBindPhone = null;

        // Removing the listeners releases the anonymous classes that capture the activity, so the
        // views stop referring to it.
        view2131231242.setOnClickListener(null);
        view2131231242 = null;
        view2131231248.setOnClickListener(null);
        view2131231248 = null;
        view2131231247.setOnClickListener(null);
        view2131231247 = null;
    }
}
