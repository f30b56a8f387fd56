// Stand-in for com.amap.api.maps2d.AMap (AMap 2D map SDK, not served by Maven Central). There are
// no map tiles: it keeps the camera and the my-location settings, and with the my-location layer
// on it activates the location source and shows the positions the source reports.
package com.amap.api.maps2d;

import android.location.Location;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;

public final class AMap {

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private LatLng cameraTarget;
    private float zoom = 10;
    private Location myLocation;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            locationSource.activate(location -> {
                myLocation = location;
                view.showCamera(cameraTarget, zoom, myLocationStyle.isMyLocationShowing() ? myLocation : null);
            });
        } else {
            locationSource.deactivate();
        }
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        zoom = update.zoom;
        view.showCamera(cameraTarget, zoom, myLocationEnabled && myLocationStyle.isMyLocationShowing() ? myLocation : null);
    }
}
