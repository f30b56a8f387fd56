// Stand-in for com.bigkoo.pickerview.view.BasePickerView (Android-PickerView, not served by Maven
// Central).
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.CustomListener;

/**
 * What the pickers share: a dimmed root over the decor view (a tap on it dismisses the picker
 * when outSideCancelable), holding at its bottom the container of the builder's own layout and
 * the wheels.
 */
public abstract class BasePickerView {

    public final FrameLayout rootView;
    public final LinearLayout dialogContainerLayout;
    private final Context context;
    private final ViewGroup decorView;

    protected BasePickerView(Context context, ViewGroup decorView, int layoutRes, CustomListener customListener,
                             final boolean outSideCancelable) {
        this.context = context;
        this.decorView = decorView;
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setClickable(true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (outSideCancelable) {
                    dismiss();
                }
            }
        });
        dialogContainerLayout = new LinearLayout(context);
        dialogContainerLayout.setOrientation(LinearLayout.VERTICAL);
        dialogContainerLayout.setBackgroundColor(Color.WHITE);
        dialogContainerLayout.setClickable(true);
        rootView.addView(dialogContainerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, dialogContainerLayout, false);
            dialogContainerLayout.addView(custom);
            if (customListener != null) {
                customListener.customLayout(custom);
            }
        }
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    /**
     * Attaches the root at once with no slide-in animation, unlike Android-PickerView, which
     * animates the picker in from the bottom.
     */
    public void show() {
        if (rootView.getParent() != null) {
            return;
        }
        ViewGroup parent = decorView;
        if (parent == null && context instanceof Activity) {
            parent = ((Activity) context).findViewById(android.R.id.content);
        }
        if (parent != null) {
            parent.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Removes the root immediately, unlike Android-PickerView, which plays a slide-out animation
     * first and only then removes the view.
     */
    public void dismiss() {
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
