/*
 * Finds the confirm button, stores it on the activity and forwards its clicks to the activity's
 * abstract onClick, so each subclass decides what confirm does. unbind detaches the listener and
 * clears the references.
 */
package com.quarinex.pos.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.pos.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Injects the confirm button and routes its clicks to onClick.
 */
public class PosChoiceListActivity_ViewBinding implements Unbinder {
    public PosChoiceListActivity target;

    public View tvEnsureView;

    @UiThread
    public PosChoiceListActivity_ViewBinding(PosChoiceListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PosChoiceListActivity_ViewBinding(final PosChoiceListActivity target, View source) {
        this.target = target;

        // A missing view or one of the wrong type throws, naming the field and the onClick method
        // in the message.
        View view = Utils.findRequiredView(source, R.id.tv_ensure, "field 'tvEnsure' and method 'onClick'");
        target.tvEnsure = Utils.castView(view, R.id.tv_ensure, "field 'tvEnsure'", TextView.class);
        // Kept so unbind can remove the listener, which holds the activity, from the view.
        tvEnsureView = view;
        // The debouncing listener drops a click that follows another too quickly, so one confirm
        // tap is not handled twice.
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
        PosChoiceListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvEnsure = null;

        tvEnsureView.setOnClickListener(null);
        tvEnsureView = null;
    }
}
