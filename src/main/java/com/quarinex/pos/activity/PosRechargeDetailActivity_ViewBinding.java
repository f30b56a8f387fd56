/*
 * Uses ButterKnife to wire PosRechargeDetailActivity's views. The constructor looks up the three
 * text views in the given root and gives the submit view a debounced click listener that forwards
 * to target.onClick. unbind reverses all of it. The submit view is also kept in tvSubmitView so
 * its listener can be removed later.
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

public class PosRechargeDetailActivity_ViewBinding implements Unbinder {
    public PosRechargeDetailActivity target;

    public View tvSubmitView;

    @UiThread
    public PosRechargeDetailActivity_ViewBinding(PosRechargeDetailActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's layout must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PosRechargeDetailActivity_ViewBinding(final PosRechargeDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is missing or the view has another type, and
        // the quoted text names the field in that error.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        tvSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitleDesc = Utils.findRequiredViewAsType(source, R.id.tv_title_desc, "field 'tvTitleDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PosRechargeDetailActivity target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvSubmit = null;
        target.tvTitleDesc = null;

        // Removing the listener stops the submit view from holding the activity after unbinding.
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
    }
}
