/*
 * Base bubble for system text messages with an optional icon, a main text line and a sub line that
 * starts hidden. bindMessage casts the body to KWChatSysTextMsgBody and shows or hides the icon.
 * setTextContent then adds link and pattern spans through SpanApplier, passing linkHandler from
 * initClickListeners, and highlights one phrase with a colored clickable span. Tapping that phrase
 * hands the bound message to the adapter's chat view callback through onMessageSent. Subclasses
 * choose the layouts and templates.
 */
package com.quarinex.bbkf.base.ui.view.chatview;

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

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.msg.model.KWChatSysTextMsgBody;
import com.quarinex.bbkf.ui.chat.ChatBubbleView;

import chat.support.ChatMessage;

import textspan.LinkClickSpan;
import app.util.SpanApplier;

import app.chat.helper.ImageHelper;

import app.chat.list.BaseMsgAdapter;

public abstract class KWIMSysMsgView extends ChatBubbleView {
    public TextView msgText;
    public ImageView iconView;
    public TextView subContentText;
    public LinkClickSpan.SpanClickListener linkHandler;
    /**
     * This is the value linkHandler's onSpanClick returns, and it goes back to false 500 ms after
     * each span click.
     */
    public boolean suppressClick = false;

    public KWIMSysMsgView(Context context) {
        super(context);
    }

    public KWIMSysMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWIMSysMsgView(Context context, BaseMsgAdapter adapter) {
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
                // The reset is posted rather than done inline. This call therefore returns the
                // value as it stood at click time, and the value is cleared 500 ms later on the
                // view's thread.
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
        iconView = (ImageView) findViewById(R.id.iconTv);
        subContentText = (TextView) findViewById(R.id.tv_syschat_msg_subcontent);
        // Only the dissolutionGroup branch of setTextContent makes this line visible.
        subContentText.setVisibility(View.GONE);
        // LinkMovementMethod is what lets the ClickableSpan and link spans on these text views
        // receive taps.
        msgText.setMovementMethod(LinkMovementMethod.getInstance());
        subContentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void bindMessage(int dir, ChatMessage msg) {
        super.bindMessage(dir, msg);
        KWChatSysTextMsgBody body = (KWChatSysTextMsgBody) message.getChatMsgBody();
        // Visibility is set in both branches, so a view bound again never keeps the icon state of
        // a previous message.
        if (!TextUtils.isEmpty(body.icon)) {
            iconView.setVisibility(View.VISIBLE);
            ImageHelper.loadImage(iconView, body.icon);
        } else {
            iconView.setVisibility(View.GONE);
        }
        setTextContent(body);
    }

    /**
     * The anonymous ClickableSpan in highlightLink uses these static accessors to read the bound
     * message and the adapter at tap time.
     */
    public static ChatMessage getMessage(KWIMSysMsgView view) {
        return view.message;
    }

    public static BaseMsgAdapter getChatController(
            KWIMSysMsgView view) {
        return view.adapter;
    }

    public void setTextContent(KWChatSysTextMsgBody body) {
        // The sub line is hidden again on each call, so only the dissolutionGroup case below can
        // leave it visible.
        subContentText.setVisibility(View.GONE);
        CharSequence content = body.message;
        // Only text under 2000 characters gets link, pattern and highlight spans. Null or longer
        // text is set as it is, with no spans.
        if (content != null && content.length() < 2000) {
            Spannable spannable;
            if (content instanceof Spannable) {
                // An existing Spannable is reused, so the spans below are added to the message
                // body's own object.
                spannable = (Spannable) content;
            } else {
                spannable = new SpannableString(content);
            }
            SpanApplier.addLinkSpans(getContext(), spannable, linkHandler);
            SpanApplier.addPatternSpans(getContext(), spannable, linkHandler);
            // For dissolutionGroup the main line becomes a fixed string resource. The body text,
            // with otherGroupName highlighted, moves to the sub line, which is shown only when
            // that text is not empty.
            if (TextUtils.equals(body.cmd, "dissolutionGroup")) {
                msgText.setText(getResources().getString(R.string.im_group_already_disband));
                Spannable spanned = highlightLink(spannable, body.otherGroupName);
                if (spanned != null && !TextUtils.isEmpty(spanned.toString())) {
                    subContentText.setText(spanned);
                    subContentText.setVisibility(View.VISIBLE);
                }

            } else {
                msgText.setText(highlightLink(spannable, body.highlightMsg));
            }
        } else {
            msgText.setText(content);
        }
    }

    /**
     * Only the first match of linkText is found, and the spannable comes back unchanged when
     * linkText is null or absent. Example: in "You joined group X" with linkText "group X",
     * indexOf gives 11, so both spans cover 11 to 18. The ClickableSpan repeats the foreground
     * color and drops the underline in updateDrawState.
     */
    private Spannable highlightLink(Spannable spannable, final String linkText) {
        int color = getResources().getColor(R.color.kidim_FF6EA2);
        if (linkText == null) {
            return spannable;
        }
        int startIndex = spannable.toString().indexOf(linkText);
        if (startIndex < 0) {
            return spannable;
        }
        spannable.setSpan(new ForegroundColorSpan(color), startIndex, startIndex + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ChatMessage message = getMessage(KWIMSysMsgView.this);
                // The bound message is sent to the adapter's chat view callback through
                // onMessageSent.
                getChatController(KWIMSysMsgView.this).getChatViewCallback().onMessageSent(message);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(color);
            }
        }, startIndex, startIndex + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
