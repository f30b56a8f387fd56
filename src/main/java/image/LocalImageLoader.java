package image;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Shows an image from a url or a local uri in a view, through Universal Image Loader, which is set
 * up with its defaults on first use.
 */
public class LocalImageLoader {

    private static ImageLoader loader(ImageView view) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(view.getContext().getApplicationContext()));
        }
        return imageLoader;
    }

    public static void displayImage(ImageView view, String url) {
        loader(view).displayImage(url, view);
    }

    public static void displayImage(ImageView view, String url, DisplayImageOptions options) {
        loader(view).displayImage(url, view, options);
    }

    public static void load(String url, ImageView view) {
        displayImage(view, url);
    }
}
