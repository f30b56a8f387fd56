// Stand-in for com.amap.api.maps2d.model.MyLocationStyle (AMap 2D map SDK, not served by Maven
// Central). g, e and d are the SDK's obfuscated names the callers use. The stand-in map writes the
// position as text, so only showMyLocation changes what it shows.
package com.amap.api.maps2d.model;

/** How the map shows the user's position. */
public class MyLocationStyle {

    private boolean showMyLocation = true;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        return this;
    }

    /** strokeColor: the accuracy circle's edge. */
    public MyLocationStyle g(int color) {
        return this;
    }

    /** radiusFillColor: the accuracy circle's fill. */
    public MyLocationStyle e(int color) {
        return this;
    }

    /** myLocationType: how the camera follows the position. */
    public MyLocationStyle d(int type) {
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
