package pickerlistener;

import android.view.View;

/**
 * Receives the picked rows of an options picker (the second and third are 0 for a single list).
 */
public interface OnItemSelectListener {

    void onSelect(int options1, int option2, int options3, View v);
}
