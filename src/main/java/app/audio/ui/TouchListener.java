/*
 * Callback contract that passes one MotionEvent per call to the implementer.
 */
package app.audio.ui;

import android.view.MotionEvent;

public interface TouchListener {
    void onTouch(MotionEvent event);
}
