/*
 * Binds the view with id linearLayout from a SignAccountFragment's root view into its linWeb
 * field, and clears that field again on unbind.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvinor.software.comparisonnetwork.R;

public class SignAccountFragment_ViewBinding implements Unbinder {
    private SignAccountFragment target;

    @UiThread
    public SignAccountFragment_ViewBinding(SignAccountFragment target, View source) {
        this.target = target;
        target.linWeb = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linWeb'", LinearLayout.class);
    }

    @CallSuper
    public void unbind() {
        SignAccountFragment target = this.target;
        // unbind is single-use: clearing target first means a second call finds it null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        else {
            this.target = null;
            target.linWeb = null;
        }
    }
}
