package t3;

import android.app.Activity;
import android.content.Context;

import imageloader.ImageLoader2;
import imageloader.ImageRequestManager;

/**
 * The image loader under its short name: H and J start requests like ImageLoader2.with.
 */
public final class l_2 {

    private l_2() {
    }

    public static ImageRequestManager H(Context context) {
        return ImageLoader2.with(context);
    }

    public static ImageRequestManager J(Activity activity) {
        return ImageLoader2.with(activity);
    }
}
