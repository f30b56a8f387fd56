/*
 * Connects MaterialProductPreviewActivity's four @BindView fields to views found under a root
 * view, and unbind sets them back to null. There are no click bindings, so unbind only clears
 * fields.
 */
package com.quarinex.material.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.basic.view.empty.StateLayout;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.material.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MaterialProductPreviewActivity_ViewBinding implements Unbinder {
  public MaterialProductPreviewActivity target;

  @UiThread
  public MaterialProductPreviewActivity_ViewBinding(MaterialProductPreviewActivity target) {
    // Without an explicit root, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialProductPreviewActivity_ViewBinding(MaterialProductPreviewActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view type differs, naming the field in the
    // message.
    target.mTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.tbl_title, "field 'mTitleBarLayout'", TitleBarLayout.class);
    target.mContainerView = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mContainerView'", FrameLayout.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.st_state_layout, "field 'mStateLayout'", StateLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialProductPreviewActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarLayout = null;
    target.mContainerView = null;
    target.mStateLayout = null;
    target.mSmartRefreshLayout = null;
  }
}
