package app.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import transfer.FileType;

/**
 * Where transferred files are kept: one folder per file kind under the app's files folder, and a
 * file name taken from the url or path.
 */
public class FileStorageManager {

    /**
     * The folder for files of this kind, ending with a separator and created when missing, e.g.
     * ".../files/transfer/photo/". dir only names the file (see getFileName), not the folder.
     */
    public static String getDirPath(Context context, String dir, FileType fileType) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        String kind = fileType == null || fileType == FileType.UN_KNOW ? "file" : fileType.name().toLowerCase();
        File folder = new File(new File(root, "transfer"), kind);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath() + File.separator;
    }

    /**
     * The last path segment of a url or path, without its query: "http://h/a/b.jpg?x=1" gives
     * "b.jpg". Empty when there is none.
     */
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int slash = name.lastIndexOf('/');
        return slash >= 0 ? name.substring(slash + 1) : name;
    }
}
