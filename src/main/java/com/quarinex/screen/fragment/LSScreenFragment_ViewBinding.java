/*
 * Binds the title bar found in a given root view to the fragment's titleBar field and clears it
 * again on unbind, under ButterKnife's Unbinder contract.
 */
package com.quarinex.screen.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.screen.R;

import butterknife.internal.Utils;

public class LSScreenFragment_ViewBinding implements Unbinder {
    public LSScreenFragment target;

    @UiThread
    public LSScreenFragment_ViewBinding(LSScreenFragment target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LSScreenFragment target = this.target;
        // A second unbind throws, because the first call drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
    }
}
