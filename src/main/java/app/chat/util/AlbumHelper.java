/*
 * Launches the album picker and the image preview screen with preset options. The two picker paths
 * differ. openAlbumGallery allows one image with an optional camera entry. openVideoPreview allows
 * up to nine items and adds video only for the HZW_MALL app code. The preview goes through the app
 * router, with the image list serialized as JSON.
 */
package app.chat.util;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quarinex.album.AlbumGalleryActivity;
import com.quarinex.album.AlbumMediaOptions;
import com.quarinex.kwmodelvideoandimage.model.ProductImageOrVideoModel;
import com.quarinex.universalmedia.video.ui.KWAlbumVidewPreview;

import album.sdk.AlbumManager;
import app.chat.ChatSdk;
import com.quarinex.shell.AppContext;

import java.util.ArrayList;

public class AlbumHelper {

    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_VIDEO = 1;
    /**
     * 60,000 milliseconds, the same one minute as MAX_VIDEO_SECONDS.
     */
    public static final int MAX_VIDEO_MILLIS = 1000 * 60;
    public static final int MAX_VIDEO_SECONDS = 60;

    public static void openAlbum(Activity activity) {
        openAlbumGallery(activity, true, 999);
    }

    /**
     * b toggles the camera entry; type is passed straight to startWithOptions, and openAlbum
     * passes 999 for it.
     */
    public static void openAlbumGallery(Activity activity, boolean b, int type) {
        AlbumMediaOptions.AlbumMediaOptionsBuilder builder = new AlbumMediaOptions.AlbumMediaOptionsBuilder();
        builder.showCamera(b)
                .selectImage()
                .maxSelectCount(1);
        AlbumMediaOptions options = builder.build();

        AlbumGalleryActivity.startWithOptions(activity, options, type);
    }

    public static void openPreview(Activity activity) {
        openVideoPreview(activity);
    }

    public static void openVideoPreview(Activity activity) {
        AlbumMediaOptions.AlbumMediaOptionsBuilder builder = new AlbumMediaOptions.AlbumMediaOptionsBuilder();
        // Only the HZW_MALL branch calls includeVideo; the other branch still sets the duration
        // cap but never adds video.
        if (TextUtils.equals(ChatSdk.getInstance().getAppCode(), "HZW_MALL")) {
            builder.showCamera(true)
                    .showGif(false)
                    .includeVideo()
                    .maxVideoDuration(MAX_VIDEO_SECONDS)
                    .selectImage()
                    .maxSelectCount(9);
        } else {
            builder.showCamera(true)
                    .showGif(false)
                    .maxVideoDuration(MAX_VIDEO_SECONDS)
                    .selectImage()
                    .maxSelectCount(9);
        }
        AlbumMediaOptions options = builder.build();
        AlbumManager.newBuilder().setVideoPreview(new KWAlbumVidewPreview()).setOptions(options).launch(activity, 999);
    }

    public static void openImagePreview(Activity activity, int currentIndex, ArrayList<ProductImageOrVideoModel> imageArr) {
        if (AppContext.getInstance() == null) {
            return;
        }
        if (AppContext.getInstance().getRouter() == null) {
            return;
        }
        // A null list ends the call silently, as do a missing context or router, so callers get no
        // feedback.
        if (imageArr == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("issave", true);
        bundle.putBoolean("needqr", true);
        bundle.putInt("index", currentIndex);
        // The list travels as a fastjson string under "image", and "index" selects the item shown
        // first.
        bundle.putString("image", JSON.toJSONString(imageArr));

        AppContext.getInstance().getRouter().kwOpenRouter(activity, "kwimagepreview", bundle);
    }
}
