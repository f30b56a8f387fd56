package app.device;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Makes the links of a chat text clickable: web addresses (link spans, opened in the browser) and
 * phone numbers (action spans, opened in the dialer). A ClickInterceptor may take each tap first.
 * Text that already holds a span keeps it.
 */
public class SpanHelper {

    public static final int LINK_COLOR = 0xFF3A7BD5;

    public static final Pattern URL_PATTERN = Pattern.compile(
            "(https?://|www\\.)[\\w\\-]+(\\.[\\w\\-]+)+([\\w\\-.,@?^=%&:/~+#!]*[\\w\\-@?^=%&/~+#])?",
            Pattern.CASE_INSENSITIVE);

    public static final Pattern PHONE_PATTERN = Pattern.compile("(?<![\\d/=])(1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8}|400-?\\d{3}-?\\d{4})(?!\\d)");

    /** Web addresses of the text become link spans. */
    public static void applyLinkSpans(Context context, Spannable text, ActionSpan.ClickInterceptor interceptor) {
        if (text == null) {
            return;
        }
        Matcher m = URL_PATTERN.matcher(text);
        while (m.find()) {
            if (isFree(text, m.start(), m.end())) {
                UrlSpan span = new UrlSpan(context, m.group(), LINK_COLOR);
                span.setInterceptor(interceptor);
                text.setSpan(span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /** Phone numbers of the text (outside links) become dialer spans. */
    public static void applyActionSpans(Context context, Spannable text, ActionSpan.ClickInterceptor interceptor) {
        if (text == null) {
            return;
        }
        Matcher m = PHONE_PATTERN.matcher(text);
        while (m.find()) {
            if (isFree(text, m.start(), m.end()) && !insideUrl(text, m.start())) {
                PhoneSpan span = new PhoneSpan(context, m.group(), LINK_COLOR);
                span.setInterceptor(interceptor);
                text.setSpan(span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public static void addClickableSpans(Context context, Spannable text, ActionSpan.ClickInterceptor interceptor) {
        applyLinkSpans(context, text, interceptor);
    }

    public static void addActionSpans(Context context, Spannable text, ActionSpan.ClickInterceptor interceptor) {
        applyActionSpans(context, text, interceptor);
    }

    public static void linkifyUrls(Context context, Spannable text, ActionSpan.ClickInterceptor interceptor) {
        applyLinkSpans(context, text, interceptor);
    }

    public static void linkifyPhones(Context context, Spannable text, ActionSpan.ClickInterceptor interceptor) {
        applyActionSpans(context, text, interceptor);
    }

    /** True when the text holds a web address or a phone number, i.e. would get a span. */
    public static boolean containsSpan(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        return URL_PATTERN.matcher(text).find() || PHONE_PATTERN.matcher(text).find();
    }

    public static boolean isSpecialText(CharSequence text) {
        return containsSpan(text);
    }

    private static boolean isFree(Spannable text, int start, int end) {
        return text.getSpans(start, end, ActionSpan.class).length == 0;
    }

    private static boolean insideUrl(Spannable text, int at) {
        Matcher m = URL_PATTERN.matcher(text);
        while (m.find()) {
            if (at >= m.start() && at < m.end()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A web address: opens in the browser unless the interceptor takes the tap.
     */
    public static class UrlSpan extends ActionSpan {
        public final String url;

        public UrlSpan(Context context, String url, int themeColor) {
            super(context, themeColor);
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            if (interceptor != null && interceptor.onClick(url)) {
                return;
            }
            String target = url.toLowerCase().startsWith("http") ? url : "http://" + url;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(true);
        }
    }
}
