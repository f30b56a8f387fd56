package l3;

import pickerbuilder.TimePickerBuilder;
import pickerview.TimePickerView;

/**
 * The time picker under its short name: s shows it, B hands back the picked time, f dismisses it.
 */
public class c_2 extends TimePickerView {

    public c_2(TimePickerBuilder builder) {
        super(builder);
    }

    public void s() {
        show();
    }

    public void B() {
        returnData();
    }

    public void f() {
        dismiss();
    }
}
