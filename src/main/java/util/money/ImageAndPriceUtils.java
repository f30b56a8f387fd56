/*
 * Display helpers: one appends an image-processing query for webp format, quality and optional
 * resizing to an image URL; the others prefix a price with a ¥ sign drawn at 80% size.
 * formatPriceSpan first converts fen to yuan via MoneyFormatter, while formatPriceSpanIfNumeric
 * uses the text as it is.
 */
package util.money;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageAndPriceUtils {

    /**
     * eg: ?imageMogr2/format/webp/quality/90
     *
     * @param imageUrl
     * @param quality
     * @return
     */
    public static String appendWebpQuality(String imageUrl, int quality) {
        // Passing 0 for both sizes selects the quality-only suffix.
        return appendWebpResize(imageUrl, 0, 0, quality);
    }

    /**
     * eg: ?imageView2/2/w/2160/h/2160/format/webp/q/90
     *
     * @param imageUrl
     * @param width
     * @param height
     * @param quality
     * @return
     */
    public static String appendWebpResize(String imageUrl, int width, int height, int quality) {
        String webpQuality;
        // Either size 0 drops resizing: (0, 500, 90) gives "?imageMogr2/format/webp/quality/90".
        if (width == 0 || height == 0) {
            webpQuality = String.format(Locale.CHINA, webpQualitySuffix, quality);
        } else {
            webpQuality = String.format(Locale.CHINA, webpResizeSuffix, width, height, quality);
        }

        // A URL that already has a query takes the suffix as one more parameter.
        return imageUrl + (imageUrl.contains("?") ? "&" + webpQuality.substring(1) : webpQuality);

    }

    public static final String webpQualitySuffix = "?imageMogr2/format/webp/quality/%d";
    public static final String webpResizeSuffix = "?imageView2/2/w/%d/h/%d/format/webp/q/%d";

    public static SpannableString formatPriceSpan(String price) {
        if(TextUtils.isEmpty(price)){
            return new SpannableString("");
        }
        String formatPrice = "";

        try {
            // ROUND_UNNECESSARY makes input with a fraction of a fen, such as "12.345", throw, and
            // the catch shows the input unchanged; "1234" gives "¥12.34".
            formatPrice = MoneyFormatter.formatFenStrict(price, false, 2, BigDecimal.ROUND_UNNECESSARY, false, false);
        } catch (Exception e) {
            return new SpannableString(price);
        }

        SpannableString sp = new SpannableString("¥" + formatPrice);
        // Only index 0, the ¥ sign, is scaled.
        sp.setSpan(new RelativeSizeSpan(0.8f), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }

    public static SpannableString formatPriceSpanIfNumeric(String price) {
        if(TextUtils.isEmpty(price)){
            return new SpannableString("");
        }
        SpannableString empty = new SpannableString(price);
        // Text without any digit is returned without the sign.
        if(!containsDigit(price)){
            return empty;
        }
        SpannableString sp = new SpannableString("¥" + price);
        sp.setSpan(new RelativeSizeSpan(0.8f), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }

    public static boolean containsDigit(String s) {
        // matches requires the whole string to fit, and . does not match line breaks, so a digit
        // after a newline is not found.
        Pattern p = Pattern.compile(".*\\d+.*");
        Matcher m = p.matcher(s);
        return m.matches();
    }


}
