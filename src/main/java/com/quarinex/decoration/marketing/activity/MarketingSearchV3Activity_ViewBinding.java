/*
 * Binds the search activity's annotated view fields by id from a root view and clears them again
 * on unbind. The single-argument constructor searches the window's decor view. unbind nulls every
 * field and the stored target, so a second call throws.
 */
package com.quarinex.decoration.marketing.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;

import app.state.StateLayout2;

import butterknife.internal.Utils;

public class MarketingSearchV3Activity_ViewBinding implements Unbinder {

    public MarketingSearchV3Activity target;

    @UiThread
    public MarketingSearchV3Activity_ViewBinding(MarketingSearchV3Activity target) {
        // The decor view covers the whole window, so any view in the activity layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MarketingSearchV3Activity_ViewBinding(MarketingSearchV3Activity target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name when the id is missing or the view has
        // another type, so the layout and the fields must stay in step.
        target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarLayout'", TitleBarLayout.class);
        target.llTitleLayout = Utils.findRequiredViewAsType(source, R.id.ll_title_layout, "field 'llTitleLayout'", LinearLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        // Kept as a plain View, so no type is checked for this field.
        target.tabLayoutDivider = Utils.findRequiredView(source, R.id.tab_layout_divider, "field 'tabLayoutDivider'");
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.stStateLayout = Utils.findRequiredViewAsType(source, R.id.st_state_layout, "field 'stStateLayout'", StateLayout2.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MarketingSearchV3Activity target = this.target;
        // The target is cleared just below, so a repeated unbind stops here instead of touching a
        // released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBarLayout = null;
        target.llTitleLayout = null;
        target.tabLayout = null;
        target.tabLayoutDivider = null;
        target.viewPager = null;
        target.stStateLayout = null;
    }
}
