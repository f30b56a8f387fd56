package com.quarinex.decoration.marketing.view;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import app.event.EventBusHelper;
import decoration.model.CouponClearEvent;

/**
 * The purchase limit section of the presale screens: a switch and the most one user may buy.
 * Turning the switch tells the screen (a CouponClearEvent of type 4 carrying the switch).
 */
public class BuyLimitView extends SwitchSectionView {

    public final EditText num;

    public BuyLimitView(Context context, AttributeSet attrs) {
        super(context, attrs, "限购");
        num = new EditText(context);
        num.setInputType(InputType.TYPE_CLASS_NUMBER);
        num.setHint("每人最多购买数量");
        addView(num);
        toggle.setOnCheckedChangeListener((button, checked) -> {
            CouponClearEvent event = new CouponClearEvent();
            event.setType(4);
            event.setToggle(checked);
            EventBusHelper.post(event);
        });
    }

    /** The limit as typed; "0" when nothing is typed. */
    public String getNum() {
        String text = num.getText().toString().trim();
        return TextUtils.isEmpty(text) ? "0" : text;
    }

    public void setNum(String value) {
        num.setText(value);
    }
}
