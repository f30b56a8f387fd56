/*
 * Null-tolerant helpers for an EditText: one checks for non-blank content and one inserts text at
 * the cursor. insertText relies on a -1 result from getCursorPosition to fall back to replacing
 * the whole content.
 */
package app.device;

import android.widget.EditText;

public class EditTextHelper {
    /**
     * Whitespace-only content counts as empty because the text is trimmed first.
     */
    public static boolean hasText(EditText editText) {
        if (editText == null)
            return false;
        if (editText.getText() == null)
            return false;
        String text = editText.getText().toString();
        text = text.trim();
        if (text.length() > 0)
            return true;
        return false;
    }

    /**
     * 获取光标位置
     *
     * @return 光标位置
     */
    public static int getCursorPosition(EditText editText) {
        if (editText == null)
            return -1;
        return editText.getSelectionStart();
    }

    /*
     * 根据光标位置插入文本
     */
    public static void insertText(EditText editText, String text) {
        if (editText == null)
            return;
        int pos = getCursorPosition(editText);
        if (pos == -1) {
            editText.setText(text);
            return;
        }
        editText.getText().insert(pos, text);
    }
}
