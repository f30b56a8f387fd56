/*
 * Renders an evaluation message as text. On bind, a null body clears the text, and for direct
 * route "10B" the message is shown as is. Otherwise a non-empty event is appended to a non-empty
 * message and made a colored, clickable link. Clicking the link passes the bound message to the
 * adapter's chat view callback. The link color comes from eventTextColor, which setEventTvColor
 * can change.
 */
package com.quarinex.bbkf.ui.chat;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.msg.model.KWChatEvaluteMsgBody;

import chat.support.ChatMessage;

import app.chat.list.BaseMsgAdapter;

import app.chat.helper2.DirectRouteHelper;

/**
 * 已评价文本
 */

public abstract class KWChatHasEvaluteTextView extends ChatBubbleView {
    public TextView messageText;
    /**
     * The initializer runs after the super constructor, so the color is set before any message is
     * bound.
     */
    public int eventTextColor = Color.parseColor("#ff397e");

    @Override
    public void onPreInit() {
        super.onPreInit();
    }

    public KWChatHasEvaluteTextView(Context context) {
        super(context);
    }

    public KWChatHasEvaluteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWChatHasEvaluteTextView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public void initClickListeners() {
        super.initClickListeners();
    }

    @Override
    public void initViews(Context context, View contentView) {
        super.initViews(context, contentView);
        messageText = findViewById(R.id.chat_tv_msg);
        // Lets taps reach the ClickableSpan added by setLinkText.
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void bindMessage(int position, ChatMessage msg) {
        super.bindMessage(position, msg);

        // Requires a KWChatEvaluteMsgBody or null; other types make the cast throw.
        KWChatEvaluteMsgBody body = (KWChatEvaluteMsgBody) message.getChatMsgBody();
        // A null body clears the text and returns early.
        if (body == null) {
            messageText.setText(null);
            return;
        }

        // The route comes from the scene type. A null route does not equal "10B" under
        // TextUtils.equals, so it takes the link path.
        String directRoute = DirectRouteHelper.resolveDirectRoute(message.getSceneType());
        if (TextUtils.equals(directRoute, "10B")) {
            messageText.setText(body.message);
        } else {
            // If event or message is empty, the message is shown with no event link.
            if (!TextUtils.isEmpty(body.event) && !TextUtils.isEmpty(body.message)) {
                // Event is appended, so it always occurs. Message "Rate " (5 chars) with event
                // "here" gets a link spanning 5 to 9. If message already contains the event text,
                // the appended copy still gets the link.
                setLinkText(messageText, body.message + body.event, body.event);
            } else {
                messageText.setText(body.message);
            }
        }

    }

    private void setLinkText(TextView textView, String text, String keyword) {
        String source = text;
        SpannableString sp = new SpannableString(source);
        // The keyword was appended last, so lastIndexOf finds it at text.length() -
        // keyword.length() and never returns -1 here.
        int start = source.lastIndexOf(keyword);
        // This span keeps eventTextColor's value from bind time, while updateDrawState reads the
        // field again at each draw.
        sp.setSpan(new ForegroundColorSpan(eventTextColor), start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // message is read at click time, so a rebound view reports its current message.
                adapter.getChatViewCallback().onMessageSent(message);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(getTextColor(KWChatHasEvaluteTextView.this));
            }
        }, start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(sp);
    }

    public int getEventTvColor() {
        return eventTextColor;
    }
    /**
     * The clickable span picks this up at its next draw, but the foreground span keeps the color
     * from the last bind.
     */
    public void setEventTvColor(int color) {
        this.eventTextColor = color;
    }

    public static int getTextColor(KWChatHasEvaluteTextView instance) {
        return instance.eventTextColor;
    }

}
