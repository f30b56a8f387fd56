package photo;

import android.widget.ImageView;

import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;

/**
 * A tap anywhere on the image view.
 */
public interface ImageTapListener extends OnOutsidePhotoTapListener {

    void onImageTap(ImageView view);

    /** PhotoView reports a tap beside the photo here. */
    @Override
    default void onOutsidePhotoTap(ImageView view) {
        onImageTap(view);
    }
}
