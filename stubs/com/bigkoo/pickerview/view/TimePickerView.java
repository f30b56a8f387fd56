// Stand-in for com.bigkoo.pickerview.view.TimePickerView (Android-PickerView, not served by Maven
// Central). s, B and f are the library's obfuscated names the callers use.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;
import java.util.Date;

/**
 * Date/time wheels (NumberPickers) inside the builder's layout. returnData hands the chosen time
 * to the select listener; the picker shows in a dialog or over the bottom of the activity.
 */
public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder options;
    private final View root;
    private final FrameLayout overlay;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private Dialog dialog;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        Context context = options.context;
        root = LayoutInflater.from(context).inflate(options.layoutRes, null);
        int id = context.getResources().getIdentifier("timepicker", "id", context.getPackageName());
        ViewGroup holder = id == 0 ? null : root.findViewById(id);
        if (holder == null) {
            holder = (ViewGroup) root;
        }
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        View divider = new View(context);
        divider.setBackgroundColor(options.dividerColor);
        holder.addView(divider, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        holder.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setMinValue(min(i));
            wheel.setMaxValue(max(i));
            wheel.setValue(Math.max(min(i), Math.min(max(i), value(date, i))));
            wheel.setVisibility(i < options.type.length && options.type[i] ? View.VISIBLE : View.GONE);
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            wheels[i] = wheel;
        }
        if (options.customListener != null) {
            options.customListener.customLayout(root);
        }
        overlay = new FrameLayout(context);
        overlay.setBackgroundColor(Color.argb(0x60, 0, 0, 0));
        overlay.setOnClickListener(v -> f());
        root.setClickable(true);
    }

    private int min(int i) {
        if (i == 0) {
            return options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
        }
        return i == 2 ? 1 : 0;
    }

    private int max(int i) {
        switch (i) {
            case 0: return options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
            case 1: return 11;
            case 2: return 31;
            case 3: return 23;
            default: return 59;
        }
    }

    private static int value(Calendar date, int i) {
        return date.get(FIELDS[i]);
    }

    /** show. */
    public void s() {
        if (options.isDialog) {
            dialog = new Dialog(options.context);
            dialog.setContentView(root);
            dialog.show();
            return;
        }
        if (overlay.getParent() != null) {
            return;
        }
        ViewGroup content = ((Activity) options.context).findViewById(android.R.id.content);
        if (root.getParent() == null) {
            overlay.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        content.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** returnData: hands the chosen time to the select listener. */
    public void B() {
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        chosen.set(wheels[0].getValue(), wheels[1].getValue(), 1, wheels[3].getValue(),
                wheels[4].getValue(), wheels[5].getValue());
        chosen.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getValue(), chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
        Date date = chosen.getTime();
        if (options.listener != null) {
            options.listener.onTimeSelect(date, null);
        }
    }

    /** dismiss. */
    public void f() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }
}
