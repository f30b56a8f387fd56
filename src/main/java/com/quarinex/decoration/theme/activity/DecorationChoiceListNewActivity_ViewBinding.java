/*
 * Connects the choice-list activity to its layout: it looks up the title bar and pager into the
 * activity's public fields and routes taps on the edit and preview views to goToEdit and goToPrev.
 * unbind clears all of it and may run only once per binding.
 */
package com.quarinex.decoration.theme.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DecorationChoiceListNewActivity_ViewBinding implements Unbinder {
    public DecorationChoiceListNewActivity target;

    public View viewPageEdit;
    public View viewPagePrev;

    @UiThread
    public DecorationChoiceListNewActivity_ViewBinding(DecorationChoiceListNewActivity target) {
        // With no explicit root, views are looked up in the window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DecorationChoiceListNewActivity_ViewBinding(final DecorationChoiceListNewActivity target, View source) {
        this.target = target;

        View view;
        // Throws when the id is missing from the layout, naming the quoted field or method in the
        // message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.tv_page_edit, "method 'goToEdit'");
        viewPageEdit = view;
        // The debouncing listener drops a repeat tap that arrives before the first one has been
        // handled, so a quick double tap runs goToEdit once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToEdit();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_page_prev, "method 'goToPrev'");
        viewPagePrev = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToPrev();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DecorationChoiceListNewActivity target = this.target;
        // Nulling the target first makes a second call throw instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.viewpager = null;

        // Removing the listeners stops the views from calling into the released activity.
        viewPageEdit.setOnClickListener(null);
        viewPageEdit = null;
        viewPagePrev.setOnClickListener(null);
        viewPagePrev = null;
    }
}
