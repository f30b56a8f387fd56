package pickerlistener;

import android.view.View;

/**
 * Wires up a picker's own layout (its confirm and cancel buttons) once it is inflated.
 */
public interface OnPickerLayoutListener {

    void customLayout(View view);
}
