/*
 * Base bubble for a system message whose body carries content text and a link phrase. bindMessage
 * reads a KWChatTextLeaveTipMsgBody and builds the final string by substituting or appending
 * linkText. setLinkText then colors the first match of that phrase and makes it clickable. A tap
 * hands the bound message to the adapter's chat view callback through onMessageSent, and
 * subclasses choose the layout and template.
 */
package com.quarinex.bbkf.base.ui.view.chatview;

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

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.msg.model.KWChatTextLeaveTipMsgBody;
import com.quarinex.bbkf.ui.chat.ChatBubbleView;

import chat.support.ChatMessage;

import textspan.LinkClickSpan;

import app.chat.list.BaseMsgAdapter;

public abstract class KWIMSysMsgWithLinkView extends ChatBubbleView {
    public TextView msgText;
    public LinkClickSpan.SpanClickListener linkHandler;
    /**
     * This field is read when the ForegroundColorSpan is created and again on each
     * updateDrawState. A later change reaches the clickable span's drawing but not the
     * ForegroundColorSpan that was already built.
     */
    public int linkColor = Color.parseColor("#ff397e");
    /**
     * This is the value linkHandler returns, and it is reset to false 500 ms after each span
     * click.
     */
    public boolean suppressClick = false;

    public KWIMSysMsgWithLinkView(Context context) {
        super(context);
    }

    public KWIMSysMsgWithLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWIMSysMsgWithLinkView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public void onPreInit() {

    }

    @Override
    public void initClickListeners() {
        linkHandler = new LinkClickSpan.SpanClickListener() {

            @Override
            public boolean onSpanClick(String url) {
                // report the current suppression state and reset it shortly after
                boolean result = suppressClick;
                postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        suppressClick = false;
                    }
                }, 500);
                return result;
            }
        };
    }

    @Override
    public void initViews(Context context, View root) {
        super.initViews(context, root);
        msgText = (TextView) findViewById(R.id.chat_tv_msg);

        // Without this the ClickableSpan set in setLinkText would not react to taps.
        msgText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void bindMessage(int dir, ChatMessage msg) {
        super.bindMessage(dir, msg);
        KWChatTextLeaveTipMsgBody body = (KWChatTextLeaveTipMsgBody) message.getChatMsgBody();
        // A null body leaves msgText with whatever text it already had.
        if (body == null) {
            return;
        }
        // Without a %s placeholder the link text is appended to the content, which guarantees
        // it appears in the final string.
        setLinkText(msgText, body.content.contains("%s") ? body.content : body.content + body.linkText, body.linkText);
    }

    /**
     * The anonymous ClickableSpan in setLinkText uses these static accessors, so the message, the
     * adapter and the color are read at tap or draw time.
     */
    public static ChatMessage getMessage(KWIMSysMsgWithLinkView view) {
        return view.message;
    }

    public static BaseMsgAdapter getChatController(
            KWIMSysMsgWithLinkView view) {
        return view.adapter;
    }

    public static int getLinkColor(KWIMSysMsgWithLinkView view) {
        return view.linkColor;
    }

    private void setLinkText(TextView textView, String contentText, final String linkText) {
        // If the content has a %s, linkText is substituted there. Example: "Left a message, %s"
        // plus "reply" becomes "Left a message, reply", and the span lands on "reply" at index 16.
        String tContent = contentText.replace("%s", linkText);
        SpannableString spanString = new SpannableString(tContent);
        // indexOf finds the first match. If the content already holds linkText before the
        // placeholder, both spans land on that earlier copy.
        int startIndex = tContent.indexOf(linkText);
        spanString.setSpan(new ForegroundColorSpan(linkColor), startIndex, startIndex + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ChatMessage message = getMessage(KWIMSysMsgWithLinkView.this);
                getChatController(KWIMSysMsgWithLinkView.this).getChatViewCallback().onMessageSent(message);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(getLinkColor(KWIMSysMsgWithLinkView.this));
            }
        }, startIndex, startIndex + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanString);
    }
}
