// Stand-in for com.bigkoo.pickerview.listener.OnOptionsSelectListener (Android-PickerView, not
// served by Maven Central).
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Receives the picked rows of an options picker (the second and third are 0 for a single list).
 */
public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
