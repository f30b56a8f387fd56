/*
 * Shows a placeholder bubble for a message type the app cannot render. bindMessage sets a tip
 * string, adjusted for the original message type when the body carries one, and a tap on the
 * content opens the app upgrade page. Subclasses pick the left or right layouts, and both layouts
 * need a TextView with id chat_tv_msg.
 */
package com.quarinex.bbkf.ui.chat;

import app.settings.ErrorMessageConfig;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.msg.model.ChatMsgBody;
import com.quarinex.bbkf.msg.model.ChatNotSupportMsgBody;

import chat.support.ChatMessage;

import app.chat.helper.UserCardHelper;

import app.chat.list.BaseMsgAdapter;

import app.chat.helper2.AppConfigHelper;

public abstract class KWImChatNotSupportView extends ChatBubbleView {

    public TextView messageTextView;

    public KWImChatNotSupportView(Context context) {
        super(context);
    }

    public KWImChatNotSupportView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWImChatNotSupportView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public void initViews(Context context, View view) {
        super.initViews(context, view);
        messageTextView = (TextView) findViewById(R.id.chat_tv_msg);
    }

    @Override
    public void onContentClick(View v) {
        Context context = v.getContext();
        // The upgrade page opens only when the view's context is an Activity; otherwise the tap
        // does nothing.
        if (context instanceof Activity) {
            UserCardHelper.openWebUrl((Activity) context, AppConfigHelper.getAppUpgradeUrl3());
        }
    }

    @Override
    public void bindMessage(int i, ChatMessage chatmessage) {
        super.bindMessage(i, chatmessage);
        // The plain tip is used when there is no message or the body is not a
        // ChatNotSupportMsgBody; otherwise ErrorMessageConfig rewrites it using the body's
        // original message type.
        String msg = getContext().getString(R.string.im_tip_no_support_view);
        ChatMessage message = this.chatMessage;
        if (message != null) {
            ChatMsgBody chatMsgBody = message.getChatMsgBody();
            if (chatMsgBody != null && chatMsgBody instanceof ChatNotSupportMsgBody) {
                ChatNotSupportMsgBody notSupportMsgBody = (ChatNotSupportMsgBody) chatMsgBody;
                msg = ErrorMessageConfig.applyMessageUpgrade(msg, notSupportMsgBody.getFromMsgType());
            }
        }
        messageTextView.setText(msg);
    }
}
