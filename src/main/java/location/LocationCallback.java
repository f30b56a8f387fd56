package location;

import com.amap.api.location.AMapLocation;

/**
 * Receives the result of one location request. A fix arrives in onLocationResult, which hands it
 * on to onLocation; a failure arrives in onError.
 */
public abstract class LocationCallback {

    public void onLocationResult(LocationInfo info, AMapLocation location) {
        onLocation(info, location);
    }

    public void onLocation(LocationInfo info, AMapLocation location) {
    }

    public void onError(String msg) {
    }
}
