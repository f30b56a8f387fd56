// Stand-in for com.amap.api.maps2d.LocationSource (AMap 2D map SDK, not served by Maven Central).
package com.amap.api.maps2d;

import android.location.Location;

/** Supplies positions to the map's my-location layer. */
public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
