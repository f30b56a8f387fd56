// Stand-in for com.bigkoo.pickerview.view.OptionsPickerView (Android-PickerView, not served by
// Maven Central).
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.lang.reflect.Method;
import java.util.List;

/**
 * An options picker: the builder's layout above one wheel of rows, shown at the bottom of the
 * decor view. A row is named by its getPickerViewText() (else its toString()); returnData
 * hands the picked row to the builder's listener.
 */
public class OptionsPickerView<T> extends BasePickerView {

    public final OptionsPickerBuilder builder;
    public final NumberPicker wheel;
    public List<T> items;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        super(builder.context, builder.decorView, builder.layoutRes, builder.customListener, true);
        this.builder = builder;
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

    public void returnData() {
        if (builder.listener != null && items != null && !items.isEmpty()) {
            builder.listener.onOptionsSelect(wheel.getValue(), 0, 0, rootView);
        }
    }
}
