package app.device;

/**
 * The Android release the device runs (e.g. "14").
 */
public class ReleaseInfo {

    public static String getRelease() {
        return android.os.Build.VERSION.RELEASE;
    }
}
