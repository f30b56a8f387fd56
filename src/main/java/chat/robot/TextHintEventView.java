/*
 * Renders a hint line in the centred template in which one phrase is coloured and clickable. bind
 * passes the ChatTextHintEventMsgBody's showContent and eventContent to bindHintText, which fills
 * the phrase into the text, marks its first occurrence with linkColor and a ClickableSpan, and
 * routes taps to the adapter's chat view callback with the bound message. initViews must run
 * first, since it sets the movement method and loads linkColor.
 */
package chat.robot;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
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

public class TextHintEventView extends ChatTemplateView {
    public TextView messageView;
    public int linkColor;

    public TextHintEventView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public void initViews(Context context, View view) {
        super.initViews(context, view);
        messageView = (TextView) findViewById(R.id.chat_tv_msg);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        linkColor = getResources().getColor(R.color.link_color_red);
    }

    @Override
    public void bind(int position, ChatMessage message) {
        super.bind(position, message);
        ChatTextHintEventMsgBody body = (ChatTextHintEventMsgBody) this.message.getChatMsgBody();
        bindHintText(body.noticeType, body.showContent, body.eventContent);
    }

    public void bindHintText(String eventType, String fullText, String eventText) {
        // A fullText that cannot be applied as a format is shown as is.
        String finalText;
        try {
            // Example: fullText "Tap %s to view" with eventText "here" gives "Tap here to view"; a
            // fullText with no format specifier comes back unchanged, so eventText is then
            // highlighted only if it already appears in it.
            finalText = String.format(fullText, eventText);
        } catch (IllegalFormatException e) {
            finalText = fullText;
        }
        SpannableString spannableString = new SpannableString(finalText);
        // Only the first match is styled: in the example above start is 4 and end is 8, covering
        // "here". No match leaves plain text with nothing to tap.
        int start = finalText.indexOf(eventText);
        if (start < 0) {
            messageView.setText(finalText);
            return;
        }
        int end = eventText.length() + start;
        spannableString.setSpan(new ForegroundColorSpan(linkColor), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                adapter.getChatViewCallback().onTextHintEventClick(message);
            }

            @Override
            public void updateDrawState(TextPaint ds) {// 设置文本的颜色
                // Drops the default link underline and repaints in linkColor, matching the
                // ForegroundColorSpan on the same range.
                ds.setUnderlineText(false);
                ds.setColor(linkColor);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        messageView.setText(spannableString);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_text_hint_event;
    }


}
