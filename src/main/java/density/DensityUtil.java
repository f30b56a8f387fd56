/*
 * Converts dp to pixels using either the system resources' density or a given context's density.
 * Every alias goes through toPx, so all of them round the same way.
 */
package density;

import android.content.Context;
import android.content.res.Resources;
import android.widget.EditText;

/**
 * dp to pixels, by the screen's density (or the given context's), rounded to the nearest pixel.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    /**
     * Uses Resources.getSystem(), which needs no context but does not see a density the app
     * overrides for its own resources.
     */
    public static int dp(float dp) {
        return toPx(Resources.getSystem(), dp);
    }

    public static int dp2px(float dp) {
        return dp(dp);
    }

    public static int dip2px(float dp) {
        return dp(dp);
    }

    public static int dpToPx(float dp) {
        return dp(dp);
    }

    public static int dp2px(Context context, float dp) {
        return toPx(context.getResources(), dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Puts the cursor after the text.
     */
    public static void setEditTextCursorLocation(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    /**
     * Adds 0.5 before truncating, which rounds half up for positive values: 3dp at density 2.5 is
     * 7.5, giving 8.
     */
    private static int toPx(Resources resources, float dp) {
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }
}
