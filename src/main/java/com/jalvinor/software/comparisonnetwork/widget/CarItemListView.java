package com.jalvinor.software.comparisonnetwork.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jalvinor.software.comparisonnetwork.ui.adapter.CarItemAdapter;

/**
 * A LinearLayout whose rows are created by a CarItemAdapter, one per cart item of a shop.
 */
public class CarItemListView extends LinearLayout {

    public CarItemListView(Context context) {
        this(context, null);
    }

    public CarItemListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarItemListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Rows stack one under another.
        setOrientation(VERTICAL);
    }

    /**
     * The adapter keeps this view and fills it with its rows.
     */
    public void setAdapter(CarItemAdapter adapter) {
        adapter.bindListView(this);
    }
}
