// Stand-in for com.bigkoo.pickerview.listener.CustomListener (Android-PickerView, not served by
// Maven Central).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    /** Called with the picker's custom layout once it is inflated. */
    void customLayout(View v);
}
