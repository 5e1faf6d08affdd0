/*
 * Stands in for BaiduMap of the Baidu map SDK (com.baidu.mapapi), which no registry here serves and
 * whose map engine needs a device. This one keeps what the stand-in MapView draws: the centre and
 * zoom, the map type and the device's position. A status set with setMapStatus takes effect at
 * once; one given to animateMapStatus on the next turn of the main thread, as when an animation
 * ends. Either way the status listener hears of the change.
 */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final MapView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private int mapType = 1;
    private OnMapStatusChangeListener listener;
    private boolean myLocationEnabled;
    private MyLocationConfiguration locationConfiguration;
    private MyLocationData locationData;

    BaiduMap(MapView view) {
        this.view = view;
    }

    /** 1 is the normal map, 2 the satellite map. */
    public void setMapType(int type) {
        mapType = type;
        view.invalidate();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.listener = listener;
    }

    public void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    public void animateMapStatus(final MapStatusUpdate update) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                apply(update);
            }
        });
    }

    private void apply(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        OnMapStatusChangeListener l = listener;
        if (l != null) {
            l.onMapStatusChangeStart(status);
        }
        status = update.applyTo(status);
        view.invalidate();
        if (l != null) {
            l.onMapStatusChange(status);
            l.onMapStatusChangeFinish(status);
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
        view.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        view.invalidate();
    }

    void clearListener() {
        listener = null;
    }

    MapStatus getStatus() {
        return status;
    }

    int getMapType() {
        return mapType;
    }

    boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    MyLocationConfiguration getLocationConfiguration() {
        return locationConfiguration;
    }

    MyLocationData getLocationData() {
        return locationData;
    }
}
