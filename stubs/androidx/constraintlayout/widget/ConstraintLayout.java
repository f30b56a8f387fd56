// Stand-in for androidx.constraintlayout.widget.ConstraintLayout (AndroidX, not served by Maven
// Central). Children are laid out as in a FrameLayout; constraint attributes are not applied.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
