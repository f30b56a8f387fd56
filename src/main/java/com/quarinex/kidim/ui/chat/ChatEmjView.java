/*
 * Shows a sticker image whose box shape follows the sticker's aspect. initLayout reads the large
 * and small dimension resources into fields. initViews finds the image and clears the bubble
 * background. bind passes the body's width, height and stickerUrl to applyEmojiSize, which sizes
 * the view, loads the url at that size and attaches a long-press menu. applyEmojiSize depends on
 * largeSize and smallSize, so initLayout must have run before bind.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatEmjMsgBody;

import message.ChatMessage;

import app.chat.util.ImageLoadHelper;
import app.chat.common.MessageMenuHelper;

import chat.popup.StringListPopup;
import chat.adapter2.BaseChatAdapter;

public abstract class ChatEmjView extends ChatBubbleView {

    public ImageView emojiImage;
    public int largeSize;
    public int smallSize;

    public ChatEmjView(Context context) {
        super(context);
    }

    public ChatEmjView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatEmjView(Context context, BaseChatAdapter adapter) {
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
        emojiImage = (ImageView) findViewById(R.id.ivEmj);
        clearContentBackground();
    }

    @Override
    public void bind(int position, ChatMessage message) {
        super.bind(position, message);
        ChatEmjMsgBody emjMsgBody = (ChatEmjMsgBody) this.message.getChatMsgBody();
        applyEmojiSize(emjMsgBody.getWidth(), emjMsgBody.getHeight(), emjMsgBody.stickerUrl);
    }

    /**
     * Chooses one of three boxes from the source aspect. Wider than tall, for example 300 by 200,
     * gives largeSize wide and smallSize high. Taller than wide gives the reverse. A square gives
     * smallSize on both sides. The exact source dimensions are only compared and never kept.
     */
    private void applyEmojiSize(int width, int height, String url) {
        // The cast assumes the image sits directly in a LinearLayout; a different parent type
        // would throw ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emojiImage.getLayoutParams();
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
        emojiImage.setLayoutParams(layoutParams);
        // The image is loaded with the box size just chosen, so the requested size matches the
        // view.
        ImageLoadHelper.loadImageWithSize(emojiImage, url, layoutParams.width, layoutParams.height);
        // A new listener is set on every bind and replaces the old one. It reads adapter and
        // message only when the press happens.
        emojiImage.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Returning true even without an adapter consumes the long press, so no menu
                // appears and nothing else handles it.
                if (adapter == null) {
                    return true;
                }
                MessageMenuHelper.MenuPermissions menuPermissions = new MessageMenuHelper.MenuPermissions();
                // Only transmit is enabled for stickers; picture bubbles also enable Cansel.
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
        });
    }
}
