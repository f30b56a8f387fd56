package globletouch;

import android.view.MotionEvent;

/**
 * Hears the touches of the whole screen, e.g. the floating audio globe that slides out on a
 * swipe anywhere.
 */
public interface GlobleTouchListener {

    void onGlobleTouch(MotionEvent ev);
}
