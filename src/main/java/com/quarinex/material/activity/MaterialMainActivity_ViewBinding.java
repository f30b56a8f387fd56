/*
 * Binds the activity's views. The constructor finds each view by id in the source view and writes
 * it into the matching public field, and unbind sets those fields back to null.
 */
package com.quarinex.material.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.material.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class MaterialMainActivity_ViewBinding implements Unbinder {
  public MaterialMainActivity activity;

  @UiThread
  public MaterialMainActivity_ViewBinding(MaterialMainActivity activity) {
    // When no source is given, views are looked up in the window's decor view.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MaterialMainActivity_ViewBinding(MaterialMainActivity activity, View source) {
    this.activity = activity;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // quoted field name goes into that error message.
    activity.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarLayout.class);
    activity.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    activity.srlLayout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'srlLayout'", SmartRefreshLayout.class);
    activity.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ViewGroup.class);
    // These three fields are typed as plain View, so no type check is done.
    activity.mSpaceView = Utils.findRequiredView(source, R.id.view_space, "field 'mSpaceView'");
    activity.mTopBgView = Utils.findRequiredView(source, R.id.ll_top_bg, "field 'mTopBgView'");
    activity.mStatusView = Utils.findRequiredView(source, R.id.view_status, "field 'mStatusView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialMainActivity activity = this.activity;
    // A second call to unbind fails instead of silently doing nothing.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.titleBar = null;
    activity.rvContent = null;
    activity.srlLayout = null;
    activity.rootView = null;
    activity.mSpaceView = null;
    activity.mTopBgView = null;
    activity.mStatusView = null;
  }
}
