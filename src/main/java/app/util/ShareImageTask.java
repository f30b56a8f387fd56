/*
 * AsyncTask that prepares photos for sharing. In the background, each photo with mediaType 0 has
 * its file path resolved. If it is wider than the screen, it is downsampled to screen size and
 * saved as a temporary JPEG. A ShareIMPicture with the final path and size is then published.
 * onProgressUpdate runs on the main thread and hands each published item to the ShareListener,
 * choosing the picture or video callback by mediaType. The context is held weakly, so once it is
 * collected, photos are skipped without publishing.
 */
package app.util;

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

import albumutil.MimeUtils;
import app.device.BitmapUtils;
import app.device.ImageFileUtils;
import app.device.MediaPathUtils;

public class ShareImageTask extends AsyncTask<Photo, Photo, Void> {

    public WeakReference<Context> contextRef;
    public static final String TEMP_PIC_DIR = "temp_pic";

    public ShareListener listener;

    public ShareImageTask(Context context, ShareListener listener) {
        this.contextRef = new WeakReference<>(context);
        this.listener = listener;
    }

    @Override
    public Void doInBackground(Photo... params) {
        // Null photos and photos with neither a URI nor a path are skipped. Only mediaType 0 is
        // processed.
        for (Photo photo : params) {
            if (photo == null) {
                continue;
            }
            if (photo.getMediaUri() == null && photo.path == null) {
                continue;
            }

            if (photo.mediaType == 0) {
                processPhoto(photo);
            }
        }

        return null;
    }

    @Override
    public void onProgressUpdate(Photo... values) {
        super.onProgressUpdate(values);

        // Only the first value is used. Items with mediaType 0 must be ShareIMPicture instances,
        // and all others must be ShareIMVideo, or the cast fails.
        if (values[0].mediaType == 0) {
            ShareIMPicture photo = (ShareIMPicture) values[0];
            listener.onPictureReady(photo);
        } else {
            ShareIMVideo video = (ShareIMVideo) values[0];
            listener.onVideoReady(video);
        }
    }

    private void processPhoto(Photo photo) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // A media URI takes precedence over the plain path.
        String mediaPath = photo.getMediaUri() != null
            ? MediaPathUtils.getPathFromUri(context, photo.getMediaUri()) : photo.path;
        int[] size = ImageFileUtils.getImageSize(mediaPath);

        Bitmap bmp;
        int width = 0, height = 0;

        int sw = getScreenWidth(context) ;
        // Only images wider than the screen are decoded, with the screen size as the target. An
        // image 4000 px wide on a 1080 px screen is resampled, while an 800x600 image keeps its
        // file and size.
        if (size[0] > sw) {
            bmp = decodeSampledBitmap( sw , getScreenHeight(context), mediaPath);
            if (bmp != null) {
                width = bmp.getWidth();
                height = bmp.getHeight();
                // With recycle set to true, the bitmap is freed after writing. A non-empty result
                // replaces mediaPath with the temp file.
                String path = saveBitmapToTemp(context, bmp, true);
                if (!TextUtils.isEmpty(path)) {
                    mediaPath = path;
                }
            }
        }

        // If no bitmap was decoded, the original file's dimensions are used.
        if (width == 0 || height == 0) {
            width = size[0];
            height = size[1];
        }

        ShareIMPicture shareIMPicture = new ShareIMPicture(photo);
        shareIMPicture.sourcePath = mediaPath;
        shareIMPicture.width = width;
        shareIMPicture.height = height;
        this.publishProgress(shareIMPicture);
    }

    private Context getContext() {
        return contextRef.get();
    }

    public static Bitmap decodeSampledBitmap(int width, int height, String imagePath) {
        return BitmapUtils.decodeSampledBitmap(imagePath, width, height);
    }

    /**
     * The metrics come from the default display of the window service.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
            .getMetrics(dm);
        return dm;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    /**
     * 不在主线程操作
     */
    public static String saveBitmapToTemp(Context context, Bitmap bmp, boolean recycle) {
        if (bmp == null) {
            return null;
        }
        // Writes into the temp_pic directory under a generated name built from ".jpg" and "pic".
        String filePath = MimeUtils.getFilePath(context, TEMP_PIC_DIR,
            MimeUtils.createFileName(".jpg", "pic"));
        ImageFileUtils.writeBitmap(filePath, bmp);
        // When recycle is true, the caller must not use bmp afterward.
        if (recycle) {
            bmp.recycle();
        }
        return filePath;
    }

    /**
     * Both callbacks are invoked from onProgressUpdate, on the main thread.
     */
    public interface ShareListener {

        void onPictureReady(ShareIMPicture photo);

        void onVideoReady(ShareIMVideo photo);
    }
}
