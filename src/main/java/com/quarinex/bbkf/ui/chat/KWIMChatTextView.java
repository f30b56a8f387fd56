/*
 * Shows a chat text message in a bubble. initViews finds the message TextView and enables link
 * taps, and bindMessage passes the body text to setTextContent, which either sets it directly or
 * sets it after span and emoji processing. A shared longPressed flag ties the long-click, touch
 * and link-click listeners together, so releasing a long press on a link opens only the message
 * menu. The long-press menu offers copy, cancel and transmit, and copyContent puts the raw body
 * text on the clipboard.
 */
package com.quarinex.bbkf.ui.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.msg.model.ChatTextMsgBody;

import app.chat.list.BaseMsgAdapter;
import app.chat.support.ChatMenuHelper;
import app.util.ColoredClickableSpan;
import app.util.SpanApplier;
import chat.support.ChatMessage;
import emoji.EmojiLoader;

public abstract class KWIMChatTextView extends ChatBubbleView {

    /**
     * Assigned in initViews, and the listeners and setTextContent all dereference it, so it must
     * be found before either of them runs.
     */
    public TextView messageTextView;
    /**
     * True from a long click until the next ACTION_DOWN, or until 500 ms after a link click,
     * whichever comes first; linkClickListener reads it.
     */
    public boolean longPressed = false;
    /**
     * Stays null until initClickListeners assigns it, and setTextContent passes it to span
     * processing as is.
     */
    public ColoredClickableSpan.SpanClickListener linkClickListener;

    public KWIMChatTextView(Context context) {
        super(context);
    }

    public KWIMChatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWIMChatTextView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public void initViews(Context context, View view) {
        super.initViews(context, view);
        messageTextView = (TextView) findViewById(R.id.chat_tv_msg);
        // LinkMovementMethod lets clickable spans in the text receive taps; the highlight colour
        // below is what a pressed span shows.
        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // 设置长按后背景色
        int selectedColor = getResources().getColor(R.color.clickable_bg_color);
        messageTextView.setHighlightColor(selectedColor);
    }

    @Override
    public void initClickListeners() {
        super.initClickListeners();
        messageTextView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longPressed = true;
                KWIMChatTextView.this.onContentLongClick(v);
                // Returning false leaves the event unconsumed, so a link click can still follow;
                // linkClickListener reads longPressed to cancel that click.
                return false;
            }
        });
        // A new touch clears any flag left by an earlier long press.
        messageTextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    longPressed = false;
                }
                // Returns false so the TextView and its movement method still handle every touch.
                return false;
            }
        });
        // Swallows the link click that follows a long press, then clears the flag shortly after
        linkClickListener = new ColoredClickableSpan.SpanClickListener() {
            @Override
            public boolean onSpanClick(String link) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        longPressed = false;
                    }
                }, 500);
                // Returns the flag's current value before the delayed reset runs: a link tapped
                // right after a long press returns true, and the flag drops back to false half a
                // second later.
                return longPressed;
            }
        };
    }

    @Override
    public boolean onContentLongClick(View v) {
        // With no host context no menu is shown, and returning true still marks the long click as
        // handled.
        if (hostContext == null) {
            return true;
        }
        ChatMenuHelper.MenuFlags menuFlags = new ChatMenuHelper.MenuFlags();
        menuFlags.setCanCopy(true);
        menuFlags.setCansel(true);
        menuFlags.setCantransmit(true);
        ChatMenuHelper.showMessageMenu(hostContext, msgAdapter, bubbleView, chatMessage, v,
                (index, title) -> KWIMChatTextView.this.onMenuItemSelected(title, index), menuFlags);
        return true;
    }

    @Override
    public void onPreInit() {
    }

    @Override
    public void bindMessage(int i, ChatMessage chatmessage) {
        super.bindMessage(i, chatmessage);
        // Reads the chatMessage field set by super.bindMessage, and the cast requires the body to
        // be a ChatTextMsgBody.
        ChatTextMsgBody chatMsgBody = (ChatTextMsgBody) chatMessage.getChatMsgBody();
        String content = chatMsgBody.message;
        setTextContent(content);
        // Only a msgStyle of exactly "1" shows askHelpTypeImage; any other value, null included,
        // hides it again on every bind.
        if (TextUtils.equals(chatMsgBody.msgStyle, "1")) {
            askHelpTypeImage.setVisibility(VISIBLE);
        } else {
            askHelpTypeImage.setVisibility(GONE);
        }
    }

    public void setTextContent(final CharSequence message) {
        // Long texts are shown as they are, without link and emoji processing
        if (message == null || message.length() >= 500) {
            // Null and any text of 500 or more characters land here, while a 499-character string
            // still goes to the branches below.
            messageTextView.setText(message);
        } else if (message instanceof Spannable) {
            // An already spannable message is processed in place and set directly, without going
            // through the emoji loader.
            Spannable spanMessage = (Spannable) message;
            SpanApplier.b(getContext(), spanMessage, linkClickListener);
            SpanApplier.a(getContext(), spanMessage, linkClickListener);
            messageTextView.setText(spanMessage);
        } else {
            // Plain text goes through EmojiLoader, and span processing and setText happen only
            // inside the callback.
            EmojiLoader.loadEmojiAsync(chatMessage.getSceneType(), msgAdapter, messageTextView, message.toString(),
                new EmojiLoader.SpannableCallback() {
                    @Override
                    public void onSpannableReady(SpannableString span) {
                        SpanApplier.b(getContext(), span, linkClickListener);
                        SpanApplier.a(getContext(), span, linkClickListener);
                        messageTextView.setText(span);
                    }
                });
        }
    }

    @Override
    public void copyContent() {
        // Copies the stored body string, not the spans or emoji rendering shown in the TextView,
        // and the clip gets no label.
        ChatTextMsgBody chatMsgBody = (ChatTextMsgBody) chatMessage.getChatMsgBody();
        String text = chatMsgBody.message;
        ClipboardManager cmb = (ClipboardManager) getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, text);
        cmb.setPrimaryClip(clip);
    }
}
