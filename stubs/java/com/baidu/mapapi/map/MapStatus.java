/*
 * Stands in for MapStatus of the Baidu map SDK (com.baidu.mapapi), which no registry here serves.
 * What the stand-in map shows: its centre and zoom level.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {

    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
