package globletouch;

import android.view.MotionEvent;

/**
 * Holds the one listener that hears the screen's touches; a screen hands its touches on with
 * dispatch.
 */
public class GlobleTouchRegistry {

    public static GlobleTouchListener listener;

    public static void dispatch(MotionEvent ev) {
        GlobleTouchListener current = listener;
        if (current != null && ev != null) {
            current.onGlobleTouch(ev);
        }
    }
}
