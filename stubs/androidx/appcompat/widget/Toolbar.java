// Stand-in for androidx.appcompat.widget.Toolbar (AndroidX, not served by Maven Central).
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The platform Toolbar under the AppCompat name. */
public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
