package statusbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Immersive status bar: the status bar turns transparent, the content is laid out under it, and
 * the title bar at the top grows by the status bar's height and paints its background there. The
 * screens call it under several names; all the five-argument forms (activity, title bar,
 * background resource, background alpha 0-255, light mode) do the same.
 */
public final class StatusBarHelper {

    /**
     * Title bars already padded, so repeated calls (for example while scrolling) pad them once.
     */
    private static final Set<View> padded = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    private StatusBarHelper() {
    }

    public static void setStatusBar(Activity activity, View titleBar, int backgroundRes, int alpha, boolean lightMode) {
        if (activity == null) {
            return;
        }
        makeTransparent(activity);
        if (titleBar != null) {
            padTitleBar(titleBar);
            Drawable background = activity.getResources().getDrawable(backgroundRes, activity.getTheme()).mutate();
            background.setAlpha(alpha);
            titleBar.setBackground(background);
        }
        if (lightMode) {
            StatusBarUtils.setLightMode(activity);
        } else {
            StatusBarUtils.setDarkMode(activity);
        }
    }

    public static void setStatusBar(Activity activity, View titleBar, int backgroundRes, boolean lightMode) {
        setStatusBar(activity, titleBar, backgroundRes, 0xFF, lightMode);
    }

    /**
     * The form without a mode: (activity, background alpha, background resource, title bar or
     * null for a screen whose content fills the status bar).
     */
    public static void setStatusBar(Activity activity, int alpha, int backgroundRes, View titleBar) {
        if (activity == null) {
            return;
        }
        makeTransparent(activity);
        if (titleBar != null) {
            padTitleBar(titleBar);
            Drawable background = activity.getResources().getDrawable(backgroundRes, activity.getTheme()).mutate();
            background.setAlpha(alpha);
            titleBar.setBackground(background);
        }
    }

    public static void setStatusBarColor(Activity activity, int alpha, int backgroundRes, View titleBar) {
        setStatusBar(activity, alpha, backgroundRes, titleBar);
    }

    /**
     * Paints the status bar itself in a colour, darkened by alpha (0 keeps the colour as it is,
     * 255 makes it black).
     */
    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        if (activity == null) {
            return;
        }
        float keep = 1 - alpha / 255f;
        int shaded = Color.rgb((int) (Color.red(color) * keep + 0.5f),
                (int) (Color.green(color) * keep + 0.5f), (int) (Color.blue(color) * keep + 0.5f));
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(shaded);
    }

    public static void setStatusBarColor(Activity activity, View titleBar, int backgroundRes, int alpha, boolean lightMode) {
        setStatusBar(activity, titleBar, backgroundRes, alpha, lightMode);
    }

    public static void applyStatusBar(Activity activity, View titleBar, int backgroundRes, int alpha, boolean lightMode) {
        setStatusBar(activity, titleBar, backgroundRes, alpha, lightMode);
    }

    public static void applyTitleBar(Activity activity, View titleBar, int backgroundRes, int alpha, boolean lightMode) {
        setStatusBar(activity, titleBar, backgroundRes, alpha, lightMode);
    }

    public static void applyTitleBar(Activity activity, View titleBar, int backgroundRes, boolean lightMode) {
        setStatusBar(activity, titleBar, backgroundRes, lightMode);
    }

    public static void initStatusBar(Activity activity, View titleBar, int backgroundRes, int alpha, boolean lightMode) {
        setStatusBar(activity, titleBar, backgroundRes, alpha, lightMode);
    }

    public static void setStatusBarBackground(Activity activity, View titleBar, int backgroundRes, int alpha, boolean lightMode) {
        setStatusBar(activity, titleBar, backgroundRes, alpha, lightMode);
    }

    public static void setStatusBarBackground(Activity activity, View titleBar, int backgroundRes, boolean lightMode) {
        setStatusBar(activity, titleBar, backgroundRes, lightMode);
    }

    public static void setStatusBarBg(Activity activity, View titleBar, int backgroundRes, boolean lightMode) {
        setStatusBar(activity, titleBar, backgroundRes, lightMode);
    }

    public static void setStatusBarBgWithAlpha(Activity activity, View titleBar, int backgroundRes, int alpha, boolean lightMode) {
        setStatusBar(activity, titleBar, backgroundRes, alpha, lightMode);
    }

    public static void setStatusBarDrawable(Activity activity, View titleBar, int backgroundRes, int alpha, boolean lightMode) {
        setStatusBar(activity, titleBar, backgroundRes, alpha, lightMode);
    }

    public static void setStatusBarStyle(Activity activity, View titleBar, int backgroundRes, int alpha, boolean lightMode) {
        setStatusBar(activity, titleBar, backgroundRes, alpha, lightMode);
    }

    public static void setTitleBar(Activity activity, View titleBar, int backgroundRes, int alpha, boolean lightMode) {
        setStatusBar(activity, titleBar, backgroundRes, alpha, lightMode);
    }

    public static void setTitleBarBackground(Activity activity, View titleBar, int backgroundRes, int alpha, boolean lightMode) {
        setStatusBar(activity, titleBar, backgroundRes, alpha, lightMode);
    }

    public static void setTitleBarBackground(Activity activity, View titleBar, int backgroundRes, boolean lightMode) {
        setStatusBar(activity, titleBar, backgroundRes, lightMode);
    }

    public static void setTitleBarStyle(Activity activity, View titleBar, int backgroundRes, int alpha, boolean lightMode) {
        setStatusBar(activity, titleBar, backgroundRes, alpha, lightMode);
    }

    public static void setup(Activity activity, View titleBar, int backgroundRes, int alpha, boolean lightMode) {
        setStatusBar(activity, titleBar, backgroundRes, alpha, lightMode);
    }

    public static void applyTitleBarBackground(Activity activity, View titleBar, int backgroundRes, int alpha, boolean lightMode) {
        setStatusBar(activity, titleBar, backgroundRes, alpha, lightMode);
    }

    public static void setupStatusBar(Activity activity, View titleBar, int backgroundRes, int alpha, boolean lightMode) {
        setStatusBar(activity, titleBar, backgroundRes, alpha, lightMode);
    }

    public static void setupStatusBar(Activity activity, View titleBar, int backgroundRes, boolean lightMode) {
        setStatusBar(activity, titleBar, backgroundRes, lightMode);
    }

    public static void setLightMode(Activity activity) {
        StatusBarUtils.setLightMode(activity);
    }

    public static void setDarkMode(Activity activity) {
        StatusBarUtils.setDarkMode(activity);
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    private static void makeTransparent(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    private static void padTitleBar(View titleBar) {
        if (!padded.add(titleBar)) {
            return;
        }
        int height = getStatusBarHeight(titleBar.getContext());
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + height,
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        if (titleBar.getLayoutParams() != null && titleBar.getLayoutParams().height > 0) {
            titleBar.getLayoutParams().height += height;
        }
    }
}
