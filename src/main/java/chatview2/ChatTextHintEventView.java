package chatview2;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.util.IllegalFormatException;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatTextHintEventMsgBody;

import chat.adapter2.BaseChatAdapter;

import message.ChatMessage;

/**
 * 系统提示语消息；可设置文本框链接事件。
 */
public class ChatTextHintEventView extends ChatMiddleBaseView {

    public ChatTextHintEventView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bbkf_chat_text_hint_event;
    }

    public TextView hintText;

    public int linkColor;

    @Override
    public void initViews(Context context, View rootView) {
        super.initViews(context, rootView);

        hintText = (TextView) findViewById(R.id.chat_tv_msg);

        // Without LinkMovementMethod, taps never reach the ClickableSpan.
        hintText.setMovementMethod(LinkMovementMethod.getInstance());

        // Read once and reused by both spans.
        linkColor = getResources().getColor(R.color.link_color_red);
    }

    @Override
    public void bind(int position, ChatMessage msg) {
        super.bind(position, msg);
        ChatTextHintEventMsgBody body = (ChatTextHintEventMsgBody) message.getChatMsgBody();

        bindHintText(body.noticeType, body.showContent, body.eventContent);
    }

    /**
     * 绑定提示语；需要携带链接内容。
     */
    public void bindHintText(final String hintId, final String format, final String event) {

        // The format should hold one string placeholder for event; a format that cannot be applied
        // is shown as is. With format "Tap %s to retry" and event "here", the spans cover indices 4 to 8.
        String text;
        try {
            text = String.format(format, event);
        } catch (IllegalFormatException e) {
            text = format;
        }

        SpannableString spannableString = new SpannableString(text);

        // Only the first occurrence is marked, which may fall inside the format's own text. If event
        // does not appear in the text, the text is shown without spans.
        final int start = text.indexOf(event);
        if (start < 0) {
            hintText.setText(text);
            return;
        }

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(linkColor);
        spannableString.setSpan(colorSpan, start, start + event.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Reads the message field at click time, so it passes whatever message was bound
                // most recently.
                adapter.getChatViewCallback().onTextHintEventClick(message);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);/* 去除下划线 */
                // The colour is set again because ClickableSpan's default draw state applies the
                // theme link colour.
                ds.setColor(linkColor);
            }
        };

        spannableString.setSpan(clickableSpan, start, start + event.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hintText.setText(spannableString);
    }

}
