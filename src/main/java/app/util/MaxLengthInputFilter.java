/*
 * InputFilter that caps the total text length at maxLength. It truncates oversized insertions
 * without splitting a surrogate pair, and shows a toast only when no room is left at all.
 */
package app.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

public class MaxLengthInputFilter implements InputFilter {
    public Context appContext;
    public int maxLength;
    public String toastMessage;

    public MaxLengthInputFilter(Context context, int maxLength, String toastMessage) {
        this.appContext = context.getApplicationContext();
        this.maxLength = maxLength;
        this.toastMessage = toastMessage;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // This is the room left once the replaced range is removed. With maxLength 10, a dest
        // length of 8 and no replacement, inserting 5 characters gives keep 2, so only the first 2
        // are kept.
        int keep = maxLength - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            ToastUtils.showToast(appContext, toastMessage);
            return "";
        } else if (keep >= end - start) {
            // A null return tells the framework to accept source unchanged.
            return null;
        } else {
            keep += start;
            // If the last kept char starts a surrogate pair, it is dropped so half a character is
            // never inserted. When that leaves nothing, the insertion is rejected.
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }

    public int getMaxLength() {
        return maxLength;
    }
}
