package globalview;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Remembers the floating view shown over the screens (at most one at a time).
 */
public class GlobalViewManager {

    private static WeakReference<View> current;

    public static void show(View view) {
        current = view == null ? null : new WeakReference<>(view);
    }

    public static void clear() {
        current = null;
    }

    /** The floating view now shown, or null. */
    public static View getCurrent() {
        return current == null ? null : current.get();
    }
}
