/*
 * Renders a shared-link card with an icon, a title and an optional subtitle from ChatLinkMsgBody.
 * It shows the sender icon and name stored inside the body instead of those taken from the
 * message. A long press opens the message menu with the Cantransmit flag, and a secondary click
 * opens the link through the adapter's chat manager.
 */
package com.quarinex.bbkf.ui.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.msg.model.ChatLinkMsgBody;

import chat.support.ChatMessage;
import chat.support.ThumbnailSize;

import app.chat.helper.ImageHelper;
import app.chat.list.BaseMsgAdapter;
import app.chat.list.ImageLoadCallback;

import app.chat.support.ChatMenuHelper;
import ui.popup.StringListPopup;

public abstract class ChatLinkView extends ChatBubbleView {

    public ImageView linkImage;
    public TextView linkTextView;
    public TextView linkSubtitleView;

    public ChatLinkView(Context context) {
        super(context);
    }

    @Override
    public void updateSourceInfo() {
        // Sender details come from the link body's senderIcon and senderName fields.
        ChatLinkMsgBody msgBody = (ChatLinkMsgBody) message.getChatMsgBody();
        this.setSourceInfo(msgBody.senderIcon, msgBody.senderName);
    }

    @Override
    public void initViews(Context context, View view) {
        super.initViews(context, view);
        linkImage = findViewById(R.id.chat_img);
        linkTextView = findViewById(R.id.chat_tv_msg);
        linkSubtitleView = findViewById(R.id.chat_tv_subtitle);
    }

    @Override
    public boolean onContentLongClick(View view) {
        // Without an adapter no menu is shown, but returning true still consumes the long press.
        if (adapter == null) {
            return true;
        }

        ChatMenuHelper.MenuFlags flags = new ChatMenuHelper.MenuFlags();
        flags.setCantransmit(true);

        ChatMenuHelper.showMessageMenu(adapter, activity, contentContainer, message,
                view, new StringListPopup.StringSelectListener() {
                    @Override
                    public void onSelect(int idx, String text) {
                        // The callback receives the index first, while onMenuItemSelected takes
                        // the text first and the index second.
                        onMenuItemSelected(text, idx);
                    }
                }, flags);
        return true;
    }

    @Override
    public void onContentSecondaryClick(View view) {
        ChatLinkMsgBody msgBody = (ChatLinkMsgBody) message.getChatMsgBody();
        // adapter is used without a null check, so the card must have been created with an adapter
        // for this click to work.
        adapter.getChatManager().initChat(getContext(), null, msgBody.link, null);
    }

    @Override
    public void bindMessage(int position, ChatMessage message) {
        super.bindMessage(position, message);

        ChatLinkMsgBody msgBody = (ChatLinkMsgBody) this.message.getChatMsgBody();
        linkTextView.setText(msgBody.title);
        // Some layouts have no subtitle view. In that case the title's single-line setting is left
        // unchanged.
        if (linkSubtitleView != null) {
            // Hidden first so a recycled view that showed a subtitle does not keep it when the new
            // body has no content.
            linkSubtitleView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(msgBody.content)) {
                linkSubtitleView.setVisibility(View.VISIBLE);
                linkSubtitleView.setText(msgBody.content);
                // With a subtitle the title is held to one line; without one the title may wrap
                // across lines.
                linkTextView.setSingleLine(true);
            } else {
                linkTextView.setSingleLine(false);
            }
        }

        ImageLoadCallback cb = new ImageLoadCallback(linkImage);
        ImageHelper.loadImageCallback(linkImage, msgBody.icon, ThumbnailSize.SMALL, 0, cb);
    }

    public ChatLinkView(Context context, AttributeSet set) {
        super(context, set);
    }

    public ChatLinkView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }
}
