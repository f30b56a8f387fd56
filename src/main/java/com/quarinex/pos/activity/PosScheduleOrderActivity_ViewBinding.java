/*
 * Binds the submit view of PosScheduleOrderActivity to its onClick through a debounced listener,
 * and keeps that view so unbind can detach it. Only the listener is set; no field on the activity
 * is assigned.
 */
package com.quarinex.pos.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.pos.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class PosScheduleOrderActivity_ViewBinding implements Unbinder {
    public PosScheduleOrderActivity target;

    public View submitView;

    @UiThread
    public PosScheduleOrderActivity_ViewBinding(PosScheduleOrderActivity target) {
        // Looks the submit view up from the window decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PosScheduleOrderActivity_ViewBinding(final PosScheduleOrderActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PosScheduleOrderActivity target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Detaching the listener stops the view from keeping a reference to the activity.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
