/*
 * Shows a text message that may end with a clickable event phrase. bind casts the body to
 * KWChatEvaluteMsgBody. Unless the body is null, the chat type resolves to "10B", or a part is
 * empty, bind appends event to message. highlightKeyword then colours that tail and routes taps on
 * it to the adapter callback's resendItem. eventColor, which setEventTvColor can change, supplies
 * both span colours.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.KWChatEvaluteMsgBody;

import message.ChatMessage;

import app.app.info.ChatTypeResolver;

import chat.adapter2.BaseChatAdapter;

public abstract class KWChatHasEvaluteTextView extends ChatBubbleView {
    /**
     * This initializer runs after ChatView's constructor has finished; only bind and the spans
     * read the field, and they run later.
     */
    public int eventColor = Color.parseColor("#ff397e");
    public TextView messageView;

    public KWChatHasEvaluteTextView(Context context) {
        super(context);
    }

    public KWChatHasEvaluteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWChatHasEvaluteTextView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    private void highlightKeyword(TextView textView, String tips, String keyword) {
        // tips is shown as it is; it already ends with keyword. lastIndexOf takes the appended
        // copy. Example: message "Rate us: " with event "Rate" colours 9–13.
        String sb = tips;
        SpannableString spannableString = new SpannableString(sb);
        int startIndex = sb.lastIndexOf(keyword);
        int endIndex = startIndex + keyword.length();
        // The foreground span keeps the colour held when it is built, while updateDrawState reads
        // eventColor on every draw. A later setEventTvColor therefore reaches only the clickable
        // span until the next bind.
        spannableString.setSpan(new ForegroundColorSpan(eventColor), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Uses the message field at click time, so the callback gets whichever message is
                // bound then.
                adapter.getChatViewCallback().resendItem(message);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(eventColor);
            }
        };
        spannableString.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    @Override
    public void initClickListeners() {
        super.initClickListeners();
    }

    public int getEventTvColor() {
        return eventColor;
    }

    @Override
    public void initLayout() {
        super.initLayout();
    }

    @Override
    public void initViews(Context context, View view) {
        super.initViews(context, view);
        messageView = (TextView) findViewById(R.id.chat_tv_msg);
        // Needed for the event span to respond to taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void bind(int position, ChatMessage message) {
        super.bind(position, message);
        // Any other body type makes this cast throw; only a null body is handled.
        KWChatEvaluteMsgBody chatMsgBody = (KWChatEvaluteMsgBody) message.getChatMsgBody();
        // A null body clears the text and returns early.
        if (chatMsgBody == null) {
            messageView.setText(null);
            return;
        }
        // When the scene type resolves to "10B", the message text is shown with no event link.
        if (TextUtils.equals(ChatTypeResolver.resolveChatType(message.getSceneType()),
                "10B")) {
            messageView.setText(chatMsgBody.message);
            return;
        }

        // If either part is missing, the message is shown with no event link.
        if (TextUtils.isEmpty(chatMsgBody.event) || TextUtils.isEmpty(chatMsgBody.message)) {
            messageView.setText(chatMsgBody.message);
            return;
        }
        highlightKeyword(messageView, chatMsgBody.message + chatMsgBody.event, chatMsgBody.event);
    }

    public void setEventTvColor(int eventTvColor) {
        this.eventColor = eventTvColor;
    }
}
