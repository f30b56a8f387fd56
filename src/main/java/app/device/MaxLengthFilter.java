/*
 * Caps an editable field at maxLength chars as an InputFilter. Each edit is accepted whole, cut
 * down to the room left, or rejected with a toast via ToastUtils.showMessage when no room remains.
 */
package app.device;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

public class MaxLengthFilter implements InputFilter {

    public Context appContext;

    public int maxLength;

    public String toastMessage;

    public MaxLengthFilter(Context context, int maxLength, String toastMessage) {
        // Keeps only the application context, so the filter does not hold on to the Activity that
        // created it.
        this.appContext = context.getApplicationContext();
        this.maxLength = maxLength;
        this.toastMessage = toastMessage;
    }

    @Override
    public CharSequence filter(CharSequence sequence, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left is maxLength minus the text that survives the edit. Example: maxLength 10 and
        // a dest of 8 chars with 2 of them being replaced gives 10 - (8 - 2) = 4.
        int remainLenght = maxLength - (dest.length() - (dend - dstart));
        // The toast appears only here; an insertion that gets cut short shows none.
        if (remainLenght <= 0) {
            ToastUtils.showMessage(appContext, toastMessage);
            return "";
        }
        // Returning null tells the framework to keep the source unchanged.
        if (end - start <= remainLenght) {
            return null;
        }
        int keep = remainLenght + start;
        // Lengths count UTF-16 chars, so an emoji takes two. If the cut would split a surrogate
        // pair, one more char is dropped so no half character is inserted; when nothing is left,
        // the edit is rejected.
        if (Character.isHighSurrogate(sequence.charAt(keep - 1))) {
            --keep;
            if (keep == start) {
                return "";
            }
        }
        return sequence.subSequence(start, keep);
    }

    public int getMaxLength() {
        return maxLength;
    }
}
