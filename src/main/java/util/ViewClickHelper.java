package util;

import android.view.View;

import binding.ViewClickListener;

/**
 * Sets a click listener that drops a click coming right after another one.
 */
public class ViewClickHelper {

    public static void setOnClickListener(View view, final View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
