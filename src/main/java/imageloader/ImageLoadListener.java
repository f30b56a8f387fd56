package imageloader;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Follows one ImageLoader display: started, then completed with the bitmap or failed.
 */
public interface ImageLoadListener {

    void onLoadingStarted(String url, View view);

    boolean onLoadingFailed(String url, View view);

    boolean onLoadingComplete(String url, View view, Bitmap bitmap);

    void onLoadingCancelled(String url, View view);
}
