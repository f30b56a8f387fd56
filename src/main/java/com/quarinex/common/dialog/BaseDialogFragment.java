package com.quarinex.common.dialog;

import android.app.Dialog;
import android.content.res.Resources;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the dialogs the screens show through showFragmentDialog. Each time the dialog starts,
 * adjustDialogLayout sizes its window: by default 80% of the screen width, as high as its content.
 */
public class BaseDialogFragment extends DialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        adjustDialogLayout();
    }

    public void adjustDialogLayout() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        int width = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.8f);
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
