/*
 * Builds coloured and clickable spans over text. highlightText wraps a String and passes it to
 * highlightSpannable, which puts a LinkSpan over every regex match of each HighlightLinkMsg.
 * colorText adds plain foreground colour over regex matches. setHighlightedText colours only the
 * first literal occurrence of a keyword and sets the result on a TextView.
 */
package app.device;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import logging.Logger;
import chat.msg.body.HighlightLinkMsg;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HighlightUtils {


    /**
     * Changes the given Spannable in place and returns it; a null context, text or list returns it
     * unchanged. Entries with no highlight text or no colour are skipped.
     */
    public static Spannable highlightSpannable(Context context, Spannable text, List<HighlightLinkMsg> highlightLinkList) {
        if (context == null) {
            return text;
        }
        if (text == null) {
            return text;
        }
        if (highlightLinkList == null) {
            return text;
        }

        for (HighlightLinkMsg ms : highlightLinkList) {
            if (ms == null) {
                continue;
            }
            if (TextUtils.isEmpty(ms.getHighlightText())) {
                continue;
            }
            if (TextUtils.isEmpty(ms.getHighlightColor())) {
                continue;
            }

            // The highlight text is compiled as a regular expression, not quoted, so characters
            // such as '.' or '(' act as regex syntax. A PatternSyntaxException thrown here is not
            // caught.
            Pattern pattern = Pattern.compile(ms.getHighlightText());
            Matcher m = pattern.matcher(text);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                try {
                    // Each match gets its own LinkSpan with the entry's link and colour, using
                    // #2a56be when the colour does not parse. If building or setting one span
                    // fails, the failure is logged and the loop moves on to the next match.
                    LinkSpan span =
                            new LinkSpan(context, ms.getLink(),
                                    ChatUtils.parseColor(ms.getHighlightColor(), "#2a56be"), false);
                    text.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Throwable throwable) {
                    Logger.d("异常了", throwable);
                }
            }
        }
        return text;
    }

    public static Spannable highlightText(Context context, String text, List<HighlightLinkMsg> highlightLinkList) {

        Spannable span = new SpannableString(text);

        // With no list the text comes back as a plain SpannableString; a null context likewise
        // gets the unstyled span back from highlightSpannable.
        if (highlightLinkList == null) {
            return span;
        }

        return highlightSpannable(context, span, highlightLinkList);
    }

    /**
     * lightText is a regular expression, and every match is coloured, not just the first. Callers
     * wanting literal matching quote it first, as searchPhrases does with Pattern.quote.
     */
    public static SpannableString colorText(String text, String lightText, int color) {
        SpannableString span = new SpannableString(text);

        Pattern stringPattern = Pattern.compile(lightText);
        Matcher m = stringPattern.matcher(text);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            span.setSpan(new ForegroundColorSpan(color), start,
                    end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public static void setHighlightedText(TextView fileNameText, String text, String keyword) {
        // A null text returns without touching the TextView, so the view keeps its previous
        // content.
        if (text == null) {
            return;
        }
        // The keyword is matched literally and case-sensitively; when it is null, empty or absent,
        // the plain text is set.
        if (keyword == null || keyword.length() <= 0 || !text.contains(keyword)) {
            fileNameText.setText(text);
        } else {
            SpannableString spannable = new SpannableString(text);
            // The coloured range is the first occurrence of keyword in text.
            int index = text.indexOf(keyword);
            spannable
                    .setSpan(new ForegroundColorSpan(Color.parseColor("#ff397e")),
                            index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            fileNameText.setText(spannable);
        }
    }
}
