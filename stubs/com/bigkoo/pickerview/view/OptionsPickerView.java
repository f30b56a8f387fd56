// Stand-in for com.bigkoo.pickerview.view.OptionsPickerView (Android-PickerView, not served by
// Maven Central).
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.lang.reflect.Method;
import java.util.List;

/**
 * An options picker: the builder's layout above one wheel of rows, shown at the bottom of the
 * decor view. A row is named by its getPickerViewText() (else its toString()); returnData
 * hands the picked row to the builder's listener.
 */
public class OptionsPickerView<T> {

    public final OptionsPickerBuilder builder;
    public final FrameLayout rootView;
    public final LinearLayout dialogContainerLayout;
    public final NumberPicker wheel;
    public List<T> items;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        rootView = new FrameLayout(builder.context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setClickable(true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialogContainerLayout = new LinearLayout(builder.context);
        dialogContainerLayout.setOrientation(LinearLayout.VERTICAL);
        dialogContainerLayout.setBackgroundColor(Color.WHITE);
        dialogContainerLayout.setClickable(true);
        rootView.addView(dialogContainerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (builder.layoutRes != 0) {
            View custom = LayoutInflater.from(builder.context).inflate(builder.layoutRes, dialogContainerLayout, false);
            dialogContainerLayout.addView(custom);
            if (builder.customListener != null) {
                builder.customListener.customLayout(custom);
            }
        }
        wheel = new NumberPicker(builder.context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        dialogContainerLayout.addView(wheel);
    }

    public void setPicker(List<T> items) {
        this.items = items;
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = text(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, names.length - 1));
        wheel.setDisplayedValues(names);
        wheel.setValue(0);
    }

    /** Picks a row, as turning the wheel to it would. */
    public void setSelectOptions(int option) {
        wheel.setValue(option);
    }

    private static String text(Object item) {
        try {
            Method method = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(method.invoke(item));
        } catch (Exception e) {
            return String.valueOf(item);
        }
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void show() {
        if (rootView.getParent() != null) {
            return;
        }
        ViewGroup parent = builder.decorView;
        if (parent == null && builder.context instanceof Activity) {
            parent = ((Activity) builder.context).findViewById(android.R.id.content);
        }
        if (parent != null) {
            parent.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    public void returnData() {
        if (builder.listener != null && items != null && !items.isEmpty()) {
            builder.listener.onOptionsSelect(wheel.getValue(), 0, 0, rootView);
        }
    }
}
