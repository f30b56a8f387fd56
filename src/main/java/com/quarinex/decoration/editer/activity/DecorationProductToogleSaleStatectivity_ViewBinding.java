/*
 * Binds the sale-state screen's confirm button to its field and routes its clicks, through
 * ButterKnife's debouncing listener, to selectFinish. It has no parent binding, so it keeps its
 * own reference to the view in order to remove the listener on unbind.
 */
package com.quarinex.decoration.editer.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.decoration.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class DecorationProductToogleSaleStatectivity_ViewBinding implements Unbinder {

    public DecorationProductToogleSaleStatectivity target;
    public View confirmView;

    @UiThread
    public DecorationProductToogleSaleStatectivity_ViewBinding(DecorationProductToogleSaleStatectivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DecorationProductToogleSaleStatectivity_ViewBinding(DecorationProductToogleSaleStatectivity target, View source) {
        this.target = target;
        View view;

        view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'selectFinish'");
        target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
        // Kept apart from target.confirm because unbind nulls that field before detaching the
        // listener.
        confirmView = view;
        // DebouncingOnClickListener drops clicks that come right after one it has just handled,
        // which limits repeated calls to selectFinish.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectFinish();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DecorationProductToogleSaleStatectivity target = this.target;
        // Throws on a second unbind, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.confirm = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
    }

}
