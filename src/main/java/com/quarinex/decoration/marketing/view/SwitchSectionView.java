package com.quarinex.decoration.marketing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A setting section of the promotion screens: a title with an on/off switch and the rules text
 * under it. The sections below add their own inputs.
 */
public class SwitchSectionView extends LinearLayout {

    public final CheckBox toggle;
    public final TextView rules;

    public SwitchSectionView(Context context, AttributeSet attrs, String title) {
        super(context, attrs);
        setOrientation(VERTICAL);
        toggle = new CheckBox(context);
        toggle.setText(title);
        addView(toggle);
        rules = new TextView(context);
        addView(rules);
    }

    public boolean isOpen() {
        return toggle.isChecked();
    }

    public void setOpen(boolean open) {
        toggle.setChecked(open);
    }

    public void setRules(String text) {
        rules.setText(text);
    }

    /**
     * A section that may not be changed keeps its switch as it is.
     */
    public void setEditable(boolean editable) {
        toggle.setEnabled(editable);
    }

    /** Names some screens give setEditable. */
    public void setChangeable(boolean changeable) {
        setEditable(changeable);
    }

    public void setEditMode(boolean editMode) {
        setEditable(editMode);
    }
}
