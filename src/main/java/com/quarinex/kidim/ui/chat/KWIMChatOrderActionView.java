/*
 * Renders a single text bubble whose body is the message field of a ChatOrderActionMsgBody.
 * initViews makes the text view's spans tappable, initClickListeners builds the link interceptor
 * guarded for 500 ms, and bind passes the text to setTextContent. Text under 500 characters gets
 * link and action spans, and plain strings are first converted by the async emoji loader. Longer
 * text is set unchanged. The text colour comes from the body, with a fixed fallback.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatOrderActionMsgBody;

import chat.adapter2.BaseChatAdapter;

import message.ChatMessage;

import emojispan.EmojiLoader;

import app.device.ChatUtils;
import util.LinkClickHandler;
import app.device.SpanHelper;

public abstract class KWIMChatOrderActionView extends ChatBubbleView {


    public TextView contentTextView;
    public LinkClickHandler.ClickInterceptor linkCallback;
    /**
     * Armed by linkCallback on each call and cleared 500 ms later.
     */
    public boolean clickGuard = false;

    public KWIMChatOrderActionView(Context context) {
        super(context);
    }

    public KWIMChatOrderActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWIMChatOrderActionView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public void initLayout() {
    }

    @Override
    public void initClickListeners() {
        super.initClickListeners();
        // Reports the current guard state and clears the guard after 500 ms.
        linkCallback = new LinkClickHandler.ClickInterceptor() {
            @Override
            public boolean shouldIntercept(String target) {
                // Example: calls at 0 ms and 300 ms return false and then true; the reset posted
                // by the first call clears the guard at 500 ms.
                boolean block = clickGuard;
                clickGuard = true;
                KWIMChatOrderActionView.this.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickGuard = false;
                    }
                }, 500);
                return block;
            }
        };
    }

    @Override
    public void initViews(Context context, View parent) {
        super.initViews(context, parent);
        contentTextView = (TextView) findViewById(R.id.chat_tv_msg);
        // Without LinkMovementMethod the spans added in setTextContent would not react to taps.
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        int color = getResources().getColor(R.color.clickable_bg_color);
        contentTextView.setHighlightColor(color);
    }

    @Override
    public void bind(int layoutPosition, ChatMessage message) {
        super.bind(layoutPosition, message);
        ChatOrderActionMsgBody msgBody = (ChatOrderActionMsgBody) this.message.getChatMsgBody();
        // Reads the body from the message field; any other body type throws ClassCastException.
        setTextContent(msgBody.message);
    }


    public void setTextContent(CharSequence text) {
        // Example: 499 characters get spans, while 500 or more skip every span and emoji step.
        if (text != null && text.length() < 500) {
            if (text instanceof Spannable) {
                Spannable sp = (Spannable) text;
                SpanHelper.applyLinkSpans(getContext(), sp, linkCallback);
                SpanHelper.applyActionSpans(getContext(), sp, linkCallback);
                applySpannableText(this, sp, contentTextView);
            } else {
                // Plain text is first converted asynchronously into a SpannableString.
                EmojiLoader.loadEmojiAsync(this.message.getSceneType(), this.activity, contentTextView, text.toString(), new EmojiLoader.EmojiCallback() {
                    @Override
                    public void onEmojiLoaded(SpannableString spanned) {
                        SpanHelper.applyLinkSpans(getContext(), spanned, linkCallback);
                        SpanHelper.applyActionSpans(getContext(), spanned, linkCallback);
                        applySpannableText(KWIMChatOrderActionView.this, spanned, contentTextView);
                    }
                });
            }
        } else {
            // applyPlainText ignores null, so this clears the text left by an earlier message.
            if (text == null) {
                contentTextView.setText(null);
            }
            applySpannableText(this, text, contentTextView);
        }
    }

    public static void applySpannableText(final KWIMChatOrderActionView view, CharSequence text, final TextView content) {
        view.applyPlainText(text, content);
    }

    private void applyPlainText(CharSequence text, final TextView content) {
        if (text == null) {
            return;
        }
        if (content == null) {
            return;
        }
        ChatOrderActionMsgBody msgBody = (ChatOrderActionMsgBody) this.message.getChatMsgBody();

        // The colour is set before the text here, with the given literal as the fallback.
        content.setTextColor(ChatUtils.parseColor(msgBody.color, "#121212"));
        content.setText(text);
    }

}
