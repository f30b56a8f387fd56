/*
 * Left-side question bubble that uses the chat_wd_question_left layout and the default left
 * template. initViews finds a title view and a hint view, and bind fills them from a
 * ChatWDQuestionMsgBody. A right click on the content passes a new QuestionEvent to
 * EventBusHelper.register.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatWDQuestionMsgBody;

import question.QuestionEvent;

import app.event.EventBusHelper;

import message.ChatMessage;

import chat.adapter2.BaseChatAdapter;

public class ChatWDQuestionLeftView extends ChatBubbleView {
    public TextView titleView;
    public TextView hintView;

    public ChatWDQuestionLeftView(Context context) {
        super(context);
    }

    public ChatWDQuestionLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatWDQuestionLeftView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }


    @Override
    public int getLayoutId() {
        return R.layout.chat_wd_question_left;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultLeftTemplateLayoutId();
    }

    @Override
    public void initViews(Context context, View view) {
        super.initViews(context, view);
        // Both views are looked up once here and reused by every later bind.
        titleView = (TextView) findViewById(R.id.wd_im_question_title);
        hintView = (TextView) findViewById(R.id.wd_im_question_hint);
    }

    @Override
    public void onContentRightClick(View v) {
        super.onContentRightClick(v);
        // The super hook runs first; each right click then creates a new, empty event.
        QuestionEvent event = new QuestionEvent();
        EventBusHelper.register(event);
    }

    @Override
    public void bind(int position, ChatMessage message) {
        super.bind(position, message);
        // A body of any other type leaves both views with whatever text they already had; no cast
        // is attempted.
        if (message.getChatMsgBody() instanceof ChatWDQuestionMsgBody) {
            ChatWDQuestionMsgBody chatWDQuestionMsgBody = (ChatWDQuestionMsgBody) message.getChatMsgBody();
            // TextUtils.isEmpty treats null as empty, so a null title shows as "". The hint view
            // is filled with audioUrl.
            titleView.setText(!TextUtils.isEmpty(chatWDQuestionMsgBody.title) ? chatWDQuestionMsgBody.title : "");
            hintView.setText(!TextUtils.isEmpty(chatWDQuestionMsgBody.audioUrl) ? chatWDQuestionMsgBody.audioUrl : "");
        }

    }
}
