/*
 * Callbacks for one image load, keyed by its URI and target View: start, failure, completion with
 * the loaded Bitmap, and cancellation.
 */
package chat.support;

import android.graphics.Bitmap;
import android.view.View;

public interface ImageLoadingListener2 {
    void onLoadingStarted(String imageUri, View view);
    void onLoadingFailed(String imageUri, View view);
    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);
    void onLoadingCancelled(String imageUri, View view);
}
