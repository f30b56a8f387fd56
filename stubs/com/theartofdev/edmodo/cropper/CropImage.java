// Stand-in for Android-Image-Cropper's CropImage: the crop settings a screen asks for (aspect
// ratio) on the picked image; the stand-in crops nothing and hands the image on as picked.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public final class CropImage {

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri source) {
        return new ActivityBuilder(source);
    }

    public static final class ActivityBuilder {
        public final Uri source;
        public int aspectRatioX;
        public int aspectRatioY;

        ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setAspectRatio(int x, int y) {
            aspectRatioX = x;
            aspectRatioY = y;
            return this;
        }

        /** The image after cropping: the stand-in keeps the picked one. */
        public Uri getResultUri() {
            return source;
        }
    }
}
