/*
 * Binds the advance-sale activity's view fields to views found by id and clears them again. The
 * first constructor searches the window's decor view. Each lookup uses
 * Utils.findRequiredViewAsType, which receives the field name for its error message when a view is
 * missing or has the wrong type. Unbind nulls every field it set and may be called only once.
 */
package com.quarinex.decoration.marketing.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;

public class SpecsActivityForAdvanceSale_ViewBinding implements Unbinder {
    public SpecsActivityForAdvanceSale target;

    @UiThread
    public SpecsActivityForAdvanceSale_ViewBinding(SpecsActivityForAdvanceSale target) {
        // The decor view is used as the root, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SpecsActivityForAdvanceSale_ViewBinding(SpecsActivityForAdvanceSale target, View source) {
        this.target = target;

        // Any missing id or wrong view class makes binding fail here, not later when the field is
        // used.
        target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarLayout'", TitleBarLayout.class);
        target.tipsLayout = Utils.findRequiredViewAsType(source, R.id.tips_layout, "field 'tipsLayout'", LinearLayout.class);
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
        SpecsActivityForAdvanceSale target = this.target;
        // A second unbind throws, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is nulled, so the activity no longer holds these views
        // after unbinding.
        target.titleBarLayout = null;
        target.tipsLayout = null;
        target.initLayout = null;
        target.tvChoice = null;
        target.contentLayout = null;
        target.recyclerView = null;
        target.tvReset = null;
        target.tvCommit = null;
    }
}
