/*
 * Displays a sticker message as a sized image with no bubble background. onPreInit reads the long
 * and short thumbnail edges from resources, and initViews finds the image and clears the bubble.
 * bindMessage passes the sticker's width, height and URL to applyEmojiSize, which sets the view's
 * box, loads the image at that size and installs a long-press menu.
 */
package com.quarinex.bbkf.ui.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.msg.model.ChatEmjMsgBody;

import chat.support.ChatMessage;

import app.chat.helper.ImageHelper;
import app.chat.list.BaseMsgAdapter;

import app.chat.support.ChatMenuHelper;
import ui.popup.StringListPopup;

public abstract class ChatEmjView extends ChatBubbleView {

    public ImageView emojiImage;

    /**
     * 缩略图长边尺寸
     */
    public int largeSize;
    /**
     * 缩略图短边尺寸，宽高相等时两边都用它
     */
    public int smallSize;

    public ChatEmjView(Context context) {
        super(context);
    }

    /**
     * Only the aspect is taken from w and h; the final pixel size is always largeSize or
     * smallSize. For example, w=400, h=300 gives width largeSize and height smallSize, w=300,
     * h=400 gives the reverse, and w=h gives a smallSize square.
     */
    private void applyEmojiSize(int w, int h, String url) {
        // The cast requires the image's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emojiImage.getLayoutParams();
        if (w > h) {
            params.width = largeSize;
            params.height = smallSize;
        } else if (w < h) {
            params.width = smallSize;
            params.height = largeSize;
        } else {
            params.width = params.height = smallSize;
        }

        emojiImage.setLayoutParams(params);
        // The image is requested at the width and height just assigned to the layout params, so
        // the loaded bitmap matches the box.
        ImageHelper.loadImageResized(emojiImage, url, params.width, params.height);
        // Set on every bind, replacing the previous listener; the message field is read when the
        // press happens.
        emojiImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true even without an adapter consumes the long press, so no other
                // handler receives it.
                if (adapter == null) {
                    return true;
                }

                ChatMenuHelper.MenuFlags flags = new ChatMenuHelper.MenuFlags();
                // Stickers set only the Cantransmit flag, while pictures also set Cansel.
                flags.setCantransmit(true);

                ChatMenuHelper.showMessageMenu(adapter, activity, contentContainer, message,
                        v, new StringListPopup.StringSelectListener() {
                            @Override
                            public void onSelect(int idx, String text) {
                                onMenuItemSelected(text, idx);
                            }
                        }, flags);
                return true;
            }
        });
    }

    @Override
    public void onPreInit() {
        largeSize = getResources().getDimensionPixelSize(R.dimen.chat_picture_size_large);
        smallSize = getResources().getDimensionPixelSize(R.dimen.chat_picture_size_small);
    }

    @Override
    public void initViews(Context context, View view) {
        super.initViews(context, view);
        emojiImage = findViewById(R.id.ivEmj);
        clearBubbleBackground();
    }

    @Override
    public void bindMessage(int position, ChatMessage message) {
        super.bindMessage(position, message);

        ChatEmjMsgBody msgBody = (ChatEmjMsgBody) this.message.getChatMsgBody();
        applyEmojiSize(msgBody.getWidth(), msgBody.getHeight(), msgBody.stickerUrl);
    }

    public ChatEmjView(Context context, AttributeSet set) {
        super(context, set);
    }

    public ChatEmjView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }
}
