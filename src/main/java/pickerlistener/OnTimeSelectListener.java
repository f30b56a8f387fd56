package pickerlistener;

import android.view.View;

import java.util.Date;

/**
 * Receives the time a time picker hands back, with the picker's view.
 */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View view);
}
