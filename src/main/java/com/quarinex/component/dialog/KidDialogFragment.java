package com.quarinex.component.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialog fragments (the loading dialogs and the IM dialogs).
 */
public class KidDialogFragment extends DialogFragment {
}
