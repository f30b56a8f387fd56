package app.dialog;

import androidx.fragment.app.FragmentManager;

import com.quarinex.home.tools.PickBaseDialog;

public class PickDialogManager {

    /**
     * Single static slot holding the most recently shown dialog, shared by every caller in the
     * process.
     */
    public static PickBaseDialog[] dialogs = new PickBaseDialog[1];

    // Dismisses the dialog shown before, if still visible, and shows the new one
    public synchronized static void show2(PickBaseDialog dialog, FragmentManager manager,
            String tag) {
        // Only a dialog still attached and visible is dismissed; a null or already closed one is
        // simply replaced.
        if (dialogs.length == 1 && dialogs[0] != null && dialogs[0].isAdded() && dialogs[0]
                .isVisible()) {
            dialogs[0].dismiss();
        }
        // The slot is overwritten before show, so it points at the new dialog even if show throws.
        dialogs[0] = dialog;
        dialogs[0].show(manager, tag);
    }
}
