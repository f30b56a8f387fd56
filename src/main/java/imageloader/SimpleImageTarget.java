package imageloader;

import android.widget.ImageView;

/**
 * An image view target for screens that adjust the view themselves as the load goes on.
 */
public class SimpleImageTarget extends ImageViewTarget {

    public SimpleImageTarget(ImageView view) {
        super(view);
    }
}
