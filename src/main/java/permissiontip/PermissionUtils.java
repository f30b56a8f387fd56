package permissiontip;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import permission.PermissionRequest;

/**
 * What a page does when a permission is refused: explain and ask again, or send the user to the
 * app's system settings.
 */
public class PermissionUtils {

    /**
     * The user saw why the permission is needed: the request is made again.
     */
    public static void showRationale(Activity activity, PermissionRequest.RationaleListener.ShouldRequest shouldRequest) {
        if (shouldRequest != null) {
            shouldRequest.again(true);
        }
    }

    public static void openSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
