/*
 * Binds the activity's title bar, recycler view and confirm button by resource id into its public
 * fields, and clears them again on unbind. Each lookup fails at bind time if its view is missing
 * or of the wrong type.
 */
package com.quarinex.pos.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.pos.R;

import butterknife.internal.Utils;

public class PosNormalReturnChoiceSingleBatchActivity_ViewBinding implements Unbinder {
    public PosNormalReturnChoiceSingleBatchActivity target;

    @UiThread
    public PosNormalReturnChoiceSingleBatchActivity_ViewBinding(PosNormalReturnChoiceSingleBatchActivity target) {
        // Searches from the window's decor view as the root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PosNormalReturnChoiceSingleBatchActivity_ViewBinding(PosNormalReturnChoiceSingleBatchActivity target, View source) {
        this.target = target;

        target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarLayout'", TitleBarLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.comfirm = Utils.findRequiredViewAsType(source, R.id.comfirm, "field 'comfirm'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PosNormalReturnChoiceSingleBatchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw the exception above instead of
        // silently doing nothing.
        this.target = null;

        target.titleBarLayout = null;
        target.recyclerView = null;
        target.comfirm = null;
    }
}
