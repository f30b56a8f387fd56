/*
 * Password transformation that shows every character of the text as the first character of the
 * mask string given to the constructor. getTransformation wraps the text in MaskedCharSequence.
 * That wrapper keeps the source's length and subsequence boundaries but answers every charAt with
 * the single mask character.
 */
package password;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class MaskTransformation extends PasswordTransformationMethod {

    public String password;

    public MaskTransformation(String password) {
        this.password = password;
    }


    @Override
    public CharSequence getTransformation(CharSequence charSequence, View view) {
        return new MaskedCharSequence(charSequence);
    }


    // 每个字符都显示为掩码字符串的第一个字符
    public class MaskedCharSequence implements CharSequence {
        public CharSequence source;

        public MaskedCharSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public char charAt(int index) {
            // The index is ignored, so with mask "*" the text "abc" displays as "***"; the mask
            // string must therefore be non-empty.
            return password.charAt(0);
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return new MaskedCharSequence(source.subSequence(start, end));
        }
    }
}
