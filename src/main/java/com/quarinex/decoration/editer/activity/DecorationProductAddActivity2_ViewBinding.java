/*
 * Connects DecorationProductAddActivity2's five bound view fields to views found by id under a
 * root view, by default the window's decor view. Each lookup goes through ButterKnife's
 * required-view helper, so a missing view or a view of the wrong type fails binding at once
 * instead of leaving a null field. unbind nulls the fields and the stored target, so a second call
 * throws.
 */
package com.quarinex.decoration.editer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.quarinex.decoration.R;

import butterknife.internal.Utils;

public class DecorationProductAddActivity2_ViewBinding implements Unbinder {
  public DecorationProductAddActivity2 target;

  @UiThread
  public DecorationProductAddActivity2_ViewBinding(DecorationProductAddActivity2 target) {
    // Uses the whole window as the search root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DecorationProductAddActivity2_ViewBinding(DecorationProductAddActivity2 target,
      View source) {
    this.target = target;

    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarLayout'", RelativeLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.commit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'commit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DecorationProductAddActivity2 target = this.target;
    // Guards against a double unbind, which would otherwise null fields on an activity that may
    // already be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarLayout = null;
    target.back = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.commit = null;
  }
}
