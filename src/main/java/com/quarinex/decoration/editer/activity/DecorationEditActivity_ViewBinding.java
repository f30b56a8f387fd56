/*
 * Connects DecorationEditActivity's fields to the views of its layout and sends tv_save clicks to
 * onSaveClicked. unbind reverses this, and the fields are null after it.
 */
package com.quarinex.decoration.editer.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;

import app.state.StateLayout2;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the module editor's title bar, state layout, list and save button; the editors' own
 * bindings extend this one.
 */
public class DecorationEditActivity_ViewBinding implements Unbinder {
    public DecorationEditActivity target;

    public View tvSaveView;

    @UiThread
    public DecorationEditActivity_ViewBinding(DecorationEditActivity target) {
        // Looks views up from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DecorationEditActivity_ViewBinding(DecorationEditActivity target, View source) {
        this.target = target;

        target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.titleBarLayout, "field 'titleBarLayout'", TitleBarLayout.class);
        target.stStateLayout = Utils.findRequiredViewAsType(source, R.id.stStateLayout, "field 'stStateLayout'", StateLayout2.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
        // Kept in a field so unbind can detach its click listener.
        tvSaveView = Utils.findRequiredView(source, R.id.tv_save, "method 'onSaveClicked'");
        // ButterKnife's DebouncingOnClickListener drops a click that arrives right after another,
        // which stops a fast double tap from saving twice.
        tvSaveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSaveClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DecorationEditActivity target = this.target;
        // A second unbind throws, because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBarLayout = null;
        target.stStateLayout = null;
        target.rvContent = null;

        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
    }
}
