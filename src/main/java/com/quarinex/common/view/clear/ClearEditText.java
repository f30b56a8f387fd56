/*
 * Keeps the end drawable from inflation and shows or hides it by swapping it in and out of the
 * compound drawables, driven by text and focus changes. A touch released inside the icon's
 * horizontal band clears the text, which then hides the icon through the watcher.
 */
package com.quarinex.common.view.clear;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An input with a clear icon at its end (the drawableEnd/Right given in the layout), shown while
 * it holds text and focus; a tap on the icon empties it.
 */
public class ClearEditText extends EditText implements TextWatcher {

    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 is the right-hand drawable. It is captured once, so the toggle keeps using this
        // one even if another is set later.
        clearDrawable = getCompoundDrawables()[2];
        setClearIconVisible(false);
        addTextChangedListener(this);
        setOnFocusChangeListener((v, hasFocus) -> setClearIconVisible(hasFocus && length() > 0));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The icon's band lies between the total right padding, which includes the drawable, and
        // the plain right padding. A release there counts only while the icon is shown.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()
                && event.getX() < getWidth() - getPaddingRight()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }

    public void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Uses the new text's length, so the first typed character shows the icon and deleting the
        // last one hides it, but only while focused.
        setClearIconVisible(hasFocus() && s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
