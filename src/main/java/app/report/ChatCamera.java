package app.report;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Opens the camera for the chat: a photo, or with recordVideo a video of at most maxDurationMs;
 * the result comes back to the activity under requestCode.
 */
public class ChatCamera {

    public static void open(Activity activity, int requestCode, long maxDurationMs, boolean recordVideo) {
        if (activity == null) {
            return;
        }
        Intent intent;
        if (recordVideo) {
            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, (int) (maxDurationMs / 1000));
        } else {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception ignored) {
            // no camera app
        }
    }
}
