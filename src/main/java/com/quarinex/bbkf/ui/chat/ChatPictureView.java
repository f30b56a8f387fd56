/*
 * Displays an image message as a frameless thumbnail sized from the picture's aspect, preferring a
 * local copy of the file over its web URL. onPreInit loads the two edge sizes, and initViews finds
 * the image, its optional stroke overlay and the progress label. bindMessage sizes the views, then
 * loads a middle-size thumbnail. A tap and a secondary click both open the image preview, a long
 * press shows the message menu, and a resend first resets progress to zero.
 */
package com.quarinex.bbkf.ui.chat;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.msg.model.ChatPicMsgBody;

import chat.support.ChatMessage;
import chat.support.ThumbnailSize;

import java.io.File;

import app.chat.helper.ImageHelper;
import app.chat.list.BaseMsgAdapter;

import app.chat.support.ChatMenuHelper;
import ui.popup.StringListPopup;

public abstract class ChatPictureView extends ChatBubbleView {

    public ImageView pictureImage;
    public View pictureStrokeView;
    public TextView progressTextView;
    /**
     * 缩略图长边尺寸
     */
    public int largeSize;
    /**
     * 缩略图短边尺寸，宽高相等时两边都用它
     */
    public int smallSize;

    public ChatPictureView(Context context) {
        super(context);
    }

    private String resolveImageUri(ChatPicMsgBody msgBody) {
        String imageUrl = msgBody.webUrl;
        if (!TextUtils.isEmpty(msgBody.localUrl) && new File(msgBody.localUrl).exists()) {
            imageUrl = Uri.parse("file://" + msgBody.localUrl).toString();
        }

        return imageUrl;
    }

    /**
     * Same rule as the sticker view: a wider image gets largeSize by smallSize, a taller one
     * smallSize by largeSize, and a square one smallSize on both sides. The original pixel values
     * decide only the orientation.
     */
    private void applyPictureSize(int w, int h) {
        // The image must sit in a RelativeLayout, or this cast throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pictureImage.getLayoutParams();
        if (w > h) {
            params.width = largeSize;
            params.height = smallSize;
        } else if (w < h) {
            params.width = smallSize;
            params.height = largeSize;
        } else {
            params.width = params.height = smallSize;
        }
        pictureImage.setLayoutParams(params);
        if (pictureStrokeView != null) {
            // The stroke overlay receives the very same params object, so it always matches the
            // image's box. Layouts without chat_img_stroke skip this step.
            pictureStrokeView.setLayoutParams(params);
        }
    }

    @Override
    public void onPreInit() {
        largeSize = getResources().getDimensionPixelSize(R.dimen.chat_picture_size_large);
        smallSize = getResources().getDimensionPixelSize(R.dimen.chat_picture_size_small);
    }

    @Override
    public void initViews(Context context, View view) {
        super.initViews(context, view);
        pictureImage = findViewById(R.id.chat_img);
        pictureStrokeView = findViewById(R.id.chat_img_stroke);
        progressTextView = findViewById(R.id.chat_tv_progress);
        // Removing the container background leaves the picture without a bubble drawable behind
        // it.
        contentContainer.setBackgroundDrawable(null);
    }

    @Override
    public void onContentClick(View view) {
        // A plain tap is routed to the secondary click, so both open the preview.
        onContentSecondaryClick(view);
    }

    @Override
    public boolean onContentLongClick(View view) {
        if (adapter == null) {
            return true;
        }

        ChatMenuHelper.MenuFlags flags = new ChatMenuHelper.MenuFlags();
        // Pictures set both Cansel and Cantransmit, one more flag than stickers and links.
        flags.setCansel(true);
        flags.setCantransmit(true);

        ChatMenuHelper.showMessageMenu(adapter, activity, contentContainer, message,
                view, new StringListPopup.StringSelectListener() {
                    @Override
                    public void onSelect(int idx, String text) {
                        onMenuItemSelected(text, idx);
                    }
                }, flags);
        return true;
    }

    @Override
    public void onContentSecondaryClick(View view) {
        openImagePreview(message);
    }

    @Override
    public void confirmResend() {
        // Progress is reset before the base resend, so the right-side label starts from 0% instead
        // of showing the previous attempt's value.
        message.setProgress(0);
        super.confirmResend();
    }

    @Override
    public void bindMessage(int position, ChatMessage message) {
        super.bindMessage(position, message);

        ChatPicMsgBody msgBody = (ChatPicMsgBody) this.message.getChatMsgBody();
        applyPictureSize(msgBody.width, msgBody.height);
        String imageUrl = resolveImageUri(msgBody);
        // Passing null as the callback attaches no load listener, unlike the commodity and link
        // views.
        ImageHelper.loadImageCallback(pictureImage, imageUrl, ThumbnailSize.MIDDLE, 0, null);
    }

    public ChatPictureView(Context context, AttributeSet set) {
        super(context, set);
    }

    public ChatPictureView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }
}
