// Stand-in for com.amap.api.maps2d.UiSettings (AMap 2D map SDK, not served by Maven Central). The
// stand-in map has no on-screen controls, so these switches change nothing.
package com.amap.api.maps2d;

public final class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
