/*
 * Wires the activity's views by hand. The constructor looks up need_pay1 into the activity's field
 * and routes taps on tv_ensure to the activity's onClick. unbind clears both, and it may run only
 * once: a second call throws because target is already null.
 */
package com.quarinex.pos.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinex.pos.R;

public class PosProductReturnCashierActivity_ViewBinding implements Unbinder {
    public PosProductReturnCashierActivity target;

    public View ensureView;

    @UiThread
    public PosProductReturnCashierActivity_ViewBinding(PosProductReturnCashierActivity target) {
        // Uses the window's decor view as the root for the view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PosProductReturnCashierActivity_ViewBinding(final PosProductReturnCashierActivity target, View source) {
        this.target = target;

        target.needPay1 = Utils.findRequiredViewAsType(source, R.id.need_pay1, "field 'needPay1'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_ensure, "method 'onClick'");
        ensureView = view;
        // The debouncing listener ignores further taps that come in quick succession, so a fast
        // double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p1) {
                target.onClick(p1);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        PosProductReturnCashierActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.needPay1 = null;

        ensureView.setOnClickListener(null);
        ensureView = null;
    }
}
