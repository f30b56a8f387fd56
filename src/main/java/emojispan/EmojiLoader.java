/*
 * Turns text holding bracketed emoji keys into a SpannableString with image spans. loadEmojiAsync
 * runs buildEmojiText on an RxJava io thread, since it loads bitmaps synchronously, and hands the
 * result to the callback on the Android main thread. buildEmojiText is public and does the whole
 * job by itself, looking up each key in the given emoji pack.
 */
package emojispan;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import emoji.pager.EmojiPackHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.Logger;

public class EmojiLoader {
    public static void loadEmojiAsync(final String emojiPackId, Context context, final TextView textView, final String text, final EmojiCallback callback) {
        Observable.just(context).map(new Function<Context, SpannableString>() {
            @Override
            public SpannableString apply(Context context) throws Exception {
                return buildEmojiText(emojiPackId, context, textView, text);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SpannableString>() {
            @Override
            public void accept(SpannableString spannableString) throws Exception {
                callback.onEmojiLoaded(spannableString);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    public interface EmojiCallback {
        void onEmojiLoaded(SpannableString text);
    }

    public static SpannableString buildEmojiText(final String emojiPackId, Context mContext, final TextView mTextView, String text) {
        SpannableString builder = new SpannableString(text);
        try {
            mContext.getResources();
            // emoji keys are written in square brackets, e.g. [name]
            Pattern pattern = Pattern.compile("\\[([\u4e00-\u9fa5\\w])+\\]");

            Matcher matcher = pattern.matcher(builder);
            while (matcher.find()) {
                String key = matcher.group();
                String localUrl = EmojiPackHelper.findEmojiImage(emojiPackId, key);
                int start = matcher.start();
                // Keys with no image in the pack are left as plain text.
                if (!TextUtils.isEmpty(localUrl)) {
                    // The float size is cast to int before scaling, so integer math applies: a
                    // text size of 40.6 becomes 40, then 40 * 13 / 10 = 52 pixels square.
                    int textSize = (int) mTextView.getTextSize() * 13 / 10;
                    Bitmap bmp = ImageLoader.getInstance().loadImageSync(localUrl);
                    Bitmap bitmap = Bitmap.createScaledBitmap(bmp, textSize, textSize, true);
                    ImageSpan imageSpan = new ImageSpan(mContext, bitmap);
                    builder.setSpan(imageSpan, start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Throwable e) {
            // Any throwable ends the scan; spans set before it stay, and the partly styled text is
            // still returned below.
            Logger.d("emjjjjjjjj", e);
        }
        return builder;
    }

}
