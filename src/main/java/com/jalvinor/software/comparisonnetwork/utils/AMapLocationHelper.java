/*
 * Gets a single AMap position with an address. Each startSingleLocate call builds its own client,
 * and the listener sends the result to the success or failure callback. It then destroys that
 * client, so nothing outlives the call.
 */
package com.jalvinor.software.comparisonnetwork.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * One AMap position fix: the listener hears success (error code 0) or failure, then the client
 * is released.
 */
public class AMapLocationHelper {
    private final Context context;

    public AMapLocationHelper(Context context) {
        // Keeps the application context, so a pending location request does not hold an activity.
        this.context = context.getApplicationContext();
    }

    public void startSingleLocate(final OnLocationGetListeneAdapter listener) {
        final AMapLocationClient client = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // A null location or any non-zero error code goes to onLocationGetFail, which may
                // therefore receive null.
                if (location != null && location.getErrorCode() == 0) {
                    listener.onLocationGetSuccess(location);
                } else {
                    listener.onLocationGetFail(location);
                }
                // With setOnceLocation(true) the client reports one position, so it is released as
                // soon as that callback has run.
                client.onDestroy();
            }
        });
        client.startLocation();
    }

    /** Callbacks of one fix; override the ones needed. */
    public static class OnLocationGetListeneAdapter {
        public void onLocationGetSuccess(AMapLocation loc) {
        }

        public void onLocationGetFail(AMapLocation loc) {
        }
    }
}
