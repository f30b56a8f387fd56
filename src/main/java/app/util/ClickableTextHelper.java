/*
 * Shows text in a TextView with spans added by SpanHelper, and keeps one process-wide long-click
 * flag that span clicks report back. setClickableText builds a listener that answers each span
 * click with the current flag and clears the flag half a second later. applyClickableSpans builds
 * the SpannableString and sets it on the view.
 */
package app.util;

import android.content.Context;
import android.text.SpannableString;
import android.widget.TextView;

import app.device.SpanHelper;

public class ClickableTextHelper {
    /**
     * Shared by every view that uses this helper; volatile so writes from a posted runnable are
     * visible to later click callbacks.
     */
    public volatile static boolean longClicked;

    public static boolean getLongClicked() {
        return longClicked;
    }

    /**
     * Returns the value just stored, so a caller can set and test in one expression.
     */
    public static boolean setLongClicked(boolean longClicked) {
        return ClickableTextHelper.longClicked = longClicked;
    }

    public static void setClickableText(final Context context, final TextView textView, String text) {
        if (context == null)
            return;
        if (textView == null)
            return;
        applyClickableSpans(context, textView, text, new ColoredClickableSpan.SpanClickListener() {
            @Override
            public boolean onSpanClick(String matchedText) {
                // reset the long-click flag shortly after the click is handled
                textView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setLongClicked(false);
                    }
                }, 500);

                // The flag is read before the delayed reset runs, so a click arriving right after
                // a long press reports true.
                return getLongClicked();
            }
        });
    }

    public static void applyClickableSpans(final Context context, TextView textView, String msg,
                                           ColoredClickableSpan.SpanClickListener spanClickListener) {
        if (context == null)
            return;
        if (textView == null)
            return;

        SpannableString spannableString = new SpannableString(msg);
        SpanHelper.addClickableSpans(context, spannableString, spanClickListener::onSpanClick);
        SpanHelper.addActionSpans(context, spannableString, spanClickListener::onSpanClick);

        textView.setText(spannableString);
    }

    /**
     * Same effect as setLongClicked, without returning the value.
     */
    public static void setmLongCliked(boolean isLongCliked) {
        ClickableTextHelper.longClicked = isLongCliked;
    }
}
