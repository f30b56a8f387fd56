/*
 * Wraps a single EditText in a LinearLayout and drives it through the PasswordView methods. An
 * InputFilter caps the text at PASSWORD_LENGTH, a PasswordType picks the input type, and a
 * visibility flag picks plain or masked display. Every change reaches afterTextChanged, whether
 * typed or made by setPassword or clearPassword. That method forwards the text to the one
 * registered listener and also reports onInputFinish once the text is full. Changes made while no
 * listener is set are dropped.
 */
package com.quarinex.common.view.keyboard;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import password.MaskTransformation;
import password.PasswordType;
import password.PasswordView;

/**
 * 密码输入框：固定位数，输满即回调 onInputFinish，默认以掩码显示
 */
public class GridPasswordView extends LinearLayout implements PasswordView {

    /**
     * The cap for the LengthFilter and also the length that fires onInputFinish, so changing it
     * changes both.
     */
    public static final int PASSWORD_LENGTH = 6;

    private final EditText inputView;
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inputView = new EditText(context);
        // The filter also applies to setText, so setPassword("1234567") stores "123456" and then
        // fires onInputFinish.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setPasswordType(PasswordType.NUMBER);
        // setInputType with a password variation installs the platform's own transformation, so
        // the mask is set after it to be the one that stays.
        setPasswordVisibility(false);
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Nothing is queued, so text that changes before a listener is set is never
                // reported.
                if (listener == null) {
                    return;
                }
                String psw = s.toString();
                listener.onTextChanged(psw);
                // Text can never pass 6 characters, so this fires on reaching 6: typing the sixth
                // digit, or setting a 6-character string, even the same one again.
                if (psw.length() == PASSWORD_LENGTH) {
                    listener.onInputFinish(psw);
                }
            }
        });
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void clearPassword() {
        // Passes through the watcher, so the listener gets onTextChanged("").
        inputView.setText("");
    }

    @Override
    public void setPassword(String password) {
        inputView.setText(password);
    }

    @Override
    public void setPasswordType(PasswordType passwordType) {
        // TEXT, TEXTVISIBLE and TEXTWEB get text keyboards, and every other type, NUMBER included,
        // gets a numeric password keyboard. A null type throws NullPointerException from the
        // switch.
        switch (passwordType) {
            case TEXT:
                inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case TEXTVISIBLE:
                inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                break;
            case TEXTWEB:
                inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
                break;
            default:
                inputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                break;
        }
    }

    @Override
    public void setPasswordVisibility(boolean visibility) {
        // A null transformation shows the raw text; false installs a MaskTransformation built with
        // the dot character.
        inputView.setTransformationMethod(visibility ? null : new MaskTransformation("●"));
    }

    @Override
    public String getPassWord() {
        return inputView.getText().toString();
    }

    @Override
    public void showKeyboard() {
        // Focus comes first so the soft keyboard attaches to this field. SHOW_IMPLICIT is a
        // request the system may decline.
        inputView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }
}
