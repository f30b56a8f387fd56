/*
 * Binds the plain SpecsActivity's view fields to their views by id and clears them on unbind. It
 * binds the same ids as the advance-sale binding, apart from the tips layout, which is not bound
 * here. Every lookup fails at once when a view is missing or has the wrong type. Unbind may run
 * only once.
 */
package com.quarinex.decoration.marketing.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;

public class SpecsActivity_ViewBinding implements Unbinder {
    public SpecsActivity target;

    @UiThread
    public SpecsActivity_ViewBinding(SpecsActivity target) {
        // Uses the window's decor view as the search root, so the layout must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SpecsActivity_ViewBinding(SpecsActivity target, View source) {
        this.target = target;

        // Each field name is passed along so the error for a missing view names that field.
        target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarLayout'", TitleBarLayout.class);
        target.initLayout = Utils.findRequiredViewAsType(source, R.id.init_layout, "field 'initLayout'", RelativeLayout.class);
        target.tvChoice = Utils.findRequiredViewAsType(source, R.id.choice, "field 'tvChoice'", TextView.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvReset = Utils.findRequiredViewAsType(source, R.id.reset, "field 'tvReset'", TextView.class);
        target.tvCommit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'tvCommit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SpecsActivity target = this.target;
        // Throws on a repeated unbind, since target is nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the same seven fields the constructor set.
        target.titleBarLayout = null;
        target.initLayout = null;
        target.tvChoice = null;
        target.contentLayout = null;
        target.recyclerView = null;
        target.tvReset = null;
        target.tvCommit = null;
    }
}
