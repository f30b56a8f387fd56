// Stand-in for androidx.appcompat.view.ContextThemeWrapper (AndroidX, not served by Maven
// Central); Glide loads resource drawables through it. The platform wrapper does the work.
package androidx.appcompat.view;

import android.content.Context;
import android.content.res.Resources;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {

    public ContextThemeWrapper(Context base, Resources.Theme theme) {
        super(base, theme);
    }
}
