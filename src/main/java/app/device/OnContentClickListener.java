package app.device;

import android.view.View;

/**
 * Tells a plain click from a click that repeats the previous one within REPEAT_INTERVAL ms: the
 * first goes to onRightClick (what the rows act on: play, preview, open), the quick repeat to
 * onNormalClick.
 */
public abstract class OnContentClickListener implements View.OnClickListener {

    public static final long REPEAT_INTERVAL = 500L;

    public long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (lastClickTime != 0 && now - lastClickTime < REPEAT_INTERVAL) {
            lastClickTime = 0;
            onNormalClick(v);
        } else {
            lastClickTime = now;
            onRightClick(v);
        }
    }

    public abstract void onRightClick(View v);

    public abstract void onNormalClick(View v);
}
