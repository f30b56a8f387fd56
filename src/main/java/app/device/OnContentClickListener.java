package app.device;

import android.view.View;

/**
 * Tells a plain click from a click that repeats the previous one within REPEAT_INTERVAL ms: the
 * first goes to onNormalClick, the quick repeat to onRightClick.
 */
public abstract class OnContentClickListener implements View.OnClickListener {

    public static final long REPEAT_INTERVAL = 500L;

    public long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (lastClickTime != 0 && now - lastClickTime < REPEAT_INTERVAL) {
            lastClickTime = 0;
            onRightClick(v);
        } else {
            lastClickTime = now;
            onNormalClick(v);
        }
    }

    public abstract void onRightClick(View v);

    public abstract void onNormalClick(View v);
}
