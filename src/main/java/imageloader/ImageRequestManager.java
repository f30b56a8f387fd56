package imageloader;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Starts requests for one context.
 */
public class ImageRequestManager {

    public final ImageLoader2 loader;
    public final Context context;

    public ImageRequestManager(ImageLoader2 loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    public ImageRequest load(String url) {
        return new ImageRequest(this, url);
    }

    public ImageRequest load(Uri uri) {
        return new ImageRequest(this, uri);
    }

    public ImageRequest load(File file) {
        return new ImageRequest(this, file);
    }

    public ImageRequest load(Integer resourceId) {
        return new ImageRequest(this, resourceId);
    }
}
