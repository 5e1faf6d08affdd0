/*
 * Gives View.OnClickListener a concrete, empty onClick that subclasses can override.
 */
package com.jalvinor.software.comparisonnetwork.ui.Callback.repeadCallback;

import android.view.View;

/**
 * @desc :这个类只是对一个非抽象方法基类为了扩充
 */

public class BaseClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {

    }
}
