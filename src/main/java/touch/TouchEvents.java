package touch;

import android.view.MotionEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.audio.ui.TouchListener;

/**
 * Hands the screen's touches to whoever registered: dispatch is called from the activity's
 * dispatchTouchEvent. A listener may unregister itself while it is being called.
 */
public class TouchEvents {

    public static final List<TouchListener> LISTENERS = new CopyOnWriteArrayList<>();

    public static void register(TouchListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void unregister(TouchListener listener) {
        LISTENERS.remove(listener);
    }

    public static void dispatch(MotionEvent event) {
        for (TouchListener listener : LISTENERS) {
            listener.onTouch(event);
        }
    }
}
