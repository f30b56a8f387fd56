/*
 * Binds the views of the product-return screen to the activity's fields by resource id, and
 * releases them on unbind. The activity's fields are filled in the constructor, so they are usable
 * only after it runs and until unbind is called. Each lookup is required, so a missing id fails at
 * binding time and the given field name is used in the message, not later as a null field.
 */
package com.quarinex.pos.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.pos.R;
import com.quarinex.pos.view.ToolBarView;

import butterknife.internal.Utils;

public class PosProductReturnActivity_ViewBinding implements Unbinder {
    private PosProductReturnActivity target;

    @UiThread
    public PosProductReturnActivity_ViewBinding(PosProductReturnActivity target) {
        // Searches the window's decor view, so all ids must be present in the activity's current
        // content hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PosProductReturnActivity_ViewBinding(PosProductReturnActivity target, View source) {
        this.target = target;

        target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'rlRootView'", RelativeLayout.class);
        target.tblTitle = Utils.findRequiredViewAsType(source, R.id.tbl_title, "field 'tblTitle'", TitleBarLayout.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'tvMemberName'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_member_score, "field 'tvScore'", TextView.class);
        target.tvUseName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'tvUseName'", TextView.class);
        target.tvSaleName = Utils.findRequiredViewAsType(source, R.id.saleName, "field 'tvSaleName'", TextView.class);
        target.rlOrder = Utils.findRequiredViewAsType(source, R.id.order_layout, "field 'rlOrder'", RelativeLayout.class);
        target.tvOrder = Utils.findRequiredViewAsType(source, R.id.order, "field 'tvOrder'", TextView.class);
        // Looked up as a plain View with no type check, unlike the typed lookups around it.
        target.vOrder = Utils.findRequiredView(source, R.id.order_line, "field 'vOrder'");
        target.rlNormal = Utils.findRequiredViewAsType(source, R.id.normal_layout, "field 'rlNormal'", RelativeLayout.class);
        target.tvNormal = Utils.findRequiredViewAsType(source, R.id.normal, "field 'tvNormal'", TextView.class);
        // Plain View lookup like vOrder; the normal-mode line needs no specific view type.
        target.vNormal = Utils.findRequiredView(source, R.id.normal_line, "field 'vNormal'");
        target.vToolbar = Utils.findRequiredViewAsType(source, R.id.v_toolbar, "field 'vToolbar'", ToolBarView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PosProductReturnActivity target = this.target;
        // Guards against double unbinding: target is nulled below, so a second call finds null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity drops its references to these views after
        // unbinding.
        target.rlRootView = null;
        target.tblTitle = null;
        target.tvShopName = null;
        target.tvLevel = null;
        target.tvMemberName = null;
        target.tvScore = null;
        target.tvUseName = null;
        target.tvSaleName = null;
        target.rlOrder = null;
        target.tvOrder = null;
        target.vOrder = null;
        target.rlNormal = null;
        target.tvNormal = null;
        target.vNormal = null;
        target.vToolbar = null;
    }
}
