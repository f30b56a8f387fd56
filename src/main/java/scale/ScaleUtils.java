package scale;

import android.content.Context;
import android.content.res.Resources;

import java.io.File;

/**
 * Sizes of the poster editor: dp to pixels, a height that keeps a picture's aspect ratio, and
 * temporary files for pictures being cropped.
 */
public class ScaleUtils {

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The height that width gets when a picWidth x picHeight picture is scaled to it (width itself
     * when the picture's size is unknown).
     */
    public static int scaleHeight(int width, int picWidth, int picHeight) {
        if (picWidth <= 0 || picHeight <= 0) {
            return width;
        }
        return (int) ((long) width * picHeight / picWidth);
    }

    /**
     * A path for a temporary picture named name (.jpg when jpg) in the app's cache folder.
     */
    public static String createTempPath(Context context, String name, boolean jpg) {
        File dir = new File(context.getCacheDir(), "poster");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name + (jpg ? ".jpg" : ".png")).getAbsolutePath();
    }
}
