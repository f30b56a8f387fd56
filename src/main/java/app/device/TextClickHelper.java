/*
 * Applies clickable and action spans from SpanHelper to a TextView's text, and keeps one
 * process-wide volatile long-press flag that the default click interceptor reads. setClickableText
 * builds an interceptor that reports the flag and clears it after 500 ms. setClickableSpans takes
 * an interceptor supplied by the caller instead.
 */
package app.device;

import android.content.Context;
import android.text.SpannableString;
import android.widget.TextView;

public class TextClickHelper {

    /**
     * Shared by every view set up through setClickableText; it is volatile, so a write on one
     * thread is visible to reads on other threads.
     */
    public static volatile boolean mLongCliked = false;

    public static boolean getmLongCliked() {
        return mLongCliked;
    }

    /**
     * Sets the flag and returns the same value, so a caller can set it and return it in one
     * expression.
     */
    public static boolean markLongCliked(boolean longCliked) {
        mLongCliked = longCliked;
        return longCliked;
    }

    public static void setmLongCliked(boolean mLongCliked) {
        TextClickHelper.mLongCliked = mLongCliked;
    }

    /**
     * 点击文本
     */
    public static void setClickableText(final Context context, final TextView tv, final String content) {

        if (context == null)
            return;

        if (tv == null)
            return;

        SpannableString spannableString = new SpannableString(content);
        ActionSpan.ClickInterceptor interceptor = new ActionSpan.ClickInterceptor() {
            @Override
            public boolean onClick(String link) {
                // 延迟复位长按标记，并返回当前是否处于长按状态
                tv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TextClickHelper.markLongCliked(false);
                    }
                }, 500);
                return (TextClickHelper.getmLongCliked());
            }
        };
        SpanHelper.addClickableSpans(context, spannableString, interceptor);
        SpanHelper.addActionSpans(context, spannableString, interceptor);
        tv.setText(spannableString);
    }

    /**
     * 点击文本
     */
    public static void setClickableSpans(final Context context, final TextView tv, final String content, ActionSpan.ClickInterceptor interceptor) {

        if (context == null)
            return;

        if (tv == null)
            return;

        SpannableString spannableString = new SpannableString(content);
        SpanHelper.addClickableSpans(context, spannableString, interceptor);
        SpanHelper.addActionSpans(context, spannableString, interceptor);
        tv.setText(spannableString);
    }
}
