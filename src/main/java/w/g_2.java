package w;

import android.view.View;

import binding.ViewBindingUtils;

/**
 * The view lookups of the X_ViewBinding classes under their short names: c casts, e finds, f
 * finds with the field's type.
 */
public final class g_2 {

    private g_2() {
    }

    public static <T> T c(View view, int id, String who, Class<T> cls) {
        return ViewBindingUtils.castView(view, id, who, cls);
    }

    public static View e(View source, int id, String who) {
        return ViewBindingUtils.findRequiredView(source, id, who);
    }

    public static <T> T f(View source, int id, String who, Class<T> cls) {
        return ViewBindingUtils.findRequiredViewAsType(source, id, who, cls);
    }
}
