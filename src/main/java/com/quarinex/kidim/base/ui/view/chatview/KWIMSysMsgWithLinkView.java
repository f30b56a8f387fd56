/*
 * Base row for a system tip that ends in a tappable action. bind reads the leave-tip body and
 * builds a caption containing its event text. setLinkText then colours that event and makes a tap
 * on it ask the chat callback to resend this row's message. The click interceptor returns
 * ignoreClick and resets it to false 500 ms after each click.
 */
package com.quarinex.kidim.base.ui.view.chatview;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.KWChatTextLeaveTipMsgBody;
import com.quarinex.kidim.ui.chat.ChatBubbleView;

import message.ChatMessage;

import app.device.ActionSpan;

import chat.adapter2.BaseChatAdapter;

public abstract class KWIMSysMsgWithLinkView extends ChatBubbleView {

    public TextView msgTextView;

    public ActionSpan.ClickInterceptor clickCallback;
    public boolean ignoreClick = false;
    /**
     * Shared by the foreground span and the clickable span's draw state, so the link keeps one
     * colour.
     */
    public int linkColor = Color.parseColor("#ff397e");

    public KWIMSysMsgWithLinkView(Context context) {
        super(context);
    }

    public KWIMSysMsgWithLinkView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    public KWIMSysMsgWithLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A %s in caption is replaced by event. The link covers the first occurrence of event in the
     * result. For example, "Left. Retry" with no %s stays unchanged and links "Retry".
     */
    private void setLinkText(TextView tv, String caption, final String event) {
        // String.replace substitutes every %s, not just the first.
        String msg = caption.replace("%s", event);

        SpannableString s = new SpannableString(msg);
        // Links the first appearance of event, which can come before the substituted spot. For
        // example, caption "Retry? %s" with event "Retry" gives "Retry? Retry" and links index 0.
        // Through bind, event is always present in msg, so idx is not negative there.
        int idx = msg.indexOf(event);
        s.setSpan(new ForegroundColorSpan(linkColor), idx, idx + event.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The adapter and message are read at tap time, so the resend targets whatever
                // message the row is bound to then.
                adapter.getChatViewCallback().resendItem(message);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(linkColor);
            }
        }, idx, idx + event.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(s);
    }


    @Override
    public void initLayout() {
    }

    @Override
    public void initClickListeners() {
        clickCallback = new ActionSpan.ClickInterceptor() {

            @Override
            public boolean onClick(String tag) {
                // The flag is captured before the delayed reset is posted, so the click reports
                // the value it had at that moment.
                boolean ignore = ignoreClick;
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ignoreClick = false;
                    }
                }, 500L);
                return ignore;
            }
        };
    }

    @Override
    public void initViews(Context context, View root) {
        super.initViews(context, root);
        msgTextView = (TextView) findViewById(R.id.chat_tv_msg);
        // LinkMovementMethod is what lets the ClickableSpan in this TextView receive taps.
        msgTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void bind(int position, ChatMessage message) {
        super.bind(position, message);
        // The cast assumes a KWChatTextLeaveTipMsgBody. A null body returns early and leaves the
        // TextView's earlier text in place.
        KWChatTextLeaveTipMsgBody msgBody = (KWChatTextLeaveTipMsgBody) message.getChatMsgBody();
        if (msgBody == null) {
            return;
        }
        // Without a %s placeholder the event text is appended to the message, so the tip reads as
        // message followed by its link.
        String caption = msgBody.message.contains("%s") ? msgBody.message : msgBody.message + msgBody.event;
        // For example, message "You left. " with event "Rejoin" becomes "You left. Rejoin", with
        // the link on "Rejoin".
        setLinkText(msgTextView, caption, msgBody.event);
    }
}
