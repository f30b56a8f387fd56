package permission;

import android.Manifest;

/**
 * The permission groups screens ask for together.
 */
public class Permissions {

    public static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
}
