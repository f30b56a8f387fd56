/*
 * Shows a ChatTextMsgBody's text in messageText, adding URL and phone spans to texts under 500
 * characters. ChatView's init calls initViews before initClickListeners, so messageText is found
 * before listeners are set on it. A long press sets longPressed, and a new touch or a posted task
 * clears it. clickFilter passes each span click the flag's value. The copy action copies the body
 * text, and a single menu item is offered.
 */
package com.quarinex.bbkf.ui.chat;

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

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.msg.model.ChatTextMsgBody;

import app.util.ColoredClickableSpan;
import app.util.SpanApplier;
import app.chat.list.BaseMsgAdapter;
import chat.support.ChatMessage;

/**
 * 文本
 */

public abstract class ChatTextView extends ChatBubbleView {

    /**
     * Found in initViews during ChatView's constructor. It has no initializer, so the found view
     * is not reset afterwards.
     */
    public TextView messageText;
    /**
     * This initializer runs after the super constructor. No listener can have fired by then, so
     * resetting to false loses nothing.
     */
    public boolean longPressed = false;
    public ColoredClickableSpan.SpanClickListener clickFilter;

    @Override
    public void onPreInit() {

    }

    public ChatTextView(Context context) {
        super(context);
    }

    public ChatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatTextView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public void initClickListeners() {

        super.initClickListeners();

        messageText.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                longPressed = true;
                onContentLongClick(v);
                // Returns false whatever onContentLongClick reports, so the long click stays
                // unconsumed.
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
                return false;
            }
        });

        // The flag is also cleared 500 ms after a span click.
        clickFilter = new ColoredClickableSpan.SpanClickListener() {

            @Override
            public boolean onSpanClick(String value) {
                // Read before the reset is posted. Each span click schedules its own reset.
                boolean lp = longPressed;

                // 长按后短时间内忽略链接点击
                postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        longPressed = false;
                    }
                }, 500);
                return lp;
            }
        };

    }

    @Override
    public void initViews(Context context, View contentView) {
        super.initViews(context, contentView);

        messageText = findViewById(R.id.chat_tv_msg);
        // Needed for taps to reach the spans added in setTextContent.
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
        int color = getResources().getColor(R.color.clickable_bg_color);
        messageText.setHighlightColor(color); // 设置高亮色
    }

    @Override
    public void bindMessage(int position, ChatMessage msg) {
        super.bindMessage(position, msg);

        // Requires a ChatTextMsgBody; any other body type makes this cast throw.
        ChatTextMsgBody body = (ChatTextMsgBody) message.getChatMsgBody();
        setTextContent(body.message);
    }

    public void setTextContent(CharSequence original) {

        // For example, a 600-character message is shown without URL or phone spans, while a
        // 20-character one is scanned. Null goes straight to setText.
        if (original == null || original.length() >= 500) {
            messageText.setText(original);
            return;
        }

        Spannable s = null;
        if (original instanceof Spannable) {
            // When the text is already Spannable, spans are added to that object itself.
            s = (Spannable) original;
        } else {
            s = new SpannableString(original);
        }

        SpanApplier.addUrlSpans(getContext(), s, clickFilter);
        SpanApplier.addPhoneSpans(getContext(), s, clickFilter);

        messageText.setText(s);
    }

    @Override
    public void copyContent() {
        ChatTextMsgBody body = (ChatTextMsgBody) message.getChatMsgBody();
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies body.message from the bound message with a null label, reading the body again
        // rather than messageText.
        ClipData clip = ClipData.newPlainText(null, body.message);
        clipboard.setPrimaryClip(clip);
    }

    @Override
    public String[] getMenuItems() {
        return new String[]{"复制"};
    }
}
