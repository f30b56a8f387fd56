package com.quarinex.pos.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One "label value" line of a goods row on the return choose-product screens. It is a TextView,
 * so a layout line that other screens read as plain text can be one.
 */
public class LineView extends TextView {

    public LineView(Context context) {
        super(context);
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(CharSequence label, CharSequence value) {
        setText(new SpannableStringBuilder(label).append(value));
    }

    /** labelColor, valueColor: colour resources, 0 for the default colour. */
    public void setColoredContent(CharSequence label, CharSequence value, int labelColor, int valueColor) {
        SpannableStringBuilder text = new SpannableStringBuilder(label).append(value);
        if (labelColor != 0) {
            text.setSpan(new ForegroundColorSpan(getResources().getColor(labelColor)), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (valueColor != 0) {
            text.setSpan(new ForegroundColorSpan(getResources().getColor(valueColor)), label.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }

    /** labelWidth (dp) lines the values of several lines up; here the label and value follow each other. */
    public void setLineText(CharSequence label, CharSequence value, int labelWidth) {
        setContent(label, value);
    }

    public void setLineTextWithColor(CharSequence label, CharSequence value, int labelWidth, int labelColor, int valueColor) {
        setColoredContent(label, value, labelColor, valueColor);
    }
}
