/*
 * Full-screen pager for chat picture messages. startPreview copies the messages into a static list
 * that getMediaItems hands to the base pager. Each page loads the picture from its local file if
 * present, otherwise from its web URL. PreviewLoadListener records each page's outcome in
 * loadStates. A long press opens a save dialog through LongClickListener, PreviewSavePicListener
 * and SavePicResultCallback, and saving is allowed only for pages recorded as loaded.
 */
package com.quarinex.bbkf.ui;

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

import com.github.chrisbanes.photoview.PhotoView;
import com.quarinex.bbkf.R;
import com.quarinex.bbkf.msg.model.ChatPicMsgBody;
import com.quarinex.monitor.Monitor;

import app.chat.helper.ImageHelper;
import chat.support.ChatMessage;
import chat.support.ImageLoadListener;
import chat.support.ThumbnailSize;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChatMediaPreviewActivity extends MediaPreviewActivity<ChatMessage> {

    /**
     * The items travel through this static list, not through the intent. startPreview replaces its
     * contents and onDestroy empties it once the screen finishes, not when it is recreated.
     */
    public static List<ChatMessage> previewList = new ArrayList<>();
    /**
     * Maps page position to load outcome: true when loaded, false when failed, and no entry until
     * the load ends. PreviewSavePicListener reads it before saving.
     */
    public SparseArray<Boolean> loadStates = new SparseArray<>();

    /**
     * Clearing first means a null list opens an empty pager rather than the previous preview's
     * pictures. CLEAR_TOP closes any activities above an existing instance in the task, and the
     * page opens with a fade-in.
     */
    public static void startPreview(Activity activity, int pageIndex, ArrayList<ChatMessage> data) {
        previewList.clear();
        if (data != null) {
            previewList.addAll(data);
        }
        Intent intent = new Intent(activity, ChatMediaPreviewActivity.class);
        intent.putExtra("index", pageIndex);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, 0);
    }

    @Override
    public List<ChatMessage> getMediaItems() {
        return previewList;
    }

    @Override
    public void onPageChanged(int position) {
    }

    @Override
    public void bindPageView(View view, @Nullable Bundle savedInstanceState, int position) {
        ChatMessage msg = items.get(position);
        PhotoView photoView = view.findViewById(R.id.image);
        ImageView failView = view.findViewById(R.id.img_fail);
        ProgressBar loadingBar = view.findViewById(R.id.chat_pic_loading);
        photoView.setOnPhotoTapListener(this);
        photoView.setOnOutsidePhotoTapListener(this);
        // The cast assumes every previewed message carries a picture body.
        ChatPicMsgBody msgBody = (ChatPicMsgBody) msg.getChatMsgBody();
        String url = msgBody.webUrl;
        if (!TextUtils.isEmpty(msgBody.localUrl)) {
            File localFile = new File(msgBody.localUrl);
            if (localFile.exists()) {
                url = Uri.parse("file://" + msgBody.localUrl).toString();
            }
        }
        ImageLoadListener defaultImageLoadListener = new PreviewLoadListener(this, failView, loadingBar, position);
        ImageHelper.loadImageCallback(photoView, url, ThumbnailSize.LARGE, 0, defaultImageLoadListener);
        // The long-press handler gets the same URL that was loaded, so a save refers to the image
        // shown on this page.
        photoView.setOnLongClickListener(new LongClickListener(this, position, photoView, url));

    }

    @Override
    public void initManagers(Bundle bundle) {
    }


    @Override
    public void onInitData(Bundle bundle) {
        super.onInitData(bundle);
        // Reports the starting page once base initialisation has set currentIndex; the callback
        // currently does nothing.
        onPageChanged(currentIndex);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that the fade-out replaces the default exit animation.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (previewList != null && isFinishing()) {
            previewList.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = getIntent();
        String referUrl = intent != null ? intent.getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.bbkf.ui.ChatMediaPreviewActivity",
                "com.quarinex.bbkf.ui.ChatMediaPreviewActivity", "onResume", false, new Object[0], null, void.class, 0,
                null, null, "", null, null, null, referUrl);
    }

    /**
     * Static nested class that holds the activity only weakly, so a pending image load does not
     * keep a closed preview in memory. Each callback does nothing once the activity has been
     * collected.
     */
    public static class PreviewLoadListener extends ImageLoadListener {
        public WeakReference<Context> contextRef;
        public ImageView failView;
        public ProgressBar loadingBar;
        public int position;

        public PreviewLoadListener(Context context, ImageView b1, ProgressBar c, int pos) {
            super();
            this.contextRef = new WeakReference<>(context);
            this.failView = b1;
            this.loadingBar = c;
            this.position = pos;
        }

        @Override
        public void onLoadingFailed(String s, View view) {
            // The cast requires the context to be this preview activity, which bindPageView always
            // passes.
            ChatMediaPreviewActivity ma = (ChatMediaPreviewActivity) contextRef.get();
            if (ma != null) {
                ma.loadStates.put(position, false);
                failView.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            ChatMediaPreviewActivity ma = (ChatMediaPreviewActivity) contextRef.get();
            if (ma != null) {
                ma.loadStates.put(position, true);
                failView.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoadingStarted(String s, View view) {
            // A new load shows the spinner but leaves loadStates untouched, so the page's last
            // recorded outcome stays until this load ends.
            ChatMediaPreviewActivity ma = (ChatMediaPreviewActivity) contextRef.get();
            if (ma != null) {
                failView.setVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);
            }
        }
    }

}
