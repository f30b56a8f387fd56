/*
 * Full-screen pager that previews chat pictures. The pages come from the static previewList, which
 * startPreview fills before launch or loadItems rebuilds from an "image" JSON extra. Each page
 * loads its picture and prefers a local file when one exists. PreviewImageLoadListener writes each
 * page's outcome into loadStates by position, and the long-press save reads that map and refuses
 * pages not marked as loaded.
 */
package com.quarinex.kidim.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.github.chrisbanes.photoview.PhotoView;
import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.msg.model.ChatPicMsgBody;
import com.quarinex.kwmodelvideoandimage.model.ProductImageOrVideoModel;
import com.quarinex.monitor.Monitor;

import app.device.ToastUtils;
import app.chat.util.ImageLoadHelper;
import chat.popup.SavePicDialog;
import storage.BitmapLoader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import message.ChatMessage;
import image.ImageSize;
import image.SimpleImageListener;

public class ChatMediaPreviewActivity extends MediaPreviewActivity<ChatMessage> {

    /**
     * Static and shared: startPreview replaces its contents and onDestroy empties it once the
     * screen finishes (not when it is recreated), so only one preview's items are held at a time.
     */
    public static List<ChatMessage> previewList = new ArrayList<>();
    /**
     * Load result for each position: true once the image has finished loading, false after a
     * failure, and absent until either happens.
     */
    public SparseArray<Boolean> loadStates = new SparseArray<>();

    public static void startPreview(Activity context, int index, ArrayList<ChatMessage> imageList) {
        // The list is cleared before copying, so items from an earlier preview never mix in; a
        // null imageList leaves the list empty.
        previewList.clear();
        if (imageList != null) {
            previewList.addAll(imageList);
        }
        Intent intent = new Intent(context, ChatMediaPreviewActivity.class);
        // The starting page goes in the "index" extra, and CLEAR_TOP closes any screens that sit
        // above an existing instance in the task.
        intent.putExtra("index", index);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        context.overridePendingTransition(android.R.anim.fade_in, 0);
    }

    /**
     * Opened by its command (kwimagepreview) from a picture or video row, the pages come from the
     * "image" extra (ProductImageOrVideoModel list as JSON); a video shows its screenshot.
     */
    @Override
    public List<ChatMessage> loadItems() {
        String image = getIntent().getStringExtra("image");
        // Without the extra, whatever startPreview put in previewList is returned unchanged; with
        // it, the list is cleared and rebuilt, so the extra takes precedence.
        if (!TextUtils.isEmpty(image)) {
            previewList.clear();
            for (ProductImageOrVideoModel model : JSON.parseArray(image, ProductImageOrVideoModel.class)) {
                ChatPicMsgBody body = new ChatPicMsgBody();
                // Each model becomes a bare ChatMsg whose body message holds one URL. For example,
                // one picture plus one video gives two pages: the picture's url, then the video's
                // screenshot URL.
                body.message = model.getType() == ProductImageOrVideoModel.TYPE_VIDEO ? model.getScreenShotUrl() : model.getUrl();
                ChatMsg msg = new ChatMsg();
                msg.msgBody = body;
                previewList.add(msg);
            }
        }
        return previewList;
    }

