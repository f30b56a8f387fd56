package com.quarinex.decoration.marketing.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quarinex.comment.model.BBSSharePicEntry;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import api.MarketingApi;
import constants.ApiParams;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import service.ServiceFactory;
import util.ToastUtils;

/**
 * Picks pictures for a promotion screen: the system picker opens (or the screen opens the app's
 * album under REQUEST_ALBUM), each picked image goes through the screen's crop settings and is
 * then handed to the screen to upload. A screen starts it in onCreate and releases it in
 * onDestroy; its presenter finds it with of(activity).
 */
public class BatchImageUtils {

    public static final int REQUEST_PICK = 0x1B1;
    /** The request code the screens open the app's album with. */
    public static final int REQUEST_ALBUM = 2;

    public interface BatchImageCallback {
        /**
         * The crop settings for one picked image.
         */
        default CropImage.ActivityBuilder configureCrop(CropImage.ActivityBuilder builder) {
            return configureCropOptions(builder);
        }

        /**
         * The name some screens give configureCrop.
         */
        default CropImage.ActivityBuilder configureCropOptions(CropImage.ActivityBuilder builder) {
            return configCropImage(builder);
        }

        /**
         * Another name some screens give configureCrop.
         */
        default CropImage.ActivityBuilder configCropImage(CropImage.ActivityBuilder builder) {
            return customizeCrop(builder);
        }

        default CropImage.ActivityBuilder customizeCrop(CropImage.ActivityBuilder builder) {
            return setupCrop(builder);
        }

        default CropImage.ActivityBuilder setupCrop(CropImage.ActivityBuilder builder) {
            return builder;
        }

        /**
         * A picked (and cropped) image, to be uploaded. A screen that does not upload it itself
         * (a screen is a Context) gets it uploaded here and then handed to onSharePicAdded.
         */
        default void uploadPic(BBSSharePicEntry entry) {
            if (this instanceof Context) {
                upload((Context) this, entry, this);
            }
        }

        /**
         * An uploaded image: its picWebUrl is the address the server gave it.
         */
        default void onSharePicAdded(BBSSharePicEntry entry) {
            onSharePicReady(entry);
        }

        /**
         * The name some screens give onSharePicAdded.
         */
        default void onSharePicReady(BBSSharePicEntry entry) {
            onSharePicSelected(entry);
        }

        /**
         * Another name some screens give onSharePicAdded.
         */
        default void onSharePicSelected(BBSSharePicEntry entry) {
            addSharePic(entry);
        }

        /**
         * Further names some screens give onSharePicAdded.
         */
        default void addSharePic(BBSSharePicEntry entry) {
            onPicEntry(entry);
        }

        default void onPicEntry(BBSSharePicEntry entry) {
            onPicChanged(entry);
        }

        default void onPicChanged(BBSSharePicEntry entry) {
            onImageUploaded(entry);
        }

        default void onImageUploaded(BBSSharePicEntry entry) {
            onSharePicUploaded(entry);
        }

        default void onSharePicUploaded(BBSSharePicEntry entry) {
            onPicUploaded(entry);
        }

        default void onPicUploaded(BBSSharePicEntry entry) {
        }
    }

    /**
     * The name some screens give BatchImageCallback.
     */
    public interface CropStrategy2 extends BatchImageCallback {
    }

    /**
     * Uploads the picture to the marketing service and hands it to the callback with its address;
     * a failure shows the server's message.
     */
    public static void upload(Context context, BBSSharePicEntry entry, BatchImageCallback callback) {
        byte[] bytes;
        try (InputStream in = context.getContentResolver().openInputStream(entry.rawUri)) {
            bytes = in.readAllBytes();
        } catch (Exception e) {
            ToastUtils.show(context, "图片读取失败");
            return;
        }
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", "pic.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), bytes));
        ServiceFactory.create(MarketingApi.class).uploadPic(ApiParams.uploadPic, part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.isSuccessful()) {
                        entry.picWebUrl = entity.getData();
                        callback.onSharePicAdded(entry);
                    } else {
                        ToastUtils.show(context, entity.getMessage());
                    }
                }, error -> ToastUtils.show(context, error.getMessage()));
    }

    private static final Map<Activity, BatchImageUtils> STARTED = new WeakHashMap<>();

    public final Activity activity;
    public final BatchImageCallback callback;
    public final Context context;

    public BatchImageUtils(Activity activity, BatchImageCallback callback, Context context) {
        this.activity = activity;
        this.callback = callback;
        this.context = context;
    }

    public static BatchImageUtils of(Context context) {
        synchronized (STARTED) {
            return STARTED.get(context);
        }
    }

    public void start() {
        synchronized (STARTED) {
            STARTED.put(activity, this);
        }
    }

    public void init() {
        start();
    }

    public void release() {
        synchronized (STARTED) {
            STARTED.remove(activity);
        }
    }

    public void onDestroy() {
        release();
    }

    /**
     * Opens the system picker for one or more images.
     */
    public void pick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode != REQUEST_PICK && requestCode != REQUEST_ALBUM) || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // The album puts one Uri (single pick, cropped there if asked) or a Uri list under EXTRA_STREAM.
        Object stream = data.getExtras() == null ? null : data.getExtras().get(Intent.EXTRA_STREAM);
        if (stream instanceof Uri) {
            picked((Uri) stream);
        } else if (stream instanceof List) {
            for (Object uri : (List<?>) stream) {
                picked((Uri) uri);
            }
        } else if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                picked(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            picked(data.getData());
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    /**
     * As onActivityResult; the flag some screens pass (crop the picked image) changes nothing
     * here, configureCrop decides the crop.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, boolean crop) {
        onActivityResult(requestCode, resultCode, data);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data, boolean crop) {
        onActivityResult(requestCode, resultCode, data);
    }

    private void picked(Uri uri) {
        CropImage.ActivityBuilder crop = callback.configureCrop(CropImage.activity(uri));
        callback.uploadPic(new BBSSharePicEntry(crop.getResultUri()));
    }
}
