package chat.support;

import android.graphics.Bitmap;
import android.view.View;

/**
 * An image-loading listener that ignores every step; a subclass overrides only the steps it
 * handles.
 */
public abstract class ImageLoadListener implements ImageLoadingListener2 {

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
