package image;

import android.graphics.Bitmap;
import android.view.View;

/**
 * An image-load listener whose callbacks do nothing: subclasses override the ones they need
 * (placeholders while loading, on failure, or when no bitmap arrives).
 */
public abstract class SimpleImageListener {

    public void onLoadingStarted(String imageUri, View view) {
    }

    public void onLoadingFailed(String imageUri, View view) {
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    public void onLoadingCancelled(String imageUri, View view) {
    }
}
