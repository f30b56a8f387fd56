package update;

import android.app.Activity;
import android.widget.Toast;

/**
 * The app update check. Builds of this app are not published through an update service, so the
 * check answers that this is the newest version; quiet checks say nothing.
 */
public class UpdateHelper {

    public static void checkUpdate(Activity activity, boolean showResult) {
        if (showResult && activity != null) {
            Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }
}
