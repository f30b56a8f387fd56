/*
 * Fills the activity's view fields by looking up each id in a root view and casting the result to
 * the field's type, and clears them again on unbind. The one-argument constructor uses the
 * activity window's decor view as that root, so the layout must already be set when it runs.
 */
package com.quarinex.decoration.marketing.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;

import butterknife.internal.Utils;

public class AddSingleRuleActivity_ViewBinding implements Unbinder {
    public AddSingleRuleActivity target;

    @UiThread
    public AddSingleRuleActivity_ViewBinding(AddSingleRuleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddSingleRuleActivity_ViewBinding(AddSingleRuleActivity target, View source) {
        this.target = target;

        target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarLayout'", TitleBarLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", EditText.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.type, "field 'tvType'", TextView.class);
        target.tvLimit = Utils.findRequiredViewAsType(source, R.id.limit, "field 'tvLimit'", TextView.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.save, "field 'tvSave'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddSingleRuleActivity target = this.target;
        // A second unbind throws, because the first one has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so afterwards the binding keeps no reference to
        // the activity.
        this.target = null;

        target.titleBarLayout = null;
        target.tvName = null;
        target.tvType = null;
        target.tvLimit = null;
        target.tvSave = null;
    }
}
