// Stand-in for androidx.core.view.ViewCompat (AndroidX, not served by Maven Central).
package androidx.core.view;

import android.view.View;

public final class ViewCompat {

    private ViewCompat() {
    }

    public static boolean canScrollVertically(View view, int direction) {
        return view.canScrollVertically(direction);
    }
}
