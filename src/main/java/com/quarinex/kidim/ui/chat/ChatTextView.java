/*
 * Shows a plain text message. bind casts the body to ChatTextMsgBody and passes its text to
 * setTextContent, which adds spans only to short text. copyContent puts the same raw text on the
 * clipboard, and getMenuItems offers a single menu entry. The long-click listener, a touch
 * listener and the span-click interceptor share the longPressed flag, so the link tap that ends a
 * long press is swallowed.
 */
package com.quarinex.kidim.ui.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatTextMsgBody;

import message.ChatMessage;

import app.device.ActionSpan;
import app.device.SpanHelper;

import chat.adapter2.BaseChatAdapter;

/**
 * The initializer of longPressed runs after ChatView's constructor has already called initViews
 * and initClickListeners. messageView and interceptor have no initializer, so adding one would
 * erase what those calls set.
 */
public abstract class ChatTextView extends ChatBubbleView {

	public TextView messageView;
    public ActionSpan.ClickInterceptor interceptor;
    public boolean longPressed = false;

	public ChatTextView(Context context) {
		super(context);
	}

    public ChatTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    public ChatTextView(Context context, BaseChatAdapter adapter) {
		super(context, adapter);
	}

    @Override
    public void initLayout() {

    }

    @Override
    public void initClickListeners() {
        super.initClickListeners();
        messageView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The flag is raised before the hook runs; returning false leaves the gesture
                // unconsumed for the interceptor to judge.
                longPressed = true;
                onContentLongClick(v);
                return false;
            }
        });
        // A new touch clears any flag left by an earlier long press.
        messageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    longPressed = false;
                }
                // Returning false lets the TextView still get every event, so LinkMovementMethod
                // keeps handling link taps.
                return false;
            }
        });
        // link clicks that directly follow a long press are swallowed
        interceptor = new ActionSpan.ClickInterceptor() {
            @Override
            public boolean onClick(String url) {
                final boolean intercept = longPressed;
                // The flag is cleared 500 ms after this call, or at once when a new touch
                // starts, so only the link tap of the long-pressed touch is swallowed.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        longPressed = false;
                    }
                }, 500);
                return intercept;
            }
        };
    }

    @Override
    public void initViews(Context context, View view) {
		super.initViews(context,view);
        messageView = (TextView) findViewById(R.id.chat_tv_msg);
		// Without LinkMovementMethod, the spans added by setTextContent would not respond to taps.
		messageView.setMovementMethod(LinkMovementMethod.getInstance());
		// Background colour shown while a link in messageView is pressed.
		int highlightColor = getResources().getColor(R.color.clickable_bg_color);
		messageView.setHighlightColor(highlightColor);
    }

    @Override
    public void bind(int position, ChatMessage message) {
        super.bind(position, message);
		// The cast throws for any other body type, so only text messages may be bound here.
		final ChatTextMsgBody chatMsgBody = (ChatTextMsgBody) message.getChatMsgBody();
		setTextContent(chatMsgBody.message);
	}

    public void setTextContent(CharSequence text) {
        // Null text, or text of 500 or more characters, is shown as it is with no spans. Shorter
        // text gets both SpanHelper passes together with interceptor, whose onClick returns
        // longPressed. For example, 499 characters get spans and 500 do not.
        if (text == null || text.length() >= 500) {// raw string too long
            messageView.setText(text);
        } else {
            Spannable span;
            if (text instanceof Spannable) {
                span = (Spannable) text;
            } else {
                span = new SpannableString(text);
            }
            SpanHelper.applyActionSpans(getContext(), span, interceptor);
            SpanHelper.applyLinkSpans(getContext(), span, interceptor);

            messageView.setText(span);
        }
    }

    @Override
    public void copyContent() {
        // Reads the bound message field, so this only works after bind. It copies the raw body
        // text, not the spanned text shown on screen.
        final ChatTextMsgBody chatMsgBody = (ChatTextMsgBody) message
                .getChatMsgBody();
        ClipboardManager clipboard = (ClipboardManager) getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = ClipData.newPlainText(null, chatMsgBody.message);
        clipboard.setPrimaryClip(data);
    }

    @Override
    public String[] getMenuItems() {
        // Builds a new one-entry array on every call.
        String[] menus = new String[1];
        menus[0] = "复制";
        return menus;
    }
}
