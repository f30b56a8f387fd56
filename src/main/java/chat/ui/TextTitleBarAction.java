/*
 * Title bar action that shows fixed text in a one-line, centred TypeFaceTextView inside a 48 by 48
 * dp LinearLayout slot. Subclasses can override getTextColor and getTextSize to restyle it and
 * must supply bindView.
 */
package chat.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.quarinex.kidim.ui.view.TitleBarLayout;
import com.quarinex.component.view.font.TypeFaceTextView;

public abstract class TextTitleBarAction implements TitleBarAction {
    public String text;

    public TextTitleBarAction(String text) {
        this.text = text;
    }

    @Override
    public View createView(Context context) {
        TextView textView = new TypeFaceTextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        textView.setMaxLines(1);
        // A size of zero or below falls back to 15 sp; for example, an override returning 0 still
        // gets 15, while 18 is used as is.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize() <= 0 ? 15 : getTextSize());
        textView.setTextColor(getTextColor());
        return textView;
    }

    @Override
    public ViewGroup.LayoutParams getActionLayoutParams() {
        int size = TitleBarLayout.dp(48);
        return new LinearLayout.LayoutParams(size, size);
    }

    @ColorInt
    public int getTextColor() {
        // Opaque dark grey in ARGB form.
        return 0xff333333;
    }

    public int getTextSize(){
        return 15;
    }
}
