/*
 * Shows an ask-button text message with highlighted link ranges. bind reads the message text from
 * the ChatTextAskButtonMsgBody and passes it with the body's attrs list to HighlightUtils, whose
 * result goes into a link-clickable TextView. copyContent puts the raw message on the clipboard,
 * and long presses on the content are consumed.
 */
package com.quarinex.kidim.ui.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatTextAskButtonMsgBody;

import java.util.List;

import app.device.HighlightUtils;
import util.LinkClickHelper;

import chat.adapter2.BaseChatAdapter;

import chat.msg.body.HighlightLinkMsg;

import message.ChatMessage;

public abstract class KWIMChatTextAskButtonView extends ChatBubbleView {
    public TextView messageView;

    public boolean highlighted = false;

    public LinkClickHelper.ClickInterceptor clickListener;


    public KWIMChatTextAskButtonView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    public KWIMChatTextAskButtonView(Context context) {
        super(context);
    }

    public KWIMChatTextAskButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns early on a null text or view, leaving whatever text the view already showed.
     * Spannable input keeps its spans through highlightSpannable. Any other CharSequence is turned
     * into a String and highlighted with highlightText.
     */
    private void setMessageText(final CharSequence messageText, TextView messageView) {
        if (messageText == null) {
            return;
        }
        if (messageView == null) {
            return;
        }
        ChatTextAskButtonMsgBody body = (ChatTextAskButtonMsgBody) message.getChatMsgBody();
        List<HighlightLinkMsg> attrs = body.attrs;
        if (messageText instanceof Spannable) {
            messageView.setText(HighlightUtils.highlightSpannable(getContext(), (Spannable) messageText, attrs));
        } else {
            messageView.setText(HighlightUtils.highlightText(getContext(), messageText.toString(), attrs));
        }
    }

    @Override
    public void initLayout() {
    }

    @Override
    public void initClickListeners() {
        super.initClickListeners();
    }

    @Override
    public void initViews(Context context, View view) {
        super.initViews(context, view);
        messageView = (TextView) findViewById(R.id.chat_tv_msg);
        // LinkMovementMethod is needed for clickable spans added by highlighting to respond to
        // taps. The highlight color is the pressed-link background.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        int clickBg = getResources().getColor(R.color.clickable_bg_color);
        messageView.setHighlightColor(clickBg);
    }




    @Override
    public void bind(int position, ChatMessage chatMessage) {
        super.bind(position, chatMessage);
        // The field is named with this. because the local variable declared next shadows message.
        ChatTextAskButtonMsgBody body = (ChatTextAskButtonMsgBody) this.message.getChatMsgBody();

        CharSequence message = body.message;
        setTextContent(message);
    }


    /**
     * Public entry that writes text into messageView with the current body's highlight attrs.
     */
    public void setTextContent(CharSequence messageText) {
        setMessageText(messageText, messageView);
    }

    /**
     * Copies the unhighlighted body.message as plain text with a null label.
     */
    @Override
    public void copyContent() {
        ChatTextAskButtonMsgBody body = (ChatTextAskButtonMsgBody) message.getChatMsgBody();
        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(null, body.message));
    }

    /**
     * Returns true on every long press, so the long click is consumed here and goes no further.
     */
    @Override
    public boolean onContentLongClick(View v) {
        if (contentContainer == null) {

        }
        return true;
    }

}
