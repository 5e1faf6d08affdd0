/*
 * Binds the coustomDayView field of a TestZheXianOne and releases it. The constructors look the
 * view up by id, starting from the window's decor view when no source is given, and unbind clears
 * the field.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.stockChart.view.CoustomDayView;
import com.jalvinor.software.comparisonnetwork.R;

public class TestZheXianOne_ViewBinding implements Unbinder {
    private TestZheXianOne target;

    @UiThread
    public TestZheXianOne_ViewBinding(TestZheXianOne target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TestZheXianOne_ViewBinding(TestZheXianOne target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is not found or the view
        // cannot be cast to CoustomDayView.
        target.coustomDayView = Utils.findRequiredViewAsType(source, R.id.coustomday, "field 'coustomDayView'", CoustomDayView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TestZheXianOne target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the field, so a second unbind call reaches the exception above.
        this.target = null;

        target.coustomDayView = null;
    }
}
