/*
 * Adds nothing to EditText; each constructor passes its arguments straight to the matching
 * EditText constructor, so the view behaves and is styled like a plain EditText.
 */
package com.quarinex.component.view.font;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An input in the app's font (the system font here).
 */
public class TypeFaceEditText extends EditText {

    public TypeFaceEditText(Context context) {
        super(context);
    }

    public TypeFaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypeFaceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
