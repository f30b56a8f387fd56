/*
 * Assigns ActiveSelectMenuFragment's title bar and menu list fields by id when built, and sets
 * both back to null on unbind.
 */
package com.daldenia.app.activitybar.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.daldenia.app.activitybar.R;

import butterknife.internal.Utils;

public class ActiveSelectMenuFragment_ViewBinding implements Unbinder {
    public ActiveSelectMenuFragment target;

    @UiThread
    public ActiveSelectMenuFragment_ViewBinding(ActiveSelectMenuFragment target, View source) {
        this.target = target;

        // Throws, naming the quoted field, if the layout lacks the id or the view has the wrong
        // type.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarLayout.class);
        target.rv_menu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rv_menu'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActiveSelectMenuFragment target = this.target;
        // target is cleared before the fields, so any later unbind call fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.rv_menu = null;
    }
}
