package util;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sets a click listener that drops a click coming right after another one.
 */
public class ViewClickHelper {

    public static void setOnClickListener(View view, final View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
