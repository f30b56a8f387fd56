/*
 * Connects the activity's title bar, recycler view and confirm button fields to their views in the
 * layout, and sets them back to null on unbind under Butter Knife's Unbinder contract.
 */
package com.quarinex.pos.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.pos.R;

public class PosNormalReturnChoiceProductActivity_ViewBinding implements Unbinder {
    public PosNormalReturnChoiceProductActivity target;

    @UiThread
    public PosNormalReturnChoiceProductActivity_ViewBinding(PosNormalReturnChoiceProductActivity target) {
        // Uses the window's decor view as the root to search for views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PosNormalReturnChoiceProductActivity_ViewBinding(PosNormalReturnChoiceProductActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the message names
        // the field.
        target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarLayout'", TitleBarLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.comfirm = Utils.findRequiredViewAsType(source, R.id.comfirm, "field 'comfirm'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PosNormalReturnChoiceProductActivity target = this.target;
        // A second unbind throws. target is cleared before the fields, so later calls see null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBarLayout = null;
        target.recyclerView = null;
        target.comfirm = null;
    }
}
