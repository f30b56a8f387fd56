package window;

import android.app.Activity;
import android.view.WindowManager;

/**
 * The window setup every screen shares.
 */
public class WindowHelper {

    /**
     * The soft keyboard stays hidden until an input is touched and resizes the window when shown;
     * with fullScreen the status bar is hidden.
     */
    public static void setup(Activity activity, boolean fullScreen) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
