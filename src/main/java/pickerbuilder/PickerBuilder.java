package pickerbuilder;

import android.content.Context;
import android.view.ViewGroup;

import pickerlistener.OnItemSelectListener;
import pickerlistener.OnPickerLayoutListener;
import pickerview.PickerView;

/**
 * Sets up an options picker: its own layout, the spacing of its rows and where it appears.
 */
public class PickerBuilder {

    public final Context context;
    public final OnItemSelectListener listener;
    public int layoutRes;
    public OnPickerLayoutListener layoutListener;
    public float lineSpacing;
    public ViewGroup decorView;

    public PickerBuilder(Context context, OnItemSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public PickerBuilder setLayoutRes(int layoutRes, OnPickerLayoutListener listener) {
        this.layoutRes = layoutRes;
        this.layoutListener = listener;
        return this;
    }

    public PickerBuilder setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
        return this;
    }

    public PickerBuilder setDecorView(ViewGroup decorView) {
        this.decorView = decorView;
        return this;
    }

    public PickerView build() {
        return new PickerView(this);
    }
}
