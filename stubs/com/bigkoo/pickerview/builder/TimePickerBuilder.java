// Stand-in for com.bigkoo.pickerview.builder.TimePickerBuilder (Android-PickerView, not served by
// Maven Central). b, c and m are the library's obfuscated names the callers use.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/** Options for a TimePickerView. */
public class TimePickerBuilder {

    public final Context context;
    public final OnTimeSelectListener listener;
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public int layoutRes;
    public CustomListener customListener;
    public boolean[] type = {true, true, true, false, false, false};
    public boolean isDialog;
    public int dividerColor;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /** The layout must hold a ViewGroup with id "timepicker" for the wheels. */
    public TimePickerBuilder setLayoutRes(int res, CustomListener listener) {
        layoutRes = res;
        customListener = listener;
        return this;
    }

    /** Which wheels show: year, month, day, hour, minute, second. */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    /** isDialog: true shows the picker in a dialog, false at the bottom of the activity. */
    public TimePickerBuilder c(boolean isDialog) {
        this.isDialog = isDialog;
        return this;
    }

    /** setDividerColor: the color of the line above the wheels. */
    public TimePickerBuilder m(int color) {
        dividerColor = color;
        return this;
    }

    /** build. */
    public TimePickerView b() {
        return new TimePickerView(this);
    }
}
