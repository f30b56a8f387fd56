/*
 * Resolves storage directories and file paths in three roots: the app's external directory, its
 * internal directory, and a public media directory under a package-named subfolder. Directory
 * getters append the optional type and name segments, skipping empty ones, and create the result
 * with mkdirs. File-path helpers then join that directory, the separator and
 * FileCopyUtils.buildFileName(fileName). Music, picture and video helpers substitute a bare
 * extension such as .mp3 when no file name is given.
 */
package storage;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class AppPathManager {

    public static final String MUSIC_FOLDER = "music";
    public static final String PICTURE_FOLDER = "picture";
    public static final String VIDEO_FOLDER = "video";

    /**
     * Uses FileCopyUtils.getFallbackExternalDir only when the primary lookup returns null; e.g.
     * type music and an empty name give <base>/music.
     */
    public static File getExternalDir(Context context, String type, String name) {
        File file = FileCopyUtils.getExternalDir(context);
        if (file == null) {
            file = FileCopyUtils.getFallbackExternalDir(context);
        }
        if (!TextUtils.isEmpty(type)) {
            file = new File(file, type);
        }
        if (!TextUtils.isEmpty(name)) {
            file = new File(file, name);
        }
        // mkdirs builds every missing parent at once, so a deep type/name chain works on first
        // use; an existing directory is left untouched.
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static String getExternalFilePath(Context context, String type, String name, String fileName) {
        File dir = getExternalDir(context, type, name);
        return dir.getAbsolutePath() + File.separator + FileCopyUtils.buildFileName(fileName);
    }

    /**
     * Same steps as getExternalDir, but rooted in the internal directory with its own fallback.
     */
    public static File getInternalDir(Context context, String type, String name) {
        File file = FileCopyUtils.getInternalDir(context);
        if (file == null) {
            file = FileCopyUtils.getFallbackInternalDir(context);
        }
        if (!TextUtils.isEmpty(type)) {
            file = new File(file, type);
        }
        if (!TextUtils.isEmpty(name)) {
            file = new File(file, name);
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static String getInternalFilePath(Context context, String type, String name, String fileName) {
        File dir = getInternalDir(context, type, name);
        return dir.getAbsolutePath() + File.separator + FileCopyUtils.buildFileName(fileName);
    }

    public static String getMusicPath(Context context, String name, String fileName) {
        // Goes to the internal root, not the public Music directory used by buildMusicPath; an
        // empty fileName becomes .mp3 before buildFileName sees it.
        return getInternalFilePath(context, MUSIC_FOLDER, name, TextUtils.isEmpty(fileName) ? ".mp3" : fileName);
    }

    public static String getPicturePath(Context context, String name, String fileName) {
        return getInternalFilePath(context, PICTURE_FOLDER, name, TextUtils.isEmpty(fileName) ? ".jpg" : fileName);
    }

    public static String getVideoPath(Context context, String name, String fileName) {
        return getInternalFilePath(context, VIDEO_FOLDER, name, TextUtils.isEmpty(fileName) ? ".mp4" : fileName);
    }

    // Returns null when the external storage is not usable
    public static File getPackageDir(Context context, String type, String name) {
        if (!FileCopyUtils.isExternalStorageAvailable()) {
            return null;
        }
        if (!FileCopyUtils.hasStoragePermission(context)) {
            return null;
        }
        // The package name is appended only when the public path does not already contain it, so
        // it is never nested twice, e.g. <public>/Music becomes <public>/Music/<package>.
        File file = FileCopyUtils.getPublicDir(context, type);
        String packageName = context.getPackageName();
        if (file != null && !file.getAbsolutePath().contains(packageName)) {
            file = new File(file, packageName);
        }
        if (!TextUtils.isEmpty(name)) {
            file = new File(file, name);
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static String getPackageFilePath(Context context, String type, String name, String fileName) {
        File dir = getPackageDir(context, type, name);
        return dir.getAbsolutePath() + File.separator + FileCopyUtils.buildFileName(fileName);
    }

    /**
     * Unlike the other helpers this takes a ready directory and rejects a null parent with
     * IllegalArgumentException instead of creating anything.
     */
    public static String getFilePath(File file, String fileName) {
        if (file != null) {
            return file.getAbsolutePath() + File.separator + FileCopyUtils.buildFileName(fileName);
        }
        throw new IllegalArgumentException("KWAppPathManager getFilePath parent is null");
    }

    /**
     * Passes a null name, so the file lands directly in the package folder of the public Music
     * directory.
     */
    public static String getMusicFile(Context context, String fileName) {
        return buildMusicPath(context, null, fileName);
    }

    public static String buildMusicPath(Context context, String name, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            fileName = ".mp3";
        }
        return getPackageFilePath(context, Environment.DIRECTORY_MUSIC, name, fileName);
    }

    public static String getPictureFile(Context context, String fileName) {
        return buildPicturePath(context, null, fileName);
    }

    /**
     * Same default-then-delegate pattern as buildMusicPath, with .jpg and
     * Environment.DIRECTORY_PICTURES.
     */
    public static String buildPicturePath(Context context, String name, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            fileName = ".jpg";
        }
        return getPackageFilePath(context, Environment.DIRECTORY_PICTURES, name, fileName);
    }

    public static String getVideoFile(Context context, String fileName) {
        return buildVideoPath(context, null, fileName);
    }

    /**
     * Empty file names default to .mp4, and the public Movies directory is used.
     */
    public static String buildVideoPath(Context context, String name, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            fileName = ".mp4";
        }
        return getPackageFilePath(context, Environment.DIRECTORY_MOVIES, name, fileName);
    }
}
