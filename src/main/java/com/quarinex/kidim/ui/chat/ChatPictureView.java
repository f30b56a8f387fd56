/*
 * Shows an image message in a bubble. initLayout loads two size dimensions. initViews finds the
 * image, an optional stroke overlay and the progress text, then removes the container background.
 * bind sizes the image from the body's width and height, then loads a local file when it exists,
 * otherwise the url held in the body's message field. A tap and a right click both call
 * collectPreviewImages. A long press opens the menu with Cansel and transmit enabled. A resend
 * resets the progress to 0 first.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatPicMsgBody;

import java.io.File;

import message.ChatMessage;
import image.ImageSize;

import app.chat.util.ImageLoadHelper;
import app.chat.common.MessageMenuHelper;

import chat.popup.StringListPopup;
import chat.adapter2.BaseChatAdapter;

public abstract class ChatPictureView extends ChatBubbleView {

    public ImageView pictureImage;
    public View pictureStrokeView;
    public TextView progressText;
    public int largeSize;
    public int smallSize;

    public ChatPictureView(Context context) {
        super(context);
    }

    public ChatPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatPictureView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public void initLayout() {
        largeSize = getResources().getDimensionPixelSize(R.dimen.chat_picture_size_large);
        smallSize = getResources().getDimensionPixelSize(R.dimen.chat_picture_size_small);
    }

    @Override
    public void initViews(Context context, View root) {
        super.initViews(context, root);
        pictureImage = (ImageView) findViewById(R.id.chat_img);
        pictureStrokeView = findViewById(R.id.chat_img_stroke);
        progressText = (TextView) findViewById(R.id.chat_tv_progress);
        // Removing the container background lets the picture show without a bubble frame.
        contentContainer.setBackgroundDrawable(null);
    }

    @Override
    public void onContentClick(View v) {
        // A plain tap takes the same path as a right click, so both open the image preview.
        onContentRightClick(v);
    }


    @Override
    public boolean onContentLongClick(View v) {
        // Without an adapter the long press is consumed and no menu appears.
        if (adapter == null) {
            return true;
        }
        MessageMenuHelper.MenuPermissions menuPermissions = new MessageMenuHelper.MenuPermissions();
        menuPermissions.setCansel(true);
        menuPermissions.setCantransmit(true);

        MessageMenuHelper.showPopupMenu(adapter, activity, contentContainer, message, v,
                new StringListPopup.OnStringItemSelectedListener() {
                    @Override
                    public void onItemSelected(int position, String function) {
                        onMenuItemClick(function, position);
                    }
                }, menuPermissions);

        return true;
    }

    @Override
    public void onContentRightClick(View v) {
        collectPreviewImages(message);
    }

    @Override
    public void showResendDialog() {
        // Progress is reset before the resend, so any percentage shown for the new attempt starts
        // at 0 instead of at the failed attempt's last value.
        message.setProgress(0);
        super.showResendDialog();
    }

    @Override
    public void bind(int position, ChatMessage message) {
        super.bind(position, message);

        ChatPicMsgBody picMsgBody = (ChatPicMsgBody) this.message.getChatMsgBody();
        // Sizing happens before loading, so the load targets a view that already has its final
        // box.
        applyImageSize(picMsgBody.width, picMsgBody.height);
        String imageUrl = resolveImageUrl(picMsgBody);
        // The image is loaded at MIDDLE size with no callback listener, unlike the other bubbles.
        ImageLoadHelper.loadImageWithCallback(pictureImage, imageUrl, ImageSize.MIDDLE, 0, null);
    }

    // Prefers the local file when it still exists, otherwise the remote url
    private String resolveImageUrl(ChatPicMsgBody picMsgBody) {
        // body.message is the fallback, used when localUrl is empty or the file is no longer on
        // disk.
        String imageUrl = picMsgBody.message;
        if (!TextUtils.isEmpty(picMsgBody.localUrl)
                && new File(picMsgBody.localUrl).exists()) {
            imageUrl = Uri.parse("file://" + picMsgBody.localUrl).toString();
        }
        return imageUrl;
    }

    /**
     * Same three-way rule as the emoji bubble. For example, 640 by 480 gives largeSize wide and
     * smallSize high, 480 by 640 gives the reverse, and a square gives smallSize on both sides.
     */
    private void applyImageSize(int width, int height) {
        // The cast assumes the picture's parent is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pictureImage.getLayoutParams();
        if (width > height) {
            layoutParams.width = largeSize;
            layoutParams.height = smallSize;
        } else if (width < height) {
            layoutParams.width = smallSize;
            layoutParams.height = largeSize;
        } else {
            layoutParams.width = smallSize;
            layoutParams.height = smallSize;
        }
        pictureImage.setLayoutParams(layoutParams);
        // The stroke view is optional. When present it receives the very same LayoutParams object,
        // so it always matches the picture's size.
        if (pictureStrokeView != null) {
            pictureStrokeView.setLayoutParams(layoutParams);
        }
    }
}
