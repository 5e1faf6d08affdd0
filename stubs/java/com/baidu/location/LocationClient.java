/*
 * Stands in for LocationClient of the Baidu location SDK (com.baidu.location), which no registry
 * here serves; locating needs a device (GPS, cells, Wi-Fi). This client reports the position set
 * with setPosition (by a test or the start example), by default the 光谷广场 in Wuhan. Its address
 * parts are those of the nearest place of the stand-in gazetteer. Fixes reach the registered
 * listeners on the main thread: one after start, then one every scan span while started when the
 * option asks for at least 1000 ms.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Gazetteer;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static volatile double positionLatitude = 30.5053;
    private static volatile double positionLongitude = 114.3982;

    /** The position every client reports from now on. */
    public static void setPosition(double latitude, double longitude) {
        positionLatitude = latitude;
        positionLongitude = longitude;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentFix(option.isNeedAddress());
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (option.getScanSpan() >= 1000) {
                mainHandler.postDelayed(this, option.getScanSpan());
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        mainHandler.post(report);
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(report);
    }

    private static BDLocation currentFix(boolean withAddress) {
        double latitude = positionLatitude;
        double longitude = positionLongitude;
        if (!withAddress) {
            return new BDLocation(latitude, longitude, 10f, 0f, null, null, null, null, null, null);
        }
        Gazetteer.Place place = Gazetteer.nearest(new LatLng(latitude, longitude));
        return new BDLocation(latitude, longitude, 10f, 0f, place.formattedAddress(), "中国",
                place.province, place.city, place.district, place.street);
    }
}
