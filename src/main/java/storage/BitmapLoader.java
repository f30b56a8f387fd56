package storage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.target.Target;
import com.quarinex.basic.app.UVBaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import com.bumptech.glide.Glide;

/**
 * Loads pictures from their URL, and saves pictures to the album (the app's Pictures folder, made
 * known to the gallery).
 */
public final class BitmapLoader {

    private BitmapLoader() {
    }

    /**
     * Waits for the picture at the URL; not on the main thread.
     */
    public static Bitmap loadBitmap(String url) throws Exception {
        return Glide.with(UVBaseApplication.instance).load(url).asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
    }

    /**
     * Saves the picture as a JPEG and returns its path, or "" when it cannot be saved.
     */
    public static String saveToAlbum(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        File file = new File(dir, FileCopyUtils.createFileName(".jpg"));
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return "";
            }
        } catch (IOException e) {
            return "";
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getAbsolutePath();
    }

    public static void saveBitmap(Context context, Bitmap bitmap, SaveCallback callback) {
        String path = saveToAlbum(context, bitmap);
        if (path.isEmpty()) {
            callback.onFailure(new IOException("保存失败"));
        } else {
            callback.onSuccess(path);
        }
    }

    /**
     * Saves the picture the view shows, or else loads it from the URL first (off the main
     * thread); the callback runs on the main thread.
     */
    public static void saveBitmap(final Context context, ImageView view, final String url, final SaveCallback callback) {
        Drawable drawable = view == null ? null : view.getDrawable();
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            saveBitmap(context, ((BitmapDrawable) drawable).getBitmap(), callback);
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception error = null;
                try {
                    bitmap = loadBitmap(url);
                } catch (Exception e) {
                    error = e;
                }
                final Bitmap loaded = bitmap;
                final Exception failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            callback.onFailure(failure);
                        } else {
                            saveBitmap(context, loaded, callback);
                        }
                    }
                });
            }
        }).start();
    }

    public static void saveImage(Context context, ImageView view, String url, SaveCallback callback) {
        saveBitmap(context, view, url, callback);
    }

    /**
     * Hears where a picture was saved, or why not. The screens take it under several names:
     * onSuccess hands on to onSaveSuccess, onFailure to onSaveFailed and then onError.
     */
    public interface SaveCallback {

        default void onSuccess(String path) {
            onSaveSuccess(path);
        }

        default void onSaveSuccess(String path) {
        }

        default void onFailure(Throwable t) {
            onSaveFailed(t);
        }

        default void onSaveFailed(Throwable t) {
            onError(t);
        }

        default void onError(Throwable t) {
        }
    }
}
