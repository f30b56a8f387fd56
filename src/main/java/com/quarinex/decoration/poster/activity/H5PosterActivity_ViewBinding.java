/*
 * Binds the six views of the poster screen into the fields of an H5PosterActivity and clears them
 * again. A binding made from the activity alone looks the views up under its window's decor view;
 * unbind nulls every field and drops the target, so a second unbind throws.
 */
package com.quarinex.decoration.poster.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;

import butterknife.internal.Utils;

public class H5PosterActivity_ViewBinding implements Unbinder {
    public H5PosterActivity target;

    @UiThread
    public H5PosterActivity_ViewBinding(H5PosterActivity target) {
        // The decor view is the root of the whole activity layout, so every id below is searched
        // in it; the activity must already have its content view set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public H5PosterActivity_ViewBinding(H5PosterActivity target, View source) {
        this.target = target;

        target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'titleBarLayout'", TitleBarLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'frameLayout'", FrameLayout.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
        target.tvWeixin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tvWeixin'", TextView.class);
        target.tvCircle = Utils.findRequiredViewAsType(source, R.id.tv_circle, "field 'tvCircle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        H5PosterActivity target = this.target;
        // target is null only after unbind has already run once, so a repeated call fails here
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBarLayout = null;
        target.scrollView = null;
        target.frameLayout = null;
        target.tvSave = null;
        target.tvWeixin = null;
        target.tvCircle = null;
    }
}
