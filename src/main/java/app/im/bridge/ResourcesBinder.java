/*
 * A callback that takes a pushed message and the app's Resources. ImHandlerRegistry stores one of
 * these for each resolved chat scene.
 */
package app.im.bridge;

import android.content.res.Resources;

public interface ResourcesBinder {
    void bind(Object imPushMessage, Resources resources);
}
