package app.device;

import android.content.Context;

import java.io.File;

import storage.FileCopyUtils;

/**
 * Names and places the IM's temporary files (compressed pictures and the like) in the cache.
 */
public class FileUtils {

    /** prefix + a name no earlier call gave + suffix, e.g. "pic1718000000000.jpg". */
    public static String buildFileName(String suffix, String prefix) {
        return (prefix == null ? "" : prefix) + FileCopyUtils.createFileName(suffix);
    }

    /** cache/dirName/fileName; the folder is made when missing. */
    public static String getTempFilePath(Context context, String dirName, String fileName) {
        File dir = new File(context.getCacheDir(), dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName).getAbsolutePath();
    }
}
