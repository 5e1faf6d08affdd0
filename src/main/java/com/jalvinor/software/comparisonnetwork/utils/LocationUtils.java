package com.jalvinor.software.comparisonnetwork.utils;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Positioning through the Baidu location client: register listeners, set the option, start, stop.
 */
public class LocationUtils {
    private final LocationClient client;
    private LocationClientOption mapOption;

    public LocationUtils(Context context) {
        client = new LocationClient(context.getApplicationContext());
    }

    public void registerListener(BDLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    /** The option of the map screens: with an address, a fix every three seconds. */
    public LocationClientOption getMapoption() {
        if (mapOption == null) {
            mapOption = new LocationClientOption();
            mapOption.setIsNeedAddress(true);
            mapOption.setScanSpan(3000);
        }
        return mapOption;
    }

    public void setLocationOption(LocationClientOption option) {
        client.setLocOption(option);
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