    @Override
    public void onItemViewCreated(View view, @Nullable Bundle savedInstanceState, final int position) {
        final ChatMessage chatMessage = items.get(position);
        final PhotoView photoView = (PhotoView) view.findViewById(R.id.image);
        ImageView imageFailView = (ImageView) view.findViewById(R.id.img_fail);
        ProgressBar loadingView = (ProgressBar) view.findViewById(R.id.chat_pic_loading);
        photoView.setOnPhotoTapListener(this);
        photoView.setOnOutsidePhotoTapListener(this);
        // Every item must carry a ChatPicMsgBody, because the body is cast without a check.
        ChatPicMsgBody imageMsgBody = (ChatPicMsgBody) chatMessage.getChatMsgBody();
        String url = imageMsgBody.message;
        if (!TextUtils.isEmpty(imageMsgBody.localUrl) && new File(imageMsgBody.localUrl).exists()) {
            url = Uri.parse("file://" + imageMsgBody.localUrl).toString();
        }
        // The resolved source is kept final, so the save handler saves the same image that the
        // page loaded.
        final String mUrl = url;
        // The listener gets this page's position, so its callbacks update the right loadStates
        // entry and this page's fail icon and spinner.
        ImageLoadHelper.loadImageWithCallback(photoView, url, ImageSize.LARGE, 0, new PreviewImageLoadListener(this, imageFailView, loadingView, position));
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                SavePicDialog savePicDialog = new SavePicDialog(ChatMediaPreviewActivity.this);
                savePicDialog.setChatSavePicListener(new SavePicDialog.OnSaveClickListener() {
                    @Override
                    public void onSaveClick() {
                        // Saving needs a true entry: a page still loading (no entry) or one that
                        // failed shows the failure toast instead of saving.
                        if (getLoadStates(ChatMediaPreviewActivity.this).get(position) == null
                                || !getLoadStates(ChatMediaPreviewActivity.this).get(position)) {
                            ToastUtils.showMessage(ChatMediaPreviewActivity.this, getString(R.string.im_save_pic_fail_tip));
                        } else {
                            BitmapLoader.saveImage(ChatMediaPreviewActivity.this, photoView, mUrl, new BitmapLoader.SaveCallback() {
                                @Override
                                public void onSaveSuccess(String path) {
                                    ToastUtils.showMessage(ChatMediaPreviewActivity.this, String.format(getString(R.string.im_save_pic_suucess_tip), path));
                                }

                                @Override
                                public void onSaveFailed(Throwable t) {
                                    ToastUtils.showMessage(ChatMediaPreviewActivity.this, getString(R.string.im_save_pic_fail_tip));
                                }
                            });
                        }
                    }
                });
                savePicDialog.show();
                // Returning false leaves the long press unconsumed after the dialog is shown.
                return false;
            }
        });
    }

    @Override
    public void onPageChanged(int pos) {

    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Runs after the inherited restore so that onPageChanged, which is empty here, receives
        // the restored currentIndex.
        onPageChanged(currentIndex);
    }

    @Override
    public void saveState(Bundle outState) {

    }

    /**
     * Static and holding a weak reference, so a pending load does not keep a closed preview alive;
     * once the activity is gone, every callback does nothing. The context must be a
     * ChatMediaPreviewActivity, since each callback casts it.
     */
    public static class PreviewImageLoadListener extends SimpleImageListener {
        public WeakReference<Context> contextRef;
        public ImageView imageFailView;
        public ProgressBar loadingView;
        public int position;

        public PreviewImageLoadListener(Context context, ImageView imageFailView, ProgressBar loadingView, int position) {
            this.contextRef = new WeakReference<>(context);
            this.imageFailView = imageFailView;
            this.loadingView = loadingView;
            this.position = position;
        }

        @Override
        public void onLoadingFailed(String imageUri, View view) {
            ChatMediaPreviewActivity activity = (ChatMediaPreviewActivity) contextRef.get();
            if (activity != null) {
                getLoadStates(activity).put(position, false);
                imageFailView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            ChatMediaPreviewActivity activity = (ChatMediaPreviewActivity) contextRef.get();
            if (activity != null) {
                // Starting a load resets the views but leaves loadStates as it was.
                imageFailView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            ChatMediaPreviewActivity activity = (ChatMediaPreviewActivity) contextRef.get();
            if (activity != null) {
                getLoadStates(activity).put(position, true);
                imageFailView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Fades out on close, matching the fade-in that startPreview sets.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (previewList != null && isFinishing()) {
            previewList.clear();
        }
    }

    public static SparseArray<Boolean> getLoadStates(ChatMediaPreviewActivity activity) {
        return activity.loadStates;
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent extraIntent = getIntent();
        String referUrl = extraIntent != null ? extraIntent.getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.ui.ChatMediaPreviewActivity",
                "com.quarinex.kidim.ui.ChatMediaPreviewActivity", "onResume", false, new Object[0], null, void.class, 0,
                null, null, "", null, null, null, referUrl);

    }
}
