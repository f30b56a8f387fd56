package app.device;

import android.text.TextPaint;
import android.view.View;
import android.content.Context;

import app.chat.ChatSdk;

/**
 * A highlighted stretch of a chat text that opens its link through the chat's link handling
 * (ChatSdk.showMessage), unless the interceptor takes the tap; underlined only when asked.
 */
public class LinkSpan extends ActionSpan {

    public final String link;
    public final boolean underline;

    public LinkSpan(Context context, String link, int themeColor, boolean underline) {
        super(context, themeColor);
        this.link = link;
        this.underline = underline;
    }

    @Override
    public void onClick(View widget) {
        if (interceptor != null && interceptor.onClick(link)) {
            return;
        }
        ChatSdk.getInstance().showMessage(context, null, link, null);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(underline);
    }
}
