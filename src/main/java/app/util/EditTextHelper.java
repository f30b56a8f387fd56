/*
 * Small helpers for an EditText that tolerate a null view: read the cursor, insert at it, test for
 * non-blank text and test whether it can scroll.
 */
package app.util;

import android.widget.EditText;

public class EditTextHelper {
    public static int getCursorPosition(EditText editText) {
        if (editText == null)
            return -1;
        // Returns -1 for a null view; getSelectionStart may also report -1 when there is no
        // cursor.
        return editText.getSelectionStart();
    }

    public static void insertText(EditText edit, String text) {
        if (edit == null)
            return;
        int cursorPosition = getCursorPosition(edit);
        // With no cursor position the whole content is replaced by the text rather than appended.
        if (cursorPosition != -1)
            edit.getText().insert(cursorPosition, text);
        else
            edit.setText(text);
    }

    public static boolean hasText(EditText editText) {
        if (editText == null) {
            return false;
        } else if (editText.getText() == null) {
            return false;
        }
        // Content made only of whitespace counts as empty.
        return editText.getText().toString().trim().length() > 0 ? true : false;
    }

    /**
     * True when the text is taller than the view, so it can scroll up or down.
     */
    public static boolean canScroll(EditText editText) {
        return editText != null && (editText.canScrollVertically(1) || editText.canScrollVertically(-1));
    }
}
