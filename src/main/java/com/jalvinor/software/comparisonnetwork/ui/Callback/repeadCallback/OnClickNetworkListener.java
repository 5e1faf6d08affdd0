package com.jalvinor.software.comparisonnetwork.ui.Callback.repeadCallback;

import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;

/**
 * A click that goes one way when the device is online and another when it is not.
 */
public abstract class OnClickNetworkListener extends BaseClickListener {

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isConnected()) {
            onNetworkClick(v);
        } else {
            onNoNetworkClick(v);
        }
    }

    public abstract void onNetworkClick(View v);

    public abstract void onNoNetworkClick(View v);
}
