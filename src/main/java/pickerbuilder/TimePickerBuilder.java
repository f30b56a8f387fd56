package pickerbuilder;

import android.content.Context;
import android.view.ViewGroup;

import java.util.Calendar;

import pickerlistener.OnPickerLayoutListener;
import pickerlistener.OnTimeSelectListener;
import pickerview.TimePickerView;

/**
 * Sets up a time picker: the time it starts on, the range it allows, which of year, month, day,
 * hour, minute and second it shows, its own layout, and where it appears (over the decor view, or
 * in a dialog). The setters take several names.
 */
public class TimePickerBuilder {

    public final Context context;
    public final OnTimeSelectListener listener;
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public int layoutRes;
    public OnPickerLayoutListener layoutListener;
    public boolean[] type = {true, true, true, false, false, false};
    public boolean dialog;
    public int dividerColor;
    public ViewGroup decorView;
    public boolean cyclic;
    public boolean outSideCancelable = true;
    public boolean centerLabel;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setSelectedDate(Calendar date) {
        return setDate(date);
    }

    public TimePickerBuilder setRangeDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        return setRangeDate(startDate, endDate);
    }

    public TimePickerBuilder setDateRange(Calendar startDate, Calendar endDate) {
        return setRangeDate(startDate, endDate);
    }

    public TimePickerBuilder setLayoutRes(int layoutRes, OnPickerLayoutListener listener) {
        this.layoutRes = layoutRes;
        this.layoutListener = listener;
        return this;
    }

    /**
     * Six flags: year, month, day, hour, minute, second.
     */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setVisibleFields(boolean[] type) {
        return setType(type);
    }

    public TimePickerBuilder setDialog(boolean dialog) {
        this.dialog = dialog;
        return this;
    }

    public TimePickerBuilder isDialog(boolean dialog) {
        return setDialog(dialog);
    }

    public TimePickerBuilder setDialogMode(boolean dialog) {
        return setDialog(dialog);
    }

    public TimePickerBuilder setDividerColor(int color) {
        this.dividerColor = color;
        return this;
    }

    public TimePickerBuilder setDecorView(ViewGroup decorView) {
        this.decorView = decorView;
        return this;
    }

    public TimePickerBuilder setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        this.outSideCancelable = cancelable;
        return this;
    }

    public TimePickerBuilder setCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        return setCenterLabel(centerLabel);
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
