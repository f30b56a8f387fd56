/*
 * Turns the action into a centred TextView built in createActionView, which ActionItem's
 * createView calls, so the default ending in b's null is no longer reached.
 */
package action;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A title bar action shown as a line of text. Subclasses give the colour and the click.
 */
public abstract class TextAction extends ActionItem {

    public String text;

    public TextAction(String text) {
        this.text = text;
    }

    public int getTextColor() {
        return Color.BLACK;
    }

    public float getTextSize() {
        return 15;
    }

    @Override
    public View createActionView(Context context) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getTextColor());
        // The size is in sp, so 15 scales with the user's font setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
        // Side padding of 10 dp in pixels; at density 2.75 that is 27.5, cut to 27 by the cast.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, 0, padding, 0);
        return textView;
    }
}
