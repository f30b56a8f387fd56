// Stand-in for com.amap.api.maps2d.model.MyLocationStyle (AMap 2D map SDK, not served by Maven
// Central), under the SDK's method names. The stand-in map writes the position as text, so only
// showMyLocation changes what it shows.
package com.amap.api.maps2d.model;

/** How the map shows the user's position. */
public class MyLocationStyle {

    private boolean showMyLocation = true;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        return this;
    }

    /** The accuracy circle's edge. */
    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    /** The accuracy circle's fill. */
    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }

    /** How the camera follows the position. */
    public MyLocationStyle myLocationType(int type) {
        return this;
    }

    public MyLocationStyle interval(long millis) {
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        showMyLocation = show;
        return this;
    }

    public boolean isMyLocationShowing() {
        return showMyLocation;
    }
}
