/*
 * Renders a quick-ask message. The body text goes into messageText with URL and phone spans added,
 * and an optional bottomText gets a fixed prompt whose tail is a colored, clickable link.
 * ChatView's constructor runs initViews before initClickListeners, so messageText exists when the
 * listeners are attached. A long press sets longPressed, and clickFilter hands each span click the
 * flag as it stood. Clicking the bottom link passes the bound message to the adapter's chat view
 * callback.
 */
package com.quarinex.bbkf.ui.chat;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.msg.model.ChatQuickAskMsgBody;

import app.util.ColoredClickableSpan;
import app.util.SpanApplier;
import app.chat.list.BaseMsgAdapter;
import chat.support.ChatMessage;

/**
 * 快速提问
 */

public abstract class ChatQuickAskView extends ChatBubbleView {

    /**
     * Assigned in initViews while the super constructor runs. Because it has no initializer,
     * nothing resets it to null afterwards.
     */
    public TextView messageText;
    public boolean longPressed = false;
    public ColoredClickableSpan.SpanClickListener clickFilter;
    /**
     * The initializer runs after construction but before any bind, so setLinkText always sees this
     * value.
     */
    public int linkColor = Color.parseColor("#2A56BE");

    @Override
    public void onPreInit() {

    }

    public ChatQuickAskView(Context context) {
        super(context);
    }

    public ChatQuickAskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatQuickAskView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }

    public static int getLinkColor(ChatQuickAskView view) {
        return view.linkColor;
    }

    @Override
    public void initClickListeners() {

        super.initClickListeners();

        messageText.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                longPressed = true;
                onContentLongClick(v);
                // The result of onContentLongClick is ignored. Returning false leaves the long
                // click unconsumed while the flag is still recorded.
                return false;
            }
        });

        // A new touch starts with the flag cleared. Returns false so the touch is not consumed.
        messageText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    longPressed = false;
                }
                return false;
            }
        });

        // Passed to every URL and phone span. The flag is cleared here, 500 ms after a span
        // click, and when a new touch starts, not by a timer started from the long press. Each
        // span click schedules its own reset.
        clickFilter = new ColoredClickableSpan.SpanClickListener() {

            @Override
            public boolean onSpanClick(String value) {
                // Captured before the reset is posted, so a span click right after a long press
                // still reports true.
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
        // LinkMovementMethod lets taps reach the ClickableSpans added by setTextContent and
        // setLinkText.
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
        // bottomText is null-checked here and in bindMessage, so layouts without it still bind.
        if (bottomText != null) {
            bottomText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        int color = getResources().getColor(R.color.clickable_bg_color);
        messageText.setHighlightColor(color); // 设置高亮色
    }

    @Override
    public void bindMessage(int position, ChatMessage msg) {
        super.bindMessage(position, msg);

        // The body must be a ChatQuickAskMsgBody; any other type makes this cast throw
        // ClassCastException.
        ChatQuickAskMsgBody body = (ChatQuickAskMsgBody) message.getChatMsgBody();
        setTextContent(body.message);

        if (bottomText != null) {
            bottomText.setVisibility(View.VISIBLE);
            setLinkText(bottomText, "快速联系会员，点击这里", "点击这里");
        }
    }

    public void setTextContent(CharSequence original) {

        // A 499-character text gets URL and phone spans, while a 500-character text is shown as
        // given. Null also goes straight to setText.
        if (original == null || original.length() >= 500) {
            messageText.setText(original);
            return;
        }

        Spannable s = null;
        if (original instanceof Spannable) {
            // An incoming Spannable is used as is, so the spans are added to that same object.
            s = (Spannable) original;
        } else {
            s = new SpannableString(original);
        }

        SpanApplier.addUrlSpans(getContext(), s, clickFilter);
        SpanApplier.addPhoneSpans(getContext(), s, clickFilter);

        messageText.setText(s);
    }

    private void setLinkText(TextView textView, String text, String keyword) {

        // The prompt has no format specifiers, so String.format returns it unchanged. indexOf then
        // finds the keyword at 7, and both spans cover 7 to 11.
        String source = String.format(text, keyword);
        SpannableString sp = new SpannableString(source);
        int start = source.indexOf(keyword);
        sp.setSpan(new ForegroundColorSpan(linkColor), start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置Span
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // message is read from the field at click time, so a rebound view sends its
                // current message.
                adapter.getChatViewCallback().onMessageSent(message);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Replaces ClickableSpan's default underline and paint link color with linkColor
                // and no underline.
                ds.setUnderlineText(false);
                ds.setColor(linkColor);
            }
        }, start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(sp);
    }
}
