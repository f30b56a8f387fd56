/*
 * Attaches one global-layout listener to the activity's content view. On each layout pass it
 * compares the root view's height with the visible window frame and reports open or closed only
 * when that answer changes. bind and bindKeyboard are other names for attach; show and hide are
 * other names for showKeyboard and hideKeyboard. The returned listener is the handle for removing
 * it from the view tree observer.
 */
package keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * The soft keyboard of a chat screen: shows and hides it, and tells a listener each time it opens
 * or closes (the visible part of the window shrinks by more than a quarter of its height).
 */
public class KeyboardHelper {

    public interface KeyboardListener {
        default void onKeyboardShowing(boolean showing) {
        }

        default void onKeyboardStateChanged(boolean visible) {
        }
    }

    /**
     * Follows the activity's keyboard for the panel's screen; returns the layout listener, which
     * stays attached as long as the window.
     */
    public static ViewTreeObserver.OnGlobalLayoutListener attach(Activity activity, View panelRoot, final KeyboardListener listener) {
        final View content = activity.findViewById(android.R.id.content);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // A boxed Boolean, so the first layout pass, with null, reports whatever state it
            // finds. After that only changes are reported.
            private Boolean lastVisible;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                content.getWindowVisibleDisplayFrame(frame);
                int height = content.getRootView().getHeight();
                // The keyboard counts as open when the part below the visible frame is more than a
                // quarter of the root height. For example, a root of 2000 px with frame.bottom at
                // 1200 gives 800 > 500, so true. A zero height always gives false.
                boolean visible = height > 0 && height - frame.bottom > height / 4;
                if (lastVisible == null || lastVisible != visible) {
                    lastVisible = visible;
                    if (listener != null) {
                        // Both listener methods get the same value, once per change.
                        listener.onKeyboardShowing(visible);
                        listener.onKeyboardStateChanged(visible);
                    }
                }
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return layoutListener;
    }

    public static ViewTreeObserver.OnGlobalLayoutListener bind(Activity activity, View panelRoot, KeyboardListener listener) {
        return attach(activity, panelRoot, listener);
    }

    public static ViewTreeObserver.OnGlobalLayoutListener bindKeyboard(Activity activity, View panelRoot, KeyboardListener listener) {
        return attach(activity, panelRoot, listener);
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // Focus is requested first because the input method is shown for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        view.clearFocus();
    }

    public static void show(View view) {
        showKeyboard(view);
    }

    public static void hide(View view) {
        hideKeyboard(view);
    }
}
