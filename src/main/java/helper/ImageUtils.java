package helper;

import android.text.TextUtils;

import app.device.ImageFileUtils;

/**
 * The size of a picture file.
 */
public class ImageUtils {

    /** {width, height}; {0, 0} when there is no picture at the path. */
    public static int[] getSize(String path) {
        return TextUtils.isEmpty(path) ? new int[]{0, 0} : ImageFileUtils.getImageSize(path);
    }
}
