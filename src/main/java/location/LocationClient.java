package location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the device's position from the system's last known fixes (GPS first, then network) and
 * keeps the latest one. Callbacks run on the main thread.
 */
public class LocationClient {

    private static LocationClient instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LocationCallback> callbacks = new ArrayList<>();
    private LocationInfo lastLocation;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LocationClient getInstance(Context context) {
        if (instance == null) {
            instance = new LocationClient(context);
        }
        return instance;
    }

    public static LocationClient create(Context context) {
        return new LocationClient(context);
    }

    /**
     * The latest fix this manager found, or null before the first one.
     */
    public LocationInfo getLastLocation() {
        return lastLocation;
    }

    /**
     * Answers one callback once.
     */
    public void requestLocation(final LocationCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver(callback);
            }
        });
    }

    /**
     * Keeps the callback until stop() and answers it with the current fix.
     */
    public void register(LocationCallback callback) {
        callbacks.add(callback);
        requestLocation(callback);
    }

    public void stop() {
        callbacks.clear();
        handler.removeCallbacksAndMessages(null);
    }

    private void deliver(LocationCallback callback) {
        Location location = findLocation();
        if (location == null) {
            callback.onError("定位失败");
            return;
        }
        LocationInfo info = new LocationInfo();
        info.setLatitude(String.valueOf(location.getLatitude()));
        info.setLongitude(String.valueOf(location.getLongitude()));
        lastLocation = info;
        callback.onLocationResult(info, null);
    }

    private Location findLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return gps != null ? gps : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }
}
