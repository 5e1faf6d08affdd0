/*
 * Wraps one AMap location client made from the application context. Callers register a listener,
 * apply an option such as the one from getOption, then start and stop continuous positioning.
 */
package com.jalvinor.software.comparisonnetwork.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * Positioning through the AMap location client: register a listener, set the option, start, stop.
 */
public class LocationGDService {
    private final AMapLocationClient client;
    /**
     * The cached option. getOption builds the default only while this is null, and
     * setLocationOption replaces it, so afterwards getOption returns the caller's option.
     */
    private AMapLocationClientOption option;

    public LocationGDService(Context context) {
        client = new AMapLocationClient(context.getApplicationContext());
    }

    public void registerListener(AMapLocationListener listener) {
        client.setLocationListener(listener);
    }

    /** High accuracy with an address, every two seconds until stopped. */
    public AMapLocationClientOption getOption() {
        if (option == null) {
            option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setNeedAddress(true);
            option.setInterval(2000);
        }
        return option;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        // getOption alone never reaches the client; an option takes effect only through this call.
        this.option = option;
        client.setLocationOption(option);
    }

    public void start() {
        client.startLocation();
    }

    public void stop() {
        client.stopLocation();
    }
}
