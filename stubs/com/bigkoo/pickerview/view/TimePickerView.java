// Stand-in for com.bigkoo.pickerview.view.TimePickerView (Android-PickerView, not served by Maven
// Central).
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

/**
 * A time picker: the builder's own layout (or a confirm button) above a date picker and, when
 * hours or minutes are shown, a time picker. It appears at the bottom of the decor view (or in a
 * dialog); returnData hands the picked time, within the builder's range and with zero seconds, to
 * the builder's listener.
 */
public class TimePickerView extends BasePickerView {

    public final TimePickerBuilder builder;
    public DatePicker datePicker;
    public TimePicker timePicker;
    public Dialog dialog;

    public TimePickerView(TimePickerBuilder builder) {
        super(builder.context, builder.decorView, builder.layoutRes, builder.customListener, builder.outSideCancelable);
        this.builder = builder;

        // With no custom layout, only a confirm text is added, while the library's default layout
        // also has a cancel button and a title.
        if (builder.layoutRes == 0) {
            TextView confirm = new TextView(builder.context);
            confirm.setText("确定");
            confirm.setGravity(Gravity.END);
            confirm.setPadding(40, 30, 40, 30);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnData();
                    dismiss();
                }
            });
            dialogContainerLayout.addView(confirm);
        }

        Calendar start = builder.date != null ? builder.date : Calendar.getInstance();
        boolean[] type = builder.type;
        // Any of year, month or day shows the whole platform DatePicker, unlike the library's
        // wheels, which show only the chosen fields; the seconds flag is never read.
        if (type[0] || type[1] || type[2]) {
            datePicker = new DatePicker(builder.context);
            datePicker.init(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH), null);
            if (builder.startDate != null) {
                datePicker.setMinDate(builder.startDate.getTimeInMillis());
            }
            if (builder.endDate != null) {
                datePicker.setMaxDate(builder.endDate.getTimeInMillis());
            }
            dialogContainerLayout.addView(datePicker);
        }
        if (type[3] || type[4]) {
            timePicker = new TimePicker(builder.context);
            timePicker.setIs24HourView(true);
            timePicker.setHour(start.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(start.get(Calendar.MINUTE));
            dialogContainerLayout.addView(timePicker);
        }
        if (builder.dialog) {
            dialog = new Dialog(builder.context);
            dialog.setCancelable(builder.outSideCancelable);
        }
    }

    public ViewGroup getDialogContainerLayout() {
        return dialogContainerLayout;
    }

    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : super.isShowing();
    }

    @Override
    public void show() {
        if (dialog != null) {
            if (rootView.getParent() == null) {
                dialog.setContentView(rootView);
            }
            dialog.show();
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            return;
        }
        super.dismiss();
    }

    /**
     * The picked time: the pickers' fields over the starting time, seconds zeroed, kept within
     * the range.
     */
    public Calendar getSelected() {
        Calendar selected = Calendar.getInstance();
        if (builder.date != null) {
            selected.setTimeInMillis(builder.date.getTimeInMillis());
        }
        if (datePicker != null) {
            selected.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
        if (timePicker != null) {
            selected.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            selected.set(Calendar.MINUTE, timePicker.getMinute());
        }
        // Seconds are always zero, even where the library would return the value of its seconds
        // wheel.
        selected.set(Calendar.SECOND, 0);
        selected.set(Calendar.MILLISECOND, 0);
        if (builder.startDate != null && selected.before(builder.startDate)) {
            selected.setTimeInMillis(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null && selected.after(builder.endDate)) {
            selected.setTimeInMillis(builder.endDate.getTimeInMillis());
        }
        return selected;
    }

    public void returnData() {
        if (builder.listener != null) {
            builder.listener.onTimeSelect(getSelected().getTime(), rootView);
        }
    }
}
