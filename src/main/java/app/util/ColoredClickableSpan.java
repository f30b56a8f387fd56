package app.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable stretch of text in a given colour; a SpanClickListener, when set, may take the
 * click first.
 */
public abstract class ColoredClickableSpan extends ClickableSpan {

    public Context context;
    public int color;
    public SpanClickListener clickListener;

    public ColoredClickableSpan(Context context, int color) {
        this.context = context;
        this.color = color;
    }

    public void setClickListener(SpanClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
    }

    public interface SpanClickListener {
        /** Returns true when the click on matchedText is handled and the span must do nothing. */
        boolean onSpanClick(String matchedText);
    }
}
