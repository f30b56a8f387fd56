/*
 * Base row for system text messages. After the parent binds the row, bind loads the body's
 * optional icon and sets its text. URL and phone links are added, and by default one highlighted
 * phrase becomes tappable and asks the chat callback to resend this message. A group-dissolution
 * command shows a fixed disbanded string instead, with the linked text on a sub-line. The click
 * interceptor passed to the link helpers returns ignoreClick and resets it to false 500 ms after
 * each click. Subclasses supply the layouts.
 */
package com.quarinex.kidim.base.ui.view.chatview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.KWChatSysTextMsgBody;
import com.quarinex.kidim.ui.chat.ChatBubbleView;

import message.ChatMessage;

import app.chat.util.ImageLoadHelper;

import app.device.SpanHelper;
import app.device.ActionSpan;

import chat.adapter2.BaseChatAdapter;

public abstract class KWIMSysMsgView extends ChatBubbleView {

    public TextView msgTextView;

    public ActionSpan.ClickInterceptor clickCallback;
    /**
     * Returned by the interceptor as its click result. Each intercepted click schedules a reset to
     * false.
     */
    public boolean ignoreClick = false;

    public ImageView iconView;
    public TextView subContentView;

    public KWIMSysMsgView(Context context) {
        super(context);
    }

    public KWIMSysMsgView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    public KWIMSysMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Colours the first occurrence of target and makes it tappable. A tap asks the chat callback
     * to resend this row's message. The same spannable that was passed in is returned, untouched
     * when target is null or not in the text.
     */
    private Spannable linkifyText(Spannable spannable, String target) {
        final int color = getResources().getColor(R.color.kidim_FF6EA2);
        if (target == null) {
            return spannable;
        }
        int idx = spannable.toString().indexOf(target);
        if (idx < 0) {
            return spannable;
        }
        // Both spans cover the same range [idx, idx + length). The exclusive flags keep them from
        // growing when text is inserted at either edge.
        spannable.setSpan(new ForegroundColorSpan(color), idx, idx + target.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The adapter and message are read at tap time, so the resend targets whatever
                // message the row is bound to then.
                adapter.getChatViewCallback().resendItem(message);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Replaces the default link look with no underline and the same colour as the
                // foreground span.
                ds.setUnderlineText(false);
                ds.setColor(color);
            }
        }, idx, idx + target.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    @Override
    public void initLayout() {
    }

    @Override
    public void initClickListeners() {
        clickCallback = new ActionSpan.ClickInterceptor() {

            @Override
            public boolean onClick(String tag) {
                // The flag is captured before the reset is posted, so the click reports the value
                // it had at that moment.
                boolean ignore = ignoreClick;
                // Each click posts its own reset on this view's message queue, and it runs 500 ms
                // later whatever happens in between.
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
        iconView = (ImageView) findViewById(R.id.iconTv);
        subContentView = (TextView) findViewById(R.id.tv_syschat_msg_subcontent);
        // The sub-line starts hidden and is only made visible for a group-dissolution message.
        subContentView.setVisibility(View.GONE);
        // LinkMovementMethod is what lets the ClickableSpans in these TextViews receive taps.
        msgTextView.setMovementMethod(LinkMovementMethod.getInstance());
        subContentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void bind(int position, ChatMessage message) {
        super.bind(position, message);
        // The cast assumes the body is a KWChatSysTextMsgBody. Any other body type throws
        // ClassCastException.
        KWChatSysTextMsgBody textBody = (KWChatSysTextMsgBody) message.getChatMsgBody();
        if (!TextUtils.isEmpty(textBody.icon)) {
            iconView.setVisibility(View.VISIBLE);
            ImageLoadHelper.loadImage(iconView, textBody.icon);
        } else {
            iconView.setVisibility(View.GONE);
        }
        setTextContent(textBody);
    }

    public void setTextContent(KWChatSysTextMsgBody textBody) {
        // Hidden again on every call, so a sub-line shown for an earlier message does not carry
        // over.
        subContentView.setVisibility(View.GONE);
        CharSequence msg = textBody.message;
        // Null text, or text of 2000 or more characters, is set as it is and skips all link
        // scanning. For example, a 2500-character message shows as plain text.
        if (msg == null || msg.length() >= 2000) {
            msgTextView.setText(msg);
            return;
        }

        // An existing Spannable is styled in place. Plain text is first wrapped in a new
        // SpannableString.
        Spannable s = msg instanceof Spannable ? (Spannable) msg : new SpannableString(msg);
        SpanHelper.linkifyUrls(getContext(), s, clickCallback);
        SpanHelper.linkifyPhones(getContext(), s, clickCallback);

        if (TextUtils.equals(textBody.cmd, "dissolutionGroup")) {
            msgTextView.setText(getResources().getString(R.string.im_group_already_disband));
            // linkifyText returns s itself, so the sub-line appears whenever the linked message
            // text is non-empty.
            Spannable linkified = linkifyText(s, textBody.otherGroupName);
            if (linkified != null && !TextUtils.isEmpty(linkified.toString())) {
                subContentView.setText(linkified);
                subContentView.setVisibility(View.VISIBLE);
            }
        } else {
            // For other commands the linked text stays on the main line, and highlightMsg, if
            // found in it, also becomes tappable.
            msgTextView.setText(linkifyText(s, textBody.highlightMsg));
        }
    }

}
