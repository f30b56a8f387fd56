package uploadqueue;

import android.content.Context;

import network.UploadRequestQueue;

/**
 * The request queue shared by uploaders that do not own one.
 */
public class UploadQueueProvider {

    private static UploadRequestQueue queue;

    public static synchronized UploadRequestQueue getRequestQueue(Context context) {
        if (queue == null) {
            queue = new UploadRequestQueue(3);
        }
        return queue;
    }
}
