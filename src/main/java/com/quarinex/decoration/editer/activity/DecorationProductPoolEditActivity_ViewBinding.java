/*
 * Binds the pool edit screen's six views to the activity's fields after the parent binding has
 * bound the inherited ones, and clears them again on unbind. The one-argument constructor uses the
 * window's decor view as the search root. Each lookup fails when its id is absent from the layout.
 */
package com.quarinex.decoration.editer.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.google.android.material.tabs.TabLayout;
import com.quarinex.decoration.R;

import butterknife.internal.Utils;

public class DecorationProductPoolEditActivity_ViewBinding extends DecorationEditActivity_ViewBinding {

    public DecorationProductPoolEditActivity target;

    @UiThread
    public DecorationProductPoolEditActivity_ViewBinding(DecorationProductPoolEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DecorationProductPoolEditActivity_ViewBinding(DecorationProductPoolEditActivity target, View source) {
        super(target, source);
        this.target = target;

        // The AsType lookups also cast the found view, so a widget of the wrong type fails here
        // rather than later.
        target.tvProductPoolEditTips = Utils.findRequiredViewAsType(source, R.id.tv_product_pool_edit_tips, "field 'tvProductPoolEditTips'", TextView.class);
        target.rlProductPoolEditTips = Utils.findRequiredView(source, R.id.rl_product_pool_edit_tips, "field 'rlProductPoolEditTips'");
        target.rlProductPoolEditUnsaleTips = Utils.findRequiredView(source, R.id.rl_product_pool_edit_unsale_tips, "field 'rlProductPoolEditUnsaleTips'");
        target.rlCloseProductUnsaleItem = Utils.findRequiredView(source, R.id.rl_close_product_unsale_item, "field 'rlCloseProductUnsaleItem'");
        target.rlAddProducItem = Utils.findRequiredView(source, R.id.rl_add_product_item, "field 'rlAddProducItem'");
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        DecorationProductPoolEditActivity target = this.target;
        // A second unbind throws because target is cleared on the first call. The subclass fields
        // are nulled before super.unbind releases the inherited ones.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvProductPoolEditTips = null;
        target.rlProductPoolEditTips = null;
        target.rlProductPoolEditUnsaleTips = null;
        target.rlCloseProductUnsaleItem = null;
        target.rlAddProducItem = null;
        target.tabLayout = null;

        super.unbind();
    }

}
