// Stand-in for com.amap.api.maps2d.CameraUpdate (AMap 2D map SDK, not served by Maven Central).
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

/** Where to move the camera: a center and a zoom level. */
public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
