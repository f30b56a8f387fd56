/*
 * Shows a notice for a message the app cannot render and sends a tap to the upgrade page. bind
 * starts from the im_tip_no_support_view string. When the body is a ChatNotSupportMsgBody, it lets
 * ErrorMessageConfig rewrite that string using the original message type.
 */
package com.quarinex.kidim.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatMsgBody;
import com.quarinex.kidim.msg.model.ChatNotSupportMsgBody;

import message.ChatMessage;

import app.chat.util.UserCardHelper;

import app.app.info.ConfigAccessor;

import app.config5.ErrorMessageConfig;

import chat.adapter2.BaseChatAdapter;

public abstract class KWImChatNotSupportView extends ChatBubbleView {

    public TextView messageText;

    public KWImChatNotSupportView(Context context) {
        super(context);
    }

    public KWImChatNotSupportView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWImChatNotSupportView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public void initViews(Context context, View view) {
        super.initViews(context, view);
        messageText = (TextView) findViewById(R.id.chat_tv_msg);
    }

    @Override
    public void onContentRightClick(View view) {
        Context context = view.getContext();
        // Opening the URL needs an Activity; from any other context the tap does nothing.
        if (context instanceof Activity) {
            UserCardHelper.openUrl((Activity) context, ConfigAccessor.getAppUpgradeUrl2());
        }
    }

    @Override
    public void bind(int position, ChatMessage message) {
        super.bind(position, message);
        String tipNotSupport = getContext().getString(R.string.im_tip_no_support_view);
        // A null message or any other body type keeps the default string.
        if (this.message != null) {
            ChatMsgBody chatMsgBody = this.message.getChatMsgBody();
            if (chatMsgBody != null && chatMsgBody instanceof ChatNotSupportMsgBody) {
                ChatNotSupportMsgBody msgBody = (ChatNotSupportMsgBody) chatMsgBody;
                tipNotSupport = ErrorMessageConfig.upgradeMessage(tipNotSupport, msgBody.getFromMsgType());
            }
        }
        messageText.setText(tipNotSupport);
    }
}
