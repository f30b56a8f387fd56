/*
 * Boxed plain-text bubble with the avatar hidden. It uses the left template and hides avatarLayout
 * once in initViews. On bind it shows the body's text, or hides the TextView when that text is
 * empty.
 */
package com.quarinex.bbkf.ui.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.msg.model.KWIMChatPureTextMsgBody;

import chat.support.ChatMessage;

import app.chat.list.BaseMsgAdapter;

/**
 * 带box的文案
 */
public class KWIMChatPureTextView extends ChatBubbleView {

    /**
     * Found in initViews while ChatView's constructor runs. It has no initializer to reset it.
     */
    public TextView pureText;

    @Override
    public int getLayoutId() {
        return R.layout.bbkf_im_chat_pure_text_view;
    }

    @Override
    public int getTemplateLayoutId() {
        // 带box
        return getDefaultLeftTemplateLayoutId();
    }

    public KWIMChatPureTextView(Context context) {
        super(context);
    }

    public KWIMChatPureTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWIMChatPureTextView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public void initViews(Context context, View contentView) {
        super.initViews(context, contentView);

        pureText = (TextView) findViewById(R.id.tv_chat_pure);
        // Hidden once at construction; bindMessage never shows it again.
        avatarLayout.setVisibility(View.GONE); // 隐藏头像
    }

    @Override
    public void bindMessage(int position, ChatMessage msg) {
        super.bindMessage(position, msg);

        // Other body types leave the text and its visibility from the previous bind.
        if (msg.getChatMsgBody() instanceof  KWIMChatPureTextMsgBody) {
            KWIMChatPureTextMsgBody body = (KWIMChatPureTextMsgBody) msg.getChatMsgBody();
            if (!TextUtils.isEmpty(body.text)) {
                pureText.setText(body.text);
                pureText.setVisibility(View.VISIBLE);
            } else {
                // Null or empty text hides the view without clearing its old text.
                pureText.setVisibility(View.GONE);
            }
        }
    }
}
