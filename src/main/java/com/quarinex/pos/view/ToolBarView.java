/*
 * Builds five equal-width buttons in code, left to right as tvOne to tvFive. Callers style each
 * through initItem and attach click listeners through the per-button setters.
 */
package com.quarinex.pos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;


/**
 * The bottom bar of the POS sale and return screens: five buttons, each an icon over a label.
 */
public class ToolBarView extends LinearLayout {

    public TextView tvOne;
    public TextView tvTwo;
    public TextView tvThree;
    public TextView tvFour;
    public TextView tvFive;

    public ToolBarView(Context context) {
        this(context, null);
    }

    public ToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Creation order fixes the on-screen order from left to right.
        tvOne = addItem();
        tvTwo = addItem();
        tvThree = addItem();
        tvFour = addItem();
        tvFive = addItem();
    }

    private TextView addItem() {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 gives each of the five items an equal fifth of the bar's width.
        addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return tv;
    }

    /**
     * drawable and color are resource ids; the icon is placed above the text, and any earlier icon
     * is replaced.
     */
    public void initItem(int drawable, TextView tv, int color, String text) {
        tv.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), drawable), null, null);
        tv.setTextColor(ContextCompat.getColor(getContext(), color));
        tv.setText(text);
    }

    public TextView getTvOne() {
        return tvOne;
    }

    public TextView getTvTwo() {
        return tvTwo;
    }

    public TextView getTvThree() {
        return tvThree;
    }

    public TextView getTvFour() {
        return tvFour;
    }

    public TextView getTvFive() {
        return tvFive;
    }

    public void setOneClickListener(View.OnClickListener l) {
        tvOne.setOnClickListener(l);
    }

    public void setTwoClickListener(View.OnClickListener l) {
        tvTwo.setOnClickListener(l);
    }

    public void setThreeClickListener(View.OnClickListener l) {
        tvThree.setOnClickListener(l);
    }

    /**
     * Hooks up the fourth button, like the other setters.
     */
    public void setFourCarClickListener(View.OnClickListener l) {
        tvFour.setOnClickListener(l);
    }

    public void setFiveClickListener(View.OnClickListener l) {
        tvFive.setOnClickListener(l);
    }
}
