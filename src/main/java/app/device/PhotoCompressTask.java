/*
 * Prepares picked photos for sending, off the main thread. doInBackground filters the Photo
 * arguments, and processPhoto shrinks any image wider than the screen into a temporary JPEG. Each
 * result is published as a ShareIMPicture, and onProgressUpdate hands it to the ShareCallback on
 * the main thread. The Context is held weakly, so a photo processed after the context is gone is
 * dropped without a callback.
 */
package app.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.quarinex.album.model.Photo;
import com.quarinex.kidim.ui.chat.ShareIMPicture;
import com.quarinex.kidim.ui.chat.ShareIMVideo;

import java.lang.ref.WeakReference;

public class PhotoCompressTask extends AsyncTask<Photo, Photo, Void> {

    public static final String TEMP_PIC_NAME = "temp_pic";

    /**
     * Called on the main thread from onProgressUpdate, once per published picture.
     */
    public ShareCallback callback;

    public WeakReference<Context> contextRef;


    public PhotoCompressTask(Context context, ShareCallback callback) {
        contextRef = new WeakReference<Context>(context);
        this.callback = callback;
    }

    @Override
    public Void doInBackground(Photo... params) {

        // Only pictures with a media URI or a path are compressed. Other entries produce no
        // callback.
        for (Photo photo : params) {
            // mediaType 为 0 表示图片
            if (photo != null && (photo.getMediaUri() != null || photo.path != null) && photo.mediaType == 0) {
                processPhoto(photo);
            }
        }

        return null;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metric);
        return metric;
    }

    /**
     * Writes the bitmap to a newly named .jpg under the temp_pic temporary directory and returns
     * its path. With bRecycleOldBitmap the bitmap is recycled afterwards, so the caller must not
     * draw it again. A null bitmap returns null.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, boolean bRecycleOldBitmap) {
        if (bitmap == null) {
            return null;
        }

        String fileName = FileUtils.buildFileName(".jpg", "pic");
        String path = FileUtils.getTempFilePath(context, TEMP_PIC_NAME, fileName);
        ImageFileUtils.writeBitmap(path, bitmap);

        if (bRecycleOldBitmap) {
            bitmap.recycle();
        }
        return path;
    }

    private void processPhoto(Photo photo) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // A media URI takes precedence over path when both are set.
        String oldPath = photo.getMediaUri() != null
                ? MediaPathUtils.getPathFromUri(context, photo.getMediaUri()) : photo.path;
        int[] origWidthHeight = ImageFileUtils.getImageSize(oldPath);

        String path = oldPath;
        int width = 0, height = 0;
        // Only width is compared. Example: a 4000-pixel-wide image on a 1080-pixel-wide screen is
        // decoded toward the screen size and saved as a new file, while an 800-pixel-wide image
        // keeps its original path and size.
        if (origWidthHeight[0] > getScreenWidth(context)) {
            Bitmap bitmap = decodeSampledBitmap(getScreenWidth(context), getScreenHeight(context), path);
            if (bitmap != null) {
                width = bitmap.getWidth();
                height = bitmap.getHeight();
                String newPath = saveBitmap(context, bitmap, true);
                // If saving gave no path, the original file is sent but with the decoded size.
                if (!TextUtils.isEmpty(newPath)) {
                    path = newPath;
                }
            }
        }

        // A zero size means no resize happened or decoding failed, so the original dimensions are
        // reported.
        if (width == 0 || height == 0) {
            width = origWidthHeight[0];
            height = origWidthHeight[1];
        }
        ShareIMPicture picture = new ShareIMPicture(photo);
        picture.sourcePath = path;
        picture.width = width;
        picture.height = height;

        publishProgress(picture);

    }

    private Context getContext() {
        return contextRef.get();
    }

    public static Bitmap decodeSampledBitmap(int reqWidth, int reqHeight, String pathName) {
        return BitmapUtils.decodeSampledBitmap(pathName, reqWidth, reqHeight);
    }

    @Override
    public void onProgressUpdate(Photo... values) {
        super.onProgressUpdate(values);
        // Only the first value is read, which fits processPhoto publishing one picture per call.
        // mediaType 0 is cast to ShareIMPicture and anything else to ShareIMVideo.
        Photo med = (Photo) values[0];
        if (med.mediaType == 0) {
            ShareIMPicture picture = (ShareIMPicture) med;
            callback.onPictureReady(picture);
        } else {
            ShareIMVideo video = (ShareIMVideo) med;
            callback.onVideoReady(video);
        }
    }

    public interface ShareCallback {
        void onPictureReady(ShareIMPicture picture);

        void onVideoReady(ShareIMVideo video);
    }
}
