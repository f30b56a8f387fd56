/*
 * Binds the preview activity's title bar and RecyclerView from a source view into its public
 * fields, and nulls them again on unbind. The one-argument constructor uses the window's decor
 * view as the source.
 */
package com.quarinex.decoration.theme.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;

import butterknife.internal.Utils;

/**
 * Binds the preview's title bar and module list; unbind clears them.
 */
public class DecorationCmsPreviewActivity_ViewBinding implements Unbinder {
    public DecorationCmsPreviewActivity target;

    @UiThread
    public DecorationCmsPreviewActivity_ViewBinding(DecorationCmsPreviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DecorationCmsPreviewActivity_ViewBinding(DecorationCmsPreviewActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or of another type; the quoted field
        // name appears in that error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarLayout.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DecorationCmsPreviewActivity target = this.target;
        if (target == null) {
            // A second unbind throws, since the first one cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.titleBar = null;
        target.rvContent = null;
    }
}
