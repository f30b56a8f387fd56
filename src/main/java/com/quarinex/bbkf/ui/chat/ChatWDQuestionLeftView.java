/*
 * Left-side bubble for a question message. initViews finds a title and a hint TextView, and bind
 * fills them from a ChatWDQuestionMsgBody. A secondary click on the content registers a
 * ReportStore with EventBusHelper.
 */
package com.quarinex.bbkf.ui.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.msg.model.ChatWDQuestionMsgBody;

import chat.support.ChatMessage;

import app.event.EventBusHelper;

import app.chat.list.BaseMsgAdapter;

import report.ReportStore;

/**
 * WD问题
 */
public class ChatWDQuestionLeftView extends ChatBubbleView {

    /**
     * Both are found in initViews during construction. They have no initializers, so the found
     * views stay.
     */
    public TextView titleText;
    public TextView hintText;


    @Override
    public int getLayoutId() {
        return R.layout.bbkf_chat_wd_question_left;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultLeftTemplateLayoutId();
    }

    public ChatWDQuestionLeftView(Context context) {
        super(context);
    }

    public ChatWDQuestionLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatWDQuestionLeftView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public void initViews(Context context, View contentView) {
        super.initViews(context, contentView);

        titleText = (TextView) findViewById(R.id.wd_im_question_title);
        hintText = (TextView) findViewById(R.id.wd_im_question_hint);
    }

    @Override
    public void onContentSecondaryClick(View view) {
        super.onContentSecondaryClick(view);
        // A new ReportStore instance is registered on every secondary click.
        EventBusHelper.register(new ReportStore());
    }

    @Override
    public void bindMessage(int position, ChatMessage msg) {
        super.bindMessage(position, msg);

        // Other body types leave both texts as they were from the previous bind.
        if (msg.getChatMsgBody() instanceof ChatWDQuestionMsgBody) {
            ChatWDQuestionMsgBody body = (ChatWDQuestionMsgBody) msg.getChatMsgBody();
            // A null or empty title, or content, is shown as an empty string.
            titleText.setText(!TextUtils.isEmpty(body.title) ? body.title : "");
            hintText.setText(!TextUtils.isEmpty(body.content) ? body.content : "");
        }

    }

}
