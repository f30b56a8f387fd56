/*
 * Shows a system hint in the centred template, with highlighted links described by the
 * ChatSysMsgBody's attrs list. bind hands showContent to bindSysMessage, which uses
 * HighlightUtils.highlightSpannable for Spannable content and highlightText on the string form
 * otherwise, then sets the result on messageView.
 */
package chat.robot;

import android.content.Context;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatSysMsgBody;

import java.util.List;

import app.device.HighlightUtils;

import chat.adapter2.BaseChatAdapter;
import chat.msg.body.HighlightLinkMsg;

import message.ChatMessage;

public class TextHintView extends ChatTemplateView {
    public TextView messageView;
    public TextHintView(Context context,BaseChatAdapter adapter) {
        super(context,adapter);
    }

    @Override
    public void initViews(Context context, View view) {
        super.initViews(context,view);
        messageView = (TextView) findViewById(R.id.chat_tv_msg);
        // Lets any clickable spans in the highlighted text respond to taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void bind(int position, ChatMessage message) {
        super.bind(position, message);
        ChatSysMsgBody body=(ChatSysMsgBody)this.message.getChatMsgBody();
        this.bindSysMessage(body.showContent, this.messageView, body);
    }

    /**
     * Sets text directly, without the highlighting that bind applies.
     */
    public void setTextContent(CharSequence text) {
        messageView.setText(text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_text_hint;
    }

    private void bindSysMessage(CharSequence msgBody, TextView body, ChatSysMsgBody cbody) {
        // Null content returns without touching the view, so it keeps whatever text it already
        // had.
        if (msgBody == null) {
            return;
        }

        if (body == null) {
            return;
        }

        List<HighlightLinkMsg> msgList = cbody.attrs;
        // Spannable input is passed on as a Spannable so its spans reach HighlightUtils; any other
        // CharSequence goes through toString, which drops its styling.
        if (msgBody instanceof Spannable) {
            final Spannable span = (Spannable) msgBody;
            CharSequence handledMsg = HighlightUtils.highlightSpannable(getContext(), span, msgList);
            body.setText(handledMsg);
        } else {
            CharSequence handledMsg = HighlightUtils.highlightText(getContext(), msgBody.toString(), msgList);
            body.setText(handledMsg);
        }
    }

}
