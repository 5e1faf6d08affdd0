/*
 * Stands in for GeoCoder of the Baidu search SDK (com.baidu.mapapi.search), which no registry here
 * serves and which asks Baidu's servers. This one answers from the stand-in gazetteer: the address
 * is that of the place nearest to the point, and the places of its city follow, nearest first.
 * Like the service, it answers later on the main thread, to the listener set by then.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Gazetteer;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** False, with no answer, when the option has no point or the coder was destroyed. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.location == null) {
            return false;
        }
        final ReverseGeoCodeResult result = lookUp(option.location);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    private static ReverseGeoCodeResult lookUp(LatLng point) {
        List<Gazetteer.Place> places = Gazetteer.nearby(point);
        Gazetteer.Place nearest = places.get(0);
        ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
        detail.province = nearest.province;
        detail.city = nearest.city;
        detail.district = nearest.district;
        detail.street = nearest.street;
        List<PoiInfo> pois = new ArrayList<>();
        for (Gazetteer.Place p : places) {
            pois.add(p.toPoiInfo());
        }
        return new ReverseGeoCodeResult(nearest.formattedAddress(), detail, pois);
    }

    /** Drops answers not yet delivered. */
    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
