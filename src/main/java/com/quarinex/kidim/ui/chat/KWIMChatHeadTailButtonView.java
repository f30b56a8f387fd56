/*
 * Renders a chat bubble made of a title, a body text, a footer and one action button, all read
 * from a ChatTextHeadTailMsgBody. initViews looks up the four text views, initClickListeners
 * builds the link interceptor, and bind fills the views for each message. setTextContent hands
 * that interceptor to the spans it adds, so it depends on initClickListeners having run first.
 * Body text under 500 characters gets link and action spans, with plain strings going through an
 * async emoji step first, while longer text is shown unchanged. A long press opens the shared
 * message menu, and copyContent puts the raw body string on the clipboard.
 */
package com.quarinex.kidim.ui.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatTextHeadTailMsgBody;

import chat.adapter2.BaseChatAdapter;

import message.ChatMessage;

import emojispan.EmojiLoader;

import app.chat.util.UserCardHelper;

import app.chat.common.MessageMenuHelper;

import chat.popup.StringListPopup;

import app.device.ChatUtils;
import util.LinkClickHandler;
import app.device.SpanHelper;

public abstract class KWIMChatHeadTailButtonView extends ChatBubbleView {


    public TextView headTextView;
    public TextView contentTextView;
    public TextView footTextView;
    public TextView buttonTextView;
    /**
     * Armed by linkCallback on each call and cleared by a delayed post 500 ms later; every span
     * given linkCallback shares this one flag.
     */
    public boolean clickGuard = false;
    /**
     * Assigned only in initClickListeners; setTextContent passes whatever value it holds at that
     * moment, null if it is called earlier.
     */
    public LinkClickHandler.ClickInterceptor linkCallback;

    public KWIMChatHeadTailButtonView(Context context) {
        super(context);
    }

    public KWIMChatHeadTailButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWIMChatHeadTailButtonView(Context context, BaseChatAdapter adapter) {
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
                // Example: a tap at 0 ms returns false and arms the guard, a tap at 200 ms returns
                // true, and a tap at 600 ms returns false. Each call posts its own reset, so the
                // earliest pending reset clears the guard even if a later call armed it again.
                boolean block = clickGuard;
                clickGuard = true;
                KWIMChatHeadTailButtonView.this.postDelayed(new Runnable() {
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
        headTextView = (TextView) findViewById(R.id.headTv);
        contentTextView = (TextView) findViewById(R.id.contentTv);
        footTextView = (TextView) findViewById(R.id.footTv);
        buttonTextView = (TextView) findViewById(R.id.buttonTvOne);
        // LinkMovementMethod lets the clickable spans added in setTextContent receive taps, and
        // the highlight colour marks a pressed span.
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        int color = getResources().getColor(R.color.clickable_bg_color);
        contentTextView.setHighlightColor(color);
    }

    @Override
    public boolean onContentLongClick(View v) {
        // Without an adapter no menu is shown, but returning true still consumes the long press.
        if (this.adapter == null) {
            return true;
        }
        MessageMenuHelper.MenuPermissions permissions = new MessageMenuHelper.MenuPermissions();
        permissions.setCanCopy(true);
        permissions.setCansel(true);
        permissions.setCantransmit(true);
        MessageMenuHelper.showPopupMenu(this.adapter, this.activity, contentContainer, this.message, v, new StringListPopup.OnStringItemSelectedListener() {
            @Override
            public void onItemSelected(int i, String t) {
                // The chosen label is passed first and its index second.
                onMenuItemClick(t, i);
            }
        }, permissions);
        return true;
    }


    @Override
    public void bind(int layoutPosition, ChatMessage message) {
        super.bind(layoutPosition, message);
        // Reads the body from the message field, not the parameter; a body of any other type
        // throws ClassCastException here.
        ChatTextHeadTailMsgBody msgBody = (ChatTextHeadTailMsgBody) this.message.getChatMsgBody();
        headTextView.setText(msgBody.title);
        footTextView.setText(msgBody.foot);
        setTextContent(msgBody.content);
        bindButton(msgBody, buttonTextView);
    }

    private void bindButton(final ChatTextHeadTailMsgBody msgBody, TextView button) {
        if (button == null) {
            return;
        }
        if (msgBody == null) {
            return;
        }
        button.setText(msgBody.buttonText);
        button.setTextColor(ChatUtils.parseColor(msgBody.buttonFontColor, "#2a56be"));
        // A new listener is set on each bind and captures the current body, so a rebound view
        // opens the jumpUrl of the message it now shows.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCardHelper.openUrl(KWIMChatHeadTailButtonView.this.activity, msgBody.jumpUrl);
            }
        });
    }

    public void setTextContent(CharSequence text) {
        // Example: a 499-character string gets spans, while a 500-character one goes to the else
        // branch and is shown with no link, action or emoji processing.
        if (text != null && text.length() < 500) {
            if (text instanceof Spannable) {
                Spannable sp = (Spannable) text;
                // Spans are added to the passed Spannable in place before it is set on the view.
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
                        applySpannableText(KWIMChatHeadTailButtonView.this, spanned, contentTextView);
                    }
                });
            }
        } else {
            // applyPlainText returns early on null text, so this is the only step that clears the
            // text left by an earlier message.
            if (text == null) {
                contentTextView.setText(null);
            }
            applySpannableText(this, text, contentTextView);
        }
    }

    public static void applySpannableText(final KWIMChatHeadTailButtonView view, CharSequence text, final TextView content) {
        // Delegates to the instance method, which the emoji callback reaches through the explicit
        // outer view reference.
        view.applyPlainText(text, content);
    }

    private void applyPlainText(CharSequence text, final TextView content) {
        if (text == null) {
            return;
        }
        if (content == null) {
            return;
        }
        ChatTextHeadTailMsgBody msgBody = (ChatTextHeadTailMsgBody) this.message.getChatMsgBody();

        content.setText(text);
        // The text colour comes from the body's color field through parseColorOrDefault.
        content.setTextColor(ChatUtils.parseColorOrDefault(msgBody.color));
    }

    @Override
    public void copyContent() {
        ChatTextHeadTailMsgBody contentBody = (ChatTextHeadTailMsgBody) message.getChatMsgBody();
        ClipboardManager ll = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the raw content field, not the span-decorated text in the view, and the clip has
        // no label.
        ClipData ss = ClipData.newPlainText(null, contentBody.content);
        ll.setPrimaryClip(ss);
    }
}
