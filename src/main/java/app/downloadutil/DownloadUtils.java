package app.downloadutil;

import android.content.Context;
import android.util.Log;

import java.io.File;

import app.util.FileStorageManager;
import transfer.FileType;

/**
 * Paths, percentages and error logging for the downloaders.
 */
public class DownloadUtils {

    public static String getFileName(String url) {
        return FileStorageManager.getFileName(url);
    }

    /** The folder for this kind of file, ending with a separator. */
    public static String getSaveDir(Context context, String url, FileType fileType) {
        return FileStorageManager.getDirPath(context, url, fileType);
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    public static void reportError(int code, String message) {
        Log.w("Download", code + " " + message);
    }

    /** 512 of 2048 gives 25; an unknown total gives 0. */
    public static int calcPercent(long loaded, long total) {
        return total <= 0 ? 0 : (int) (loaded * 100 / total);
    }
}
