/*
 * Turns bracketed tokens such as [微笑] in a text into inline image spans. buildEmojiText scans the
 * text with a regex and asks EmojiDataLoader for an image URL for each token in the given group.
 * It then loads and scales each image synchronously and covers the token with an ImageSpan.
 * loadEmojiAsync runs that same work on an RxJava io thread and hands the result to a callback on
 * the Android main thread.
 */
package emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import app.emoji2.EmojiDataLoader;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.Logger;

/**
 * 对表情包中的特殊编码转化成表情显示
 *
 */
public class EmojiLoader {

    /**
     * Receives the finished text; loadEmojiAsync invokes it on the main thread.
     */
    public interface SpannableCallback {
        void onSpannableReady(SpannableString spannableString);
    }

    public static void loadEmojiAsync(final String emojiGroup, final Context context,
                                      final TextView textView, final String content, final SpannableCallback callback) {
        // The context only seeds the stream. The map step does the blocking image loads on the io
        // scheduler, and observeOn moves delivery to the main thread so the callback may touch
        // views. If the map step throws, the error consumer swallows it and the callback is not
        // called.
        Observable
                .just(context)
                .map(new Function<Context, SpannableString>() {
                    @Override
                    public SpannableString apply(Context context) throws Exception {
                        return buildEmojiText(emojiGroup, context, textView, content);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SpannableString>() {
                    @Override
                    public void accept(SpannableString sp) throws Exception {
                        callback.onSpannableReady(sp);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // errors are ignored
                    }
                });
    }

    /**
     * 解析 [微笑] / [老鼠] 返回对应的Emoji表情
     *
     * @param content ：1.i love you![haha] 2.i love you![微笑]
     */
    public static SpannableString buildEmojiText(String emojiGroup, Context context, TextView textView, String content) {
        SpannableString spanContent = new SpannableString(content);
        try {
            context.getResources();
            // Matches a bracket pair around one or more CJK ideographs or word characters, for
            // example [haha] or [微笑]. The + applies to the group, but group() still returns the
            // whole token including the brackets.
            Pattern faceEmoji = Pattern.compile("\\[([\u4e00-\u9fa5\\w])+\\]");
            Matcher matcher = faceEmoji.matcher(spanContent);
            while (matcher.find()) {
                String emoj = matcher.group();
                String imgUrl = EmojiDataLoader.findItemImage(emojiGroup, emoj);
                //判断是否包含
                int start = matcher.start();
                // Because emoj is the full match, end is the same as matcher.end(), so the span
                // covers both brackets.
                int end = start + emoj.length();
                // Tokens with no URL in this group are left as plain text.
                if (!TextUtils.isEmpty(imgUrl)) {
                    // The cast binds before the multiply, so the side is the integer text size
                    // times 1.3, rounded down: a 40.5px text size gives 40 * 13 / 10 = 52px.
                    int size = (int) textView.getTextSize() * 13 / 10;
                    // loadImageSync blocks until the image is available, so this method belongs
                    // off the main thread, which is how loadEmojiAsync runs it.
                    Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imgUrl);
                    bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true); //调整bitmap
                    ImageSpan imgSpan = new ImageSpan(context, bitmap);
                    spanContent.setSpan(imgSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

        } catch (Throwable e) {
            // Any failure stops the scan at that token. Spans already set are kept, and the rest
            // of the text is returned unchanged.
            Logger.d("emjjjjjjjj", e);
        }
        return spanContent;
    }
}
