/*
 * Renders a text element of a poster. createView makes a plain TextView, which the base class then
 * sizes and places. bind fills it from the element's attributes, and getText reads back whatever
 * the view shows at that moment.
 */
package com.quarinex.decoration.poster.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.quarinex.decoration.poster.model.ParamsInfo;

/**
 * A text element (type "1"): shows its hint, in its colour and font size (px) when given.
 */
public class PosterTextView extends BasePosterView {

    public TextView textView;

    @Override
    public View createView(Context context) {
        textView = new TextView(context);
        return textView;
    }

    @Override
    public void bind(ParamsInfo info) {
        ParamsInfo.Attr attr = info.getAttr();
        // A missing hint shows as empty text.
        textView.setText(TextUtils.isEmpty(attr.getHint()) ? "" : attr.getHint());
        if (!TextUtils.isEmpty(attr.getColor())) {
            try {
                // An unreadable colour string falls back to black; with no colour given, the
                // TextView keeps its default colour.
                textView.setTextColor(Color.parseColor(attr.getColor()));
            } catch (IllegalArgumentException e) {
                textView.setTextColor(Color.BLACK);
            }
        }
        // Only a positive size is applied; a size that converts to 0 or less keeps the TextView's
        // default size.
        int fontSize = ParamsInfo.Size.toInt(attr.getFontSize());
        if (fontSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        }
    }

    public String getText() {
        return textView.getText().toString();
    }
}
