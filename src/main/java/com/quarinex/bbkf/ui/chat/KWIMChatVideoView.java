/*
 * Shows a chat video message as a cover image with a duration label, sized to the video's
 * orientation. onPreInit reads the two frame sizes, and initViews finds the child views and clears
 * the bubble background. bindMessage then picks a cover URL, sizes the frame through applySize and
 * loads the image. A tap on the bubble or its content opens the message, and a long press offers a
 * menu with only transmit enabled.
 */
package com.quarinex.bbkf.ui.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.msg.model.ChatVideoMsgBody;
import com.quarinex.router.util.TextUtils;

import app.chat.helper.ImageHelper;
import app.chat.list.BaseMsgAdapter;
import app.chat.support.ChatMenuHelper;
import app.util.DateFormatUtils;
import chat.support.ChatMessage;

public abstract class KWIMChatVideoView extends ChatBubbleView {

    public TextView progressText;

    public ImageView videoIcon;
    /**
     * Pixel sizes read in onPreInit; until then both fields are 0, and applySize would use those
     * values as they are.
     */
    public int largeSize;
    public int smallSize;
    public ImageView imageView;
    public View strokeView;

    public RelativeLayout infoLayout;
    public TextView timeText2;

    public KWIMChatVideoView(Context context) {
        super(context);
    }

    public KWIMChatVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWIMChatVideoView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public void onPreInit() {
        largeSize = getResources().getDimensionPixelSize(R.dimen.chat_picture_size_large);
        smallSize = getResources().getDimensionPixelSize(R.dimen.chat_picture_size_small);
    }

    @Override
    public void initViews(Context context, View view) {
        super.initViews(context, view);
        imageView = (ImageView) findViewById(R.id.chat_img);
        strokeView = findViewById(R.id.chat_img_stroke);
        progressText = (TextView) findViewById(R.id.chat_tv_progress);
        videoIcon = (ImageView) findViewById(R.id.chat_img_video);

        infoLayout = (RelativeLayout) findViewById(R.id.vedioInfoRL);
        timeText2 = (TextView) findViewById(R.id.timeTv);
        bubbleView.setBackgroundDrawable(null);
    }

    @Override
    public void onBubbleClick(View v) {
        // Bubble taps go to the same handler as content taps, so both open the message.
        onContentClick(v);
    }

    @Override
    public boolean onContentLongClick(View v) {
        if (hostContext == null) {
            return true;
        }
        ChatMenuHelper.MenuFlags menuFlags = new ChatMenuHelper.MenuFlags();
        // Only transmit is enabled, whereas the text view also turns on copy and cancel.
        menuFlags.setCantransmit(true);
        ChatMenuHelper.showMessageMenu(hostContext, msgAdapter, bubbleView, chatMessage, v,
                (index, title) -> KWIMChatVideoView.this.onMenuItemSelected(title, index), menuFlags);
        return true;
    }

    @Override
    public void onContentClick(View v) {
        openMessage(chatMessage);
    }

    @Override
    public void resend() {
        // Progress is set back to 0 before the base resend, so the resent message starts from
        // zero.
        chatMessage.setProgress(0);
        super.resend();
    }

    // Landscape, portrait or square frame depending on the video's proportions
    private void applySize(int width, int height) {
        // The cast requires imageView's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView
                .getLayoutParams();
        // For example, 1280x720 gives largeSize wide by smallSize high and 720x1280 the reverse;
        // equal sides, 0x0 included, give a smallSize square.
        if (width > height) {
            params.width = largeSize;
            params.height = smallSize;
        } else if (width < height) {
            params.width = smallSize;
            params.height = largeSize;
        } else {
            params.width = smallSize;
            params.height = smallSize;
        }
        imageView.setLayoutParams(params);
        // The stroke view may be absent from the layout; when present, it receives the very same
        // params object as the image.
        if (strokeView != null) {
            strokeView.setLayoutParams(params);
        }

        // The info overlay takes the same width and height as the image frame.
        ViewGroup.LayoutParams info_params = infoLayout.getLayoutParams();
        info_params.width = params.width;
        info_params.height = params.height;

        infoLayout.setLayoutParams(info_params);
    }

    @Override
    public void bindMessage(int i, ChatMessage chatmessage) {
        super.bindMessage(i, chatmessage);
        ChatVideoMsgBody chatMsgBody = (ChatVideoMsgBody) chatMessage.getChatMsgBody();
        // The cover URL is preferred, then localUrl, then videoUrl, and each fallback applies only
        // when the previous value is empty.
        String url = chatMsgBody.getVideoCoverUrl();
        if (TextUtils.isEmpty(url)) {
            url = chatMsgBody.localUrl;
        }
        if (TextUtils.isEmpty(url)) {
            url = chatMsgBody.videoUrl;
        }
        applySize(chatMsgBody.width, chatMsgBody.height);
        timeText2.setText(DateFormatUtils.formatDuration(chatMsgBody.length));
        ImageHelper.loadImageWithDefaults(imageView, url);
    }
}
