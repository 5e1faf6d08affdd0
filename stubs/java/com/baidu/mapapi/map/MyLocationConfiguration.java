/*
 * Stands in for MyLocationConfiguration of the Baidu map SDK (com.baidu.mapapi), which no registry
 * here serves. How the stand-in map shows the device's position: as a dot (the normal mode, the
 * only one the app uses), with a heading line when direction is enabled, or with the custom marker
 * when one is given.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL
    }

    final boolean enableDirection;
    final Bitmap customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, Bitmap customMarker) {
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
