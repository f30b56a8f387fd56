/*
 * Chat row showing hint text with one clickable, colored link inside it. bind passes the body's
 * fields to setLinkText. That method formats the text, finds the link words, and sets a color span
 * plus a click span that reports the bound message to the adapter's chat view callback.
 */
package chat.view;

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

import chat.adapter2.BaseChatAdapter;

import message.ChatMessage;

import chat.robot.ChatTemplateView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatTextHintEventMsgBody;

public class TextHintEventHolder extends ChatTemplateView {

    public TextView hintView;
    public int linkColor;

    public TextHintEventHolder(Context context, BaseChatAdapter chatCallback) {
        super(context, chatCallback);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_text_hint_event;
    }

    @Override
    public void initViews(Context context, View rootView) {
        super.initViews(context, rootView);
        hintView = findViewById(R.id.chat_tv_msg);
        // LinkMovementMethod is what lets taps on a ClickableSpan reach onClick; without it the
        // link would only look colored.
        hintView.setMovementMethod(LinkMovementMethod.getInstance());
        // Resolved once here and reused on every bind.
        linkColor = getResources().getColor(R.color.link_color_red);
    }

    @Override
    public void bind(int position, ChatMessage message) {
        super.bind(position, message);

        ChatTextHintEventMsgBody msgBody = (ChatTextHintEventMsgBody) message.getChatMsgBody();

        // showContent is the format pattern and eventContent the text to insert and link.
        setLinkText(msgBody.noticeType,msgBody.showContent,msgBody.eventContent);
    }

    /**
     * 设置带链接的content
     */
    public void setLinkText(String postSrt,String preString,String linkString){
        // preString should be a format pattern that receives linkString; one that cannot be
        // applied is shown as is.
        String dialContent;
        try {
            dialContent = String.format(preString,linkString);
        } catch (IllegalFormatException e) {
            dialContent = preString;
        }
        SpannableString spannableString = new SpannableString(dialContent);
        // Only the first occurrence is linked; "Tap %s" with "here" gives "Tap here", span 4 to 8.
        // A missing linkString gives -1, and the text is then shown without a link.
        int index = dialContent.indexOf(linkString);
        if (index < 0) {
            hintView.setText(dialContent);
            return;
        }

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(linkColor);
        // The color span and the click span cover the same range; SPAN_EXCLUSIVE_EXCLUSIVE keeps
        // text added at either edge out of both spans.
        spannableString.setSpan(colorSpan, index, index + linkString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Reads message at click time, so it reports whatever message this holder has most
                // recently bound.
                adapter.getChatViewCallback().onTextHintEventClick(getChatMessage());
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                // Replaces ClickableSpan's default underline and link color, so the link is drawn
                // in the color from getLinkColor, which subclasses may override.
                paint.setUnderlineText(false);
                paint.setColor(getLinkColor());
            }
        }, index, index + linkString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hintView.setText(spannableString);
    }

    private ChatMessage getChatMessage(){
        return message;
    }

    protected int getLinkColor() {
        return linkColor;
    }
}
