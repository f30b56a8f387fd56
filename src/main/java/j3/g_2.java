package j3;

import android.view.View;

import java.util.Date;

import pickerlistener.OnTimeSelectListener;

/**
 * The time picker's listener under its short name: the picked time reaches a.
 */
public interface g_2 extends OnTimeSelectListener {

    void a(Date date, View view);

    @Override
    default void onTimeSelect(Date date, View view) {
        a(date, view);
    }
}
