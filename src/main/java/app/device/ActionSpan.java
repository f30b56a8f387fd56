package app.device;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable stretch of text drawn in the theme colour; a ClickInterceptor, when set, may take
 * the click before the span acts on it.
 */
public abstract class ActionSpan extends ClickableSpan {

    public Context context;
    public int themeColor;
    public ClickInterceptor interceptor;

    public ActionSpan(Context context, int themeColor) {
        this.context = context;
        this.themeColor = themeColor;
    }

    public void setInterceptor(ClickInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(themeColor);
    }

    public interface ClickInterceptor {
        /** Returns true when the click on link is handled and the span must do nothing. */
        boolean onClick(String link);
    }
}
