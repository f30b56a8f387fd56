package keyboard;

import android.view.View;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;

/**
 * Switches a chat screen's bottom area between the soft keyboard and its panels (emoji, plus),
 * each panel opened by its own button.
 */
public class PanelSwitchHelper {

    public interface PanelVisibilityListener {
        void onPanelVisibilityChanged(boolean visible);
    }

    /**
     * A panel and the button that opens it.
     */
    public static class ViewPair extends KPSwitchConflictUtil.SubPanelAndTrigger {
        public ViewPair(View panel, View trigger) {
            super(panel, trigger);
        }
    }

    public static void bind(View panelRoot, View focusView, final PanelVisibilityListener listener, ViewPair... pairs) {
        KPSwitchConflictUtil.attach(panelRoot, focusView, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(View v, boolean switchToPanel) {
                if (listener != null) {
                    listener.onPanelVisibilityChanged(switchToPanel);
                }
            }
        }, pairs);
    }

    public static void showPanel(View panelRoot) {
        KPSwitchConflictUtil.showPanel(panelRoot);
    }

    public static void hidePanel(View panelRoot) {
        KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
    }
}
