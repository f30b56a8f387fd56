package photo;

import android.widget.ImageView;

/**
 * A tap on the photo itself, with the tap's position relative to the photo (0..1).
 */
public interface PhotoTapListener {

    void onPhotoTap(ImageView view, float x, float y);
}
