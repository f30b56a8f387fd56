package h3;

import android.content.Context;
import android.view.ViewGroup;

import java.util.Calendar;

import l3.c_2;
import pickerbuilder.TimePickerBuilder;
import pickerlistener.OnPickerLayoutListener;
import pickerlistener.OnTimeSelectListener;

/**
 * The time picker builder under its short name: k sets the time, v the range, q the layout, H the
 * shown fields, c dialog mode, e cyclic, m the divider colour, l the decor view, b builds.
 */
public class b_2 extends TimePickerBuilder {

    public b_2(Context context, OnTimeSelectListener listener) {
        super(context, listener);
    }

    public b_2 k(Calendar date) {
        setDate(date);
        return this;
    }

    public b_2 v(Calendar startDate, Calendar endDate) {
        setRangeDate(startDate, endDate);
        return this;
    }

    public b_2 q(int layoutRes, OnPickerLayoutListener listener) {
        setLayoutRes(layoutRes, listener);
        return this;
    }

    public b_2 H(boolean[] type) {
        setType(type);
        return this;
    }

    public b_2 c(boolean dialog) {
        setDialog(dialog);
        return this;
    }

    public b_2 e(boolean cyclic) {
        setCyclic(cyclic);
        return this;
    }

    public b_2 m(int color) {
        setDividerColor(color);
        return this;
    }

    public b_2 l(ViewGroup decorView) {
        setDecorView(decorView);
        return this;
    }

    public c_2 b() {
        return new c_2(this);
    }
}
