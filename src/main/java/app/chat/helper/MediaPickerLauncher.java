/*
 * Opens media pickers and the image preview. The album gallery and the video-capable picker are
 * configured through AlbumMediaOptions builders and launched with request code 999. The image
 * preview goes through the app router, passing the media list as JSON in a Bundle.
 */
package app.chat.helper;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quarinex.album.AlbumGalleryActivity;
import com.quarinex.album.AlbumMediaOptions;
import com.quarinex.kwmodelvideoandimage.model.ProductImageOrVideoModel;
import com.quarinex.universalmedia.video.ui.KWAlbumVidewPreview;

import album.sdk.AlbumManager;
import com.quarinex.shell.AppContext;
import app.chat5.ChatManager;

import java.util.ArrayList;

public class MediaPickerLauncher {

    public static final int MEDIA_TYPE_IMAGE = 0;
    public static final int MEDIA_TYPE_VIDEO = 1;
    /**
     * 60 * 1000 = 60000 milliseconds.
     */
    public static final int MILLIS_PER_MINUTE = 60 * 1000;
    public static final int MAX_DURATION_SECONDS = 60;

    public static void openAlbum(Activity activity){
        // Camera is enabled and 999 is passed as the request code.
        openAlbumGallery(activity, true, 999);
    }

    public static void openAlbumGallery(Activity activity, boolean isApply, int select){
        AlbumMediaOptions.Builder builder = new AlbumMediaOptions.Builder();
        // Multi-select mode is turned on but capped at one item.
        builder.setCameraEnabled(isApply).setMultiSelect().setMaxCount(1);
        AlbumMediaOptions options = builder.build();
        AlbumGalleryActivity.startWithOptions(activity, options, select);
    }

    public static void openVideoPicker(Activity activity){
        openVideoPreview(activity);
    }

    public static void openVideoPreview(Activity activity){
        AlbumMediaOptions.Builder builder = new AlbumMediaOptions.Builder();
        // For app code "HZW_MALL" the builder also calls enableVideo(). Both branches disable
        // crop, enable the camera, and allow up to 9 items with a maximum video duration of
        // MAX_DURATION_SECONDS.
        if(TextUtils.equals(ChatManager.getInstance().getAppCode(),"HZW_MALL")){
            builder.setCameraEnabled(true).setCropEnabled(false).enableVideo().setMaxVideoDuration(MAX_DURATION_SECONDS).setMultiSelect().setMaxCount(9);
        }else {
            builder.setCameraEnabled(true).setCropEnabled(false).setMaxVideoDuration(MAX_DURATION_SECONDS).setMultiSelect().setMaxCount(9);
        }

        final AlbumMediaOptions options = builder.build();
        AlbumManager.newBuilder().setVideoPreview(new KWAlbumVidewPreview()).setOptions(options).launch(activity, 999);
    }

    public static void openImagePreview(Activity activity, int index, ArrayList<ProductImageOrVideoModel> pictureOrVideos){
        // Returns silently when there is no app context, no router or no list, so the caller gets
        // no error in these cases.
        if (AppContext.getInstance() == null) return;
        if (AppContext.getInstance().getRouter() == null) return;
        if (pictureOrVideos == null) return;

        Bundle b = new Bundle();
        b.putBoolean("issave", true);
        b.putBoolean("needqr", true);
        b.putInt("index", index);
        // The whole list is serialized with fastjson under "image", and "index" selects the
        // starting item.
        b.putString("image", JSON.toJSONString(pictureOrVideos));

        AppContext.getInstance().getRouter().kwOpenRouter(activity, "kwimagepreview", b);
    }

}
