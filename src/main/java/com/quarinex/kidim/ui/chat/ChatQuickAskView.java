/*
 * Renders a quick-ask chat bubble. bind casts the message body to ChatQuickAskMsgBody and passes
 * its text to setTextContent. When a bottom text view exists, bind also shows a fixed prompt whose
 * keyword is a coloured link; tapping it hands the bound message to the adapter callback's
 * resendItem. ChatView's constructor runs initViews before initClickListeners, so messageView
 * already exists when the listeners are attached. A long-click listener, a touch listener and the
 * span-click interceptor share the longPressed flag, so that a link tap ending a long press is
 * dropped.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatQuickAskMsgBody;

import message.ChatMessage;

import app.device.ActionSpan;
import app.device.SpanHelper;

import chat.adapter2.BaseChatAdapter;

/**
 * ChatView's constructor calls initViews and initClickListeners before the field initializers of
 * this class run, so longPressed and highlightColor are assigned after those calls. messageView
 * and interceptor have no initializer, so they keep what those calls set; giving either one an
 * initializer would wipe that value.
 */
public abstract class ChatQuickAskView  extends ChatBubbleView {
    public TextView messageView;
    public ActionSpan.ClickInterceptor interceptor;
    public boolean longPressed = false;
    /**
     * Read by the keyword spans when bind runs, after this initializer. The local of the same name
     * in initViews is a separate colour.
     */
    public int highlightColor = Color.parseColor("#2A56BE");

    public ChatQuickAskView(Context context) {
        super(context);
    }

    public ChatQuickAskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatQuickAskView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public void initLayout() {

    }

    /**
     * Precondition: keyword must occur in the formatted text, otherwise indexOf gives -1 and
     * setSpan receives a negative start. The tips passed from bind contain no format specifiers,
     * so format returns them unchanged. The keyword is their last four characters, so both spans
     * cover 7 to 11.
     */
    private void highlightKeyword(TextView textView, String tips, String keyword) {
        String sb = String.format(tips, keyword);
        SpannableString spannableString = new SpannableString(sb);
        int startIndex = sb.indexOf(keyword);
        int endIndex = startIndex + keyword.length();
        spannableString.setSpan(new ForegroundColorSpan(highlightColor), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Reads the message field at click time, so the callback gets whichever message is
                // bound when the tap happens.
                adapter.getChatViewCallback().resendItem(message);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // updateDrawState reads the highlightColor field on every draw, so the link is
                // drawn in its current value and without an underline.
                ds.setUnderlineText(false);
                ds.setColor(highlightColor);
            }
        };
        spannableString.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    @Override
    public void initClickListeners() {
        super.initClickListeners();
        messageView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The flag is set before the hook runs; returning false leaves the gesture
                // unconsumed, and the interceptor then drops the link tap that ends it.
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
                // Returning false lets the TextView still receive every event, so
                // LinkMovementMethod can keep handling link taps.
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
        super.initViews(context, view);
        messageView = (TextView) findViewById(R.id.chat_tv_msg);
        // LinkMovementMethod makes spans in the text respond to taps. bottomTextView needs it as
        // well, for the keyword link built by highlightKeyword.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        if (bottomTextView != null) {
            bottomTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Background colour shown while a link in messageView is pressed.
        int highlightColor = getResources().getColor(R.color.clickable_bg_color);
        messageView.setHighlightColor(highlightColor);
    }

    @Override
    public void bind(int position, ChatMessage message) {
        super.bind(position, message);
        // The cast throws if the body is of any other type, so this view must only be bound to
        // quick-ask messages.
        final ChatQuickAskMsgBody chatMsgBody = (ChatQuickAskMsgBody) message.getChatMsgBody();
        setTextContent(chatMsgBody.message);
        // bottomTextView can be null; the prompt is only built when it is present.
        if (bottomTextView != null) {
            bottomTextView.setVisibility(View.VISIBLE);
            String tips = "快速联系会员，点击这里";
            highlightKeyword(bottomTextView, tips, "点击这里");
        }
    }

    /**
     * Null text, or text of 500 or more characters, is set as it is with no spans. Shorter text
     * goes through both SpanHelper calls together with interceptor, whose onClick returns
     * longPressed. For example, 499 characters get spans and 500 do not. A Spannable argument is
     * passed on itself rather than wrapped.
     */
    public void setTextContent(CharSequence text) {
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
}
