package photo;

import android.widget.ImageView;

/**
 * A tap anywhere on the image view.
 */
public interface ImageTapListener {

    void onImageTap(ImageView view);
}
