package event;

import android.view.View;

import device.DeviceInfo;

/**
 * Hides the soft keyboard of the window that holds a view.
 */
public class KeyboardUtils {

    public static void hideSoftInput(View view) {
        DeviceInfo.hideSoftInput(view);
    }
}
