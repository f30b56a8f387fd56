// Stand-in for com.github.chrisbanes.photoview.OnPhotoTapListener (PhotoView, not served by Maven
// Central).
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    /** x and y are where the photo was tapped, as fractions (0..1) of its shown width and height. */
    void onPhotoTap(ImageView view, float x, float y);
}
