package keyboard;

import android.view.View;

/**
 * The bottom panel of a chat screen (emoji, more actions) that takes the keyboard's place: each
 * trigger button shows its sub-panel (hiding the keyboard and the other sub-panels); tapping it
 * again, or the input field, brings the keyboard back.
 */
public class PanelHelper {

    public interface PanelListener {
        void onSwitch(boolean panelVisible);
    }

    /** A sub-panel and the button that opens it. */
    public static class ViewPair {
        public final View panel;
        public final View trigger;

        public ViewPair(View panel, View trigger) {
            this.panel = panel;
            this.trigger = trigger;
        }
    }

    public static void bind(final View panelRoot, final View focusView, final PanelListener listener, final ViewPair... pairs) {
        for (final ViewPair pair : pairs) {
            if (pair.trigger == null) {
                continue;
            }
            pair.trigger.setOnClickListener(v -> {
                boolean showing = panelRoot.getVisibility() == View.VISIBLE && pair.panel.getVisibility() == View.VISIBLE;
                if (showing) {
                    hide(panelRoot);
                    KeyboardHelper.showKeyboard(focusView);
                } else {
                    for (ViewPair other : pairs) {
                        if (other.panel != null) {
                            other.panel.setVisibility(other == pair ? View.VISIBLE : View.GONE);
                        }
                    }
                    KeyboardHelper.hideKeyboard(focusView);
                    show(panelRoot);
                }
                if (listener != null) {
                    listener.onSwitch(!showing);
                }
            });
        }
        if (focusView != null) {
            focusView.setOnClickListener(v -> {
                if (panelRoot.getVisibility() == View.VISIBLE) {
                    hide(panelRoot);
                    if (listener != null) {
                        listener.onSwitch(false);
                    }
                }
                KeyboardHelper.showKeyboard(focusView);
            });
        }
    }

    public static void show(View panelRoot) {
        if (panelRoot != null) {
            panelRoot.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View panelRoot) {
        if (panelRoot != null) {
            panelRoot.setVisibility(View.GONE);
        }
    }

    /** Hides the panel and the keyboard of whatever has the focus in its window. */
    public static void hidePanelAndKeyboard(View panelRoot) {
        hide(panelRoot);
        if (panelRoot != null && panelRoot.getRootView() != null) {
            View focused = panelRoot.getRootView().findFocus();
            KeyboardHelper.hideKeyboard(focused != null ? focused : panelRoot);
        }
    }
}
