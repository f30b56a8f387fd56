// Stand-in for com.amap.api.maps2d.MapView (AMap 2D map SDK, not served by Maven Central): a
// plain panel that shows the camera's center and the user's position as text.
package com.amap.api.maps2d;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;

import java.util.Locale;

public class MapView extends FrameLayout {

    private final TextView label;
    private AMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    void showCamera(LatLng target, float zoom, Location myLocation) {
        StringBuilder text = new StringBuilder();
        if (target != null) {
            text.append(String.format(Locale.US, "%.6f, %.6f (zoom %.0f)", target.latitude, target.longitude, zoom));
        }
        if (myLocation != null) {
            text.append(String.format(Locale.US, "\n\u25CF %.6f, %.6f", myLocation.getLatitude(), myLocation.getLongitude()));
        }
        label.setText(text);
    }

    /**
     * Empty in this stub, unlike the AMap SDK, whose MapView needs onCreate and the other
     * lifecycle calls to create, run and save its map; here getMap builds the map on its first
     * call.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        if (map != null) {
            map.setMyLocationEnabled(false);
        }
    }
}
