package filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops emoji (characters outside the basic multilingual plane and the symbol blocks) from typed
 * or pasted text.
 */
public class EmojiFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            int type = Character.getType(c);
            if (Character.isSurrogate(c) || type == Character.OTHER_SYMBOL) {
                changed = true;
            } else {
                kept.append(c);
            }
        }
        return changed ? kept.toString() : null;
    }
}
