package image;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows a drawable resource in a view.
 */
public class ImageResLoader {

    public static void load(Context context, int resId, ImageView view) {
        if (view != null) {
            view.setImageResource(resId);
        }
    }
}
