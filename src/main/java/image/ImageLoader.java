package image;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Shows a web url, a content/file uri or a plain file path in a view (null options: the
 * loader's defaults).
 */
public class ImageLoader {

    public static void display(String url, ImageView view, DisplayImageOptions options) {
        String uri = url != null && url.startsWith("/") ? "file://" + url : url;
        if (options == null) {
            LocalImageLoader.displayImage(view, uri);
        } else {
            LocalImageLoader.displayImage(view, uri, options);
        }
    }
}
