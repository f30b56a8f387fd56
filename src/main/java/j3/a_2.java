package j3;

import android.view.View;

import pickerlistener.OnPickerLayoutListener;

/**
 * The picker layout listener under its short name: the inflated layout reaches a.
 */
public interface a_2 extends OnPickerLayoutListener {

    void a(View view);

    @Override
    default void customLayout(View view) {
        a(view);
    }
}
