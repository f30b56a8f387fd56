/*
 * Shows a shared link as a title, an optional subtitle and a small icon, all read from a
 * ChatLinkMsgBody. bind fills in the views. refreshSourceInfo passes the body's sender icon and
 * name to showSourceInfo. A long press opens the message menu with transmit enabled. The
 * right-click hook opens the body's link through the adapter's chat manager.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatLinkMsgBody;

import message.ChatMessage;
import image.ImageSize;

import app.chat.util.ImageLoadHelper;
import app.chat.common.MessageMenuHelper;

import chat.popup.StringListPopup;
import chat.adapter2.BaseChatAdapter;
import chat.adapter2.DefaultImageListener;

public abstract class ChatLinkView extends ChatBubbleView {

    public TextView linkMessageText;
    public TextView linkSubtitleText;
    public ImageView linkImage;

    public ChatLinkView(Context context) {
        super(context);
    }

    public ChatLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatLinkView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public void refreshSourceInfo() {
        // The sender icon and name are read from the link body itself.
        ChatLinkMsgBody linkMsgBody = (ChatLinkMsgBody) message.getChatMsgBody();
        showSourceInfo(linkMsgBody.senderIcon, linkMsgBody.senderName);
    }

    @Override
    public void initViews(Context context, View root) {
        super.initViews(context, root);
        linkImage = (ImageView) findViewById(R.id.chat_img);
        linkMessageText = (TextView) findViewById(R.id.chat_tv_msg);
        linkSubtitleText = (TextView) findViewById(R.id.chat_tv_subtitle);
    }

    @Override
    public boolean onContentLongClick(View v) {
        // Without an adapter the long press is still consumed, but no menu is shown.
        if (adapter == null) {
            return true;
        }
        MessageMenuHelper.MenuPermissions menuPermissions = new MessageMenuHelper.MenuPermissions();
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
        // The link is taken from the message bound at click time and opened with this view's
        // context.
        ChatLinkMsgBody linkMsgBody = (ChatLinkMsgBody) message.getChatMsgBody();
        adapter.getChatManager().showMessage(getContext(), null, linkMsgBody.link, null);
    }

    @Override
    public void bind(int position, ChatMessage message) {
        super.bind(position, message);
        // The cast assumes a link body; any other message type throws ClassCastException.
        ChatLinkMsgBody linkMsgBody = (ChatLinkMsgBody) this.message.getChatMsgBody();
        linkMessageText.setText(linkMsgBody.title);
        // Some layouts may lack chat_tv_subtitle, hence the null check. The subtitle is hidden
        // first so that text from an earlier bind does not remain.
        if (linkSubtitleText != null) {
            linkSubtitleText.setVisibility(View.GONE);
            // With content, the subtitle is shown and the title is kept to one line. With empty or
            // null content, the subtitle stays hidden and the title may wrap. For example, content
            // "" leaves the title multi-line.
            if (!TextUtils.isEmpty(linkMsgBody.content)) {
                linkSubtitleText.setVisibility(View.VISIBLE);
                linkSubtitleText.setText(linkMsgBody.content);
                linkMessageText.setSingleLine(true);
            } else {
                linkMessageText.setSingleLine(false);
            }
        }
        DefaultImageListener listener = new DefaultImageListener(linkImage);
        ImageLoadHelper.loadImageWithCallback(linkImage, linkMsgBody.icon,
                ImageSize.SMALL, 0, listener);
    }
}
