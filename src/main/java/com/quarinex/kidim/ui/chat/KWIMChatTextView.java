/*
 * Shows a plain chat text bubble with links, emoji and highlighted ranges. bind casts the body to
 * ChatTextMsgBody, passes its message to setTextContent, and shows askHelpTypeView only when
 * msgStyle is "1". setTextContent adds action and link spans to short text, loading emoji first
 * for text without spans. applyTextLinks then sets the result with the body's highlight
 * attributes. A long press raises longPressed and opens the menu, and clickInterceptor reports
 * that flag to the span code so the same press does not also fire a link. initViews must run
 * before initClickListeners and bind, which both use messageText.
 */
package com.quarinex.kidim.ui.chat;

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

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatTextMsgBody;

import emojispan.EmojiLoader;

import java.util.List;

import message.ChatMessage;

import app.device.ActionSpan;
import app.device.HighlightUtils;
import app.device.SpanHelper;

import app.chat.common.MessageMenuHelper;

import chat.popup.StringListPopup;

import chat.msg.body.HighlightLinkMsg;

import chat.adapter2.BaseChatAdapter;

public abstract class KWIMChatTextView extends ChatBubbleView {

    public TextView messageText;
    /**
     * Handed to SpanHelper on each span pass; its result is the current longPressed value.
     */
    public ActionSpan.ClickInterceptor clickInterceptor;
    /**
     * Raised on long press, cleared on the next ACTION_DOWN or 500 ms after a span tap reads it.
     */
    public boolean longPressed = false;

    public KWIMChatTextView(Context context) {
        super(context);
    }

    public KWIMChatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWIMChatTextView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public void initLayout() {
    }

    @Override
    public void initClickListeners() {
        super.initClickListeners();
        messageText.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Raised here, before onContentLongClick, so the flag is set even when there is no
                // adapter and no menu appears.
                longPressed = true;
                onContentLongClick(view);
                // Returning false leaves the long click unconsumed; the release that follows can
                // still reach a span, and the flag then blocks it.
                return false;
            }
        });
        // A new touch clears any flag left by an earlier long press.
        messageText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    longPressed = false;
                }
                // Not consuming the event keeps LinkMovementMethod working.
                return false;
            }
        });
        clickInterceptor = new ActionSpan.ClickInterceptor() {
            @Override
            public boolean onClick(String text) {
                // The flag is read before the reset is scheduled. A new touch clears it at once,
                // so only the span tap of the long-pressed touch is blocked.
                boolean isInter = longPressed;
                // The delayed reset clears the flag when no new touch arrives to do it.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        longPressed = false;
                    }
                }, 500);
                return isInter;
            }
        };
    }

    @Override
    public void initViews(Context context, View view) {
        super.initViews(context, view);
        messageText = (TextView) findViewById(R.id.chat_tv_msg);

        // 注意要给messageText设置MovementMethod
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
        // Background painted over a link span while it is pressed.
        final int linkColor = getResources().getColor(R.color.clickable_bg_color);
        messageText.setHighlightColor(linkColor);
    }

    @Override
    public boolean onContentLongClick(View view) {
        // Without an adapter the menu is skipped, but the press still counts as handled.
        if (adapter == null) {
            return true;
        }
        // For text, copy is enabled along with the options set by setCansel and setCantransmit.
        MessageMenuHelper.MenuPermissions permissions = new MessageMenuHelper.MenuPermissions();
        permissions.setCanCopy(true);
        permissions.setCansel(true);
        permissions.setCantransmit(true);
        MessageMenuHelper.showPopupMenu(adapter, activity, contentContainer, message, view, new StringListPopup.OnStringItemSelectedListener() {

            @Override
            public void onItemSelected(int index, String text) {
                onMenuItemClick(text, index);
            }
        }, permissions);
        return true;
    }

    @Override
    public void bind(int position, ChatMessage message) {
        super.bind(position, message);
        // Throws ClassCastException if bound to a message whose body is not ChatTextMsgBody.
        ChatTextMsgBody msgBody = (ChatTextMsgBody) this.message.getChatMsgBody();
        setTextContent(msgBody.message);
        // TextUtils.equals accepts null, so a missing msgStyle hides the ask-help marker.
        if (TextUtils.equals(msgBody.msgStyle, "1")) {
            askHelpTypeView.setVisibility(VISIBLE);
        } else {
            askHelpTypeView.setVisibility(GONE);
        }
    }

    public void setTextContent(final CharSequence message) {
        // Text of 500 characters or more skips span and emoji work; for example, a 500-character
        // message goes straight to highlighting. Null ends in applyTextLinks and leaves the text
        // view untouched.
        if (message == null || message.length() >= 500) {
            applyTextLinks(message, messageText);
            return;
        }
        // Text that already has spans is edited in place and set without waiting for emoji.
        if (message instanceof Spannable) {
            Spannable spannable = (Spannable) message;
            SpanHelper.applyActionSpans(getContext(), spannable, clickInterceptor);
            SpanHelper.applyLinkSpans(getContext(), spannable, clickInterceptor);
            applyTextLinks(spannable, messageText);
        } else {
            // Other text goes to the emoji loader with the message's scene type; the callback adds
            // spans and highlights to the SpannableString it returns.
            EmojiLoader.loadEmojiAsync(this.message.getSceneType(), activity, messageText, message.toString(), new EmojiLoader.EmojiCallback() {

                @Override
                public void onEmojiLoaded(SpannableString spanText) {
                    SpanHelper.applyActionSpans(getContext(), spanText, clickInterceptor);
                    SpanHelper.applyLinkSpans(getContext(), spanText, clickInterceptor);
                    applyLinks(KWIMChatTextView.this, spanText, messageText);
                }
            });
        }
    }

    private void applyTextLinks(CharSequence message, TextView messageText) {
        if (message == null) {
            return;
        }
        if (messageText == null) {
            return;
        }
        // Attributes come from the message bound when this runs, which on the emoji path is when
        // the callback fires.
        ChatTextMsgBody msgBody = (ChatTextMsgBody) this.message.getChatMsgBody();
        final List<HighlightLinkMsg> attributes = msgBody.attrs;
        // A Spannable is passed as is to highlightSpannable, keeping the spans added earlier;
        // other text goes in as a String.
        if (message instanceof Spannable) {
            Spannable spannable = (Spannable) message;
            messageText.setText(HighlightUtils.highlightSpannable(getContext(), spannable, attributes));
        } else {
            messageText.setText(HighlightUtils.highlightText(getContext(), message.toString(), attributes));
        }
    }

    /**
     * Static bridge from the emoji callback to the private instance method; a null view throws
     * NullPointerException.
     */
    public static void applyLinks(KWIMChatTextView view, CharSequence message, TextView messageText) {
        view.applyTextLinks(message, messageText);
    }

    @Override
    public void copyContent() {
        ChatTextMsgBody msgBody = (ChatTextMsgBody) message.getChatMsgBody();
        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the raw body text with a null label, not the highlighted text.
        cmb.setPrimaryClip(ClipData.newPlainText(null, msgBody.message));
    }

}
