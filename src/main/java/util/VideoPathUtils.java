package util;

import android.content.Context;

import java.io.File;

/**
 * Where a cut video is written: a file of its own in the app's cache folder "video_crop" (the
 * folder is emptied before each cut).
 */
public class VideoPathUtils {
    public static String getCropOutputPath(Context context) {
        File dir = new File(context.getCacheDir(), "video_crop");
        return new File(dir, "crop_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }
}
