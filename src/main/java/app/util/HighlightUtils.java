/*
 * Builds colored spans on text. highlight colors every regex match with a caller-given color.
 * setHighlightedText colors only the first literal occurrence, in a fixed pink, and puts the
 * result on a TextView.
 */
package app.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HighlightUtils {

    public static SpannableString highlight(String text, String target, int highlightColor) {
        SpannableString spannableString = new SpannableString(text);
        // target is compiled as a regular expression, so characters such as "." or "(" act as
        // regex syntax. An invalid pattern throws PatternSyntaxException.
        Pattern pattern = Pattern.compile(target);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannableString.setSpan(new ForegroundColorSpan(highlightColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public static void setHighlightedText(TextView tv, String textToHighlight, String highlightedText) {
        if (textToHighlight == null) {
            return;
        }
        String tvt = textToHighlight;
        int index;
        // index is assigned only when highlightedText is non-empty, so the span below never runs
        // with an unset index.
        if (highlightedText != null && highlightedText.length() > 0 && (index = tvt.indexOf(highlightedText)) >= 0) {
            SpannableString spannable = new SpannableString(textToHighlight);
            // For "hello world" with "wor", the span covers 6 to 9.
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#ff397e")), index, index + highlightedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(spannable);
        } else {
            tv.setText(textToHighlight);
        }
    }

}
