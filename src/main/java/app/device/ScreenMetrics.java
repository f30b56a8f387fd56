package app.device;

import android.content.Context;

import app.util.ScreenUtils;

/**
 * The screen's size in pixels, for the chat views.
 */
public final class ScreenMetrics {

    private ScreenMetrics() {
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }
}
