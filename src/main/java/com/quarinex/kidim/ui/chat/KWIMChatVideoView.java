/*
 * Shows a video message as a sized cover image with its duration. initLayout reads the large and
 * small picture sizes that applySize uses, so it must run before bind. bind picks the cover URL,
 * falling back to the local URL and then the web URL. It then sizes the cover, stroke and info
 * overlay by orientation and loads the image. Taps open the preview through collectPreviewImages,
 * and long presses show a menu with setCantransmit enabled.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatVideoMsgBody;
import com.quarinex.router.util.TextUtils;

import message.ChatMessage;

import app.chat.util.ImageLoadHelper;

import app.device.DateFormatter;

import app.chat.common.MessageMenuHelper;

import chat.popup.StringListPopup;

import chat.adapter2.BaseChatAdapter;

public abstract class KWIMChatVideoView extends ChatBubbleView {

    public ImageView coverImage;
    public View strokeView;
    public TextView progressText;
    public ImageView videoIcon;
    public RelativeLayout infoLayout;
    public TextView durationText;
    /**
     * Pixel sizes from dimension resources; they stay zero until initLayout runs.
     */
    public int largeSize, smallSize;

    public KWIMChatVideoView(Context context) {
        super(context);
    }

    public KWIMChatVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWIMChatVideoView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public void initLayout() {
        largeSize = getResources().getDimensionPixelSize(R.dimen.chat_picture_size_large);
        smallSize = getResources().getDimensionPixelSize(R.dimen.chat_picture_size_small);
    }

    @Override
    public void initViews(Context context, View view) {
        super.initViews(context, view);
        coverImage = (ImageView) findViewById(R.id.chat_img);
        strokeView = findViewById(R.id.chat_img_stroke);
        progressText = (TextView) findViewById(R.id.chat_tv_progress);
        videoIcon = (ImageView) findViewById(R.id.chat_img_video);
        infoLayout = (RelativeLayout) findViewById(R.id.vedioInfoRL);
        durationText = (TextView) findViewById(R.id.timeTv);
        // Removes the bubble background so the cover image is shown without it.
        contentContainer.setBackgroundDrawable(null);
    }

    @Override
    public void onContentClick(View view) {
        // A plain tap takes the same path as onContentRightClick.
        onContentRightClick(view);
    }

    @Override
    public boolean onContentLongClick(View view) {
        if (adapter == null) {
            return true;
        }
        MessageMenuHelper.MenuPermissions permissions = new MessageMenuHelper.MenuPermissions();
        // Only setCantransmit is switched on here; copy is not enabled for video.
        permissions.setCantransmit(true);
        MessageMenuHelper.showPopupMenu(adapter, activity, contentContainer, message, view, new StringListPopup.OnStringItemSelectedListener() {

            @Override
            public void onItemSelected(int index, String text) {
                onMenuItemClick(text, index);
            }
        }, permissions);
        return true;
    }

    @Override
    public void onContentRightClick(View view) {
        collectPreviewImages(message);
    }

    @Override
    public void showResendDialog() {
        // Progress is set back to 0 before the dialog, so a resend starts from zero.
        message.setProgress(0);
        super.showResendDialog();
    }

    @Override
    public void bind(int position, ChatMessage message) {
        super.bind(position, message);
        ChatVideoMsgBody msgBody = (ChatVideoMsgBody) this.message.getChatMsgBody();
        // The cover URL is tried first, then localUrl, then webUrl; each fallback happens only
        // when TextUtils.isEmpty reports the previous value empty.
        String url = msgBody.getVideoCoverUrl();
        if (TextUtils.isEmpty(url)) {
            url = msgBody.localUrl;
        }
        if (TextUtils.isEmpty(url)) {
            url = msgBody.webUrl;
        }
        applySize(msgBody.width, msgBody.height);
        durationText.setText(DateFormatter.formatDuration(msgBody.length));
        // An empty final URL is still passed to the loader.
        ImageLoadHelper.loadImageWithDefaultSize(coverImage, url);
    }

    private void applySize(int width, int height) {
        RelativeLayout.LayoutParams imgLayoutParams = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
        // Landscape gets a large width and small height, portrait the reverse, and equal sides a
        // small square. Example: 1280x720 gives largeSize by smallSize, and 0x0 gives smallSize by
        // smallSize.
        if (width > height) {
            imgLayoutParams.width = largeSize;
            imgLayoutParams.height = smallSize;
        } else if (width < height) {
            imgLayoutParams.width = smallSize;
            imgLayoutParams.height = largeSize;
        } else {
            imgLayoutParams.height = imgLayoutParams.width = smallSize;
        }
        coverImage.setLayoutParams(imgLayoutParams);
        if (strokeView != null) {
            // The stroke gets the same LayoutParams object as the cover, so their sizes always
            // match.
            strokeView.setLayoutParams(imgLayoutParams);
        }
        // The duration overlay is sized to the cover's final width and height.
        ViewGroup.LayoutParams vedioInfoLayoutParams = infoLayout.getLayoutParams();
        vedioInfoLayoutParams.width = imgLayoutParams.width;
        vedioInfoLayoutParams.height = imgLayoutParams.height;
        infoLayout.setLayoutParams(vedioInfoLayoutParams);
    }
}
