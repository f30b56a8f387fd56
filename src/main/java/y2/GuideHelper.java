/*
 * A chained builder: with() creates it, setKey, setOnce and addPage configure it, and show() lays
 * the pages one at a time over the activity's decor view. Whether a key was shown is kept in
 * SpUtil under "guide_shown_" plus the key.
 */
package y2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import c3.GuideConfig;
import util.SpUtil;

/**
 * Shows guide pages over an activity, one after another, each tap moving on. With setOnce, a
 * guide whose key was shown before is not shown again.
 */
public class GuideHelper {

    private final Activity activity;
    private final List<GuideConfig> pages = new ArrayList<>();
    private String key;
    private boolean once;

    private GuideHelper(Activity activity) {
        this.activity = activity;
    }

    public static GuideHelper with(Activity activity) {
        return new GuideHelper(activity);
    }

    public GuideHelper setKey(String key) {
        this.key = key;
        return this;
    }

    public GuideHelper setOnce(boolean once) {
        this.once = once;
        return this;
    }

    public GuideHelper addPage(GuideConfig page) {
        pages.add(page);
        return this;
    }

    public void show() {
        if (activity == null || activity.isFinishing() || pages.isEmpty()) {
            return;
        }
        // With no key set, string concatenation gives "guide_shown_null", so every guide without a
        // key shares one flag.
        String shownKey = "guide_shown_" + key;
        if (once && SpUtil.getBoolean(shownKey, false)) {
            return;
        }
        // The flag is written on every show, even when once is false, so a later once-guide with
        // the same key is skipped.
        SpUtil.putBoolean(shownKey, true);
        showPage((ViewGroup) activity.getWindow().getDecorView(), 0);
    }

    private void showPage(ViewGroup root, int index) {
        if (index >= pages.size()) {
            return;
        }
        // Passing root with attachToRoot false gives the page the decor view's layout params
        // without adding it; it is added only after its click listener is in place.
        View page = LayoutInflater.from(activity).inflate(pages.get(index).layoutId, root, false);
        page.setClickable(true);
        page.setOnClickListener(v -> {
            // Each page is removed before the next is added, so one page is on screen at a time;
            // with two pages, taps go index 0, then 1, then 2, which returns and leaves nothing
            // shown.
            root.removeView(page);
            showPage(root, index + 1);
        });
        root.addView(page);
    }
}
