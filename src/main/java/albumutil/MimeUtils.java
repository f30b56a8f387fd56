package albumutil;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;

import storage.FileCopyUtils;

/**
 * File suffix (with its dot) for a media mime type, used when copying picked media to the cache;
 * empty when the type is unknown, so the caller picks one by media type.
 */
public class MimeUtils {
    public static String getExtension(String mimeType) {
        String ext = TextUtils.isEmpty(mimeType) ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if (TextUtils.isEmpty(ext) && !TextUtils.isEmpty(mimeType) && mimeType.contains("/")) {
            ext = mimeType.substring(mimeType.indexOf('/') + 1);
        }
        return TextUtils.isEmpty(ext) ? "" : "." + ext;
    }

    /**
     * A new file name: prefix, a unique number, then suffix (with its dot).
     */
    public static String createFileName(String suffix, String prefix) {
        return (prefix == null ? "" : prefix) + FileCopyUtils.createFileName(suffix);
    }

    /**
     * The path of name in dir (made if missing); an empty dir means the app's cache folder.
     */
    public static String getFilePath(Context context, String dir, String name) {
        File folder = TextUtils.isEmpty(dir) ? context.getCacheDir() : new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, name).getAbsolutePath();
    }
}
