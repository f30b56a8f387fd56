package photo;

import android.widget.ImageView;

import com.github.chrisbanes.photoview.OnPhotoTapListener;

/**
 * A tap on the photo itself, with the tap's position relative to the photo (0..1).
 */
public interface PhotoTapListener extends OnPhotoTapListener {

    void onPhotoTap(ImageView view, float x, float y);
}
