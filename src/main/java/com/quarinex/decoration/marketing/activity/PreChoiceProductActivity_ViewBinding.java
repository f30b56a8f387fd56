/*
 * Binds the product choice screen's annotated view fields by id and clears them again on unbind.
 * The single-argument constructor searches the window's decor view. unbind nulls every field and
 * the target, and refuses a second call.
 */
package com.quarinex.decoration.marketing.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;

import butterknife.internal.Utils;

public class PreChoiceProductActivity_ViewBinding implements Unbinder {

    public PreChoiceProductActivity target;

    @UiThread
    public PreChoiceProductActivity_ViewBinding(PreChoiceProductActivity target) {
        // The decor view covers the whole window, so every view in the layout can be reached.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PreChoiceProductActivity_ViewBinding(PreChoiceProductActivity target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name when the id is missing or the view has
        // another type, so every listed view must exist in the layout.
        target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarLayout'", TitleBarLayout.class);
        target.specsLayout = Utils.findRequiredViewAsType(source, R.id.specs_layout, "field 'specsLayout'", RelativeLayout.class);
        target.imToggle = Utils.findRequiredViewAsType(source, R.id.toggle, "field 'imToggle'", ImageView.class);
        target.choice = Utils.findRequiredViewAsType(source, R.id.choice, "field 'choice'", LinearLayout.class);
        target.tvChoice = Utils.findRequiredViewAsType(source, R.id.tv_choice, "field 'tvChoice'", TextView.class);
        target.rlAdd = Utils.findRequiredViewAsType(source, R.id.add, "field 'rlAdd'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PreChoiceProductActivity target = this.target;
        // The target is nulled right after this check, so only the first unbind gets past it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBarLayout = null;
        target.specsLayout = null;
        target.imToggle = null;
        target.choice = null;
        target.tvChoice = null;
        target.rlAdd = null;
    }
}
