/*
 * Binds the view fields of DecorationProductPoolEdit31202Activity for ButterKnife. The constructor
 * looks up each view by id under a root view and stores it on the activity, and unbind clears the
 * fields again. The base binding runs before these lookups and after these fields are nulled.
 */
package com.quarinex.decoration.editer.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.google.android.material.tabs.TabLayout;
import com.quarinex.decoration.R;

import butterknife.internal.Utils;

public class DecorationProductPoolEdit31202Activity_ViewBinding extends DecorationEditActivity_ViewBinding {

    public DecorationProductPoolEdit31202Activity target;

    @UiThread
    public DecorationProductPoolEdit31202Activity_ViewBinding(DecorationProductPoolEdit31202Activity target) {
        // With no root given, the window's decor view is searched, so the content view must be set
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DecorationProductPoolEdit31202Activity_ViewBinding(DecorationProductPoolEdit31202Activity target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredView fails with an error naming the field when the id is absent, and the
        // AsType form also checks the view's class.
        target.tvProductPoolEditTips = Utils.findRequiredViewAsType(source, R.id.tv_product_pool_edit_tips, "field 'tvProductPoolEditTips'", TextView.class);
        target.rlProductPoolEditTips = Utils.findRequiredView(source, R.id.rl_product_pool_edit_tips, "field 'rlProductPoolEditTips'");
        target.rlProductPoolEditUnsaleTips = Utils.findRequiredView(source, R.id.rl_product_pool_edit_unsale_tips, "field 'rlProductPoolEditUnsaleTips'");
        target.rlCloseProductUnsaleItem = Utils.findRequiredView(source, R.id.rl_close_product_unsale_item, "field 'rlCloseProductUnsaleItem'");
        target.rlAddProducItem = Utils.findRequiredView(source, R.id.rl_add_product_item, "field 'rlAddProducItem'");
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        DecorationProductPoolEdit31202Activity target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling the fields twice.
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
