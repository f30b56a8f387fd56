/*
 * Binds the search screen's three view fields from a root view and clears them on unbind; the
 * one-argument constructor takes the window's decor view as that root.
 */
package com.quarinex.tool.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.module_tool.R;

import butterknife.internal.Utils;

public class LSSearchToolsActivity_ViewBinding implements Unbinder {
  public LSSearchToolsActivity target;

  @UiThread
  public LSSearchToolsActivity_ViewBinding(LSSearchToolsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LSSearchToolsActivity_ViewBinding(LSSearchToolsActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class fails here at bind time; the string names the field
    // in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.lvTools = Utils.findRequiredViewAsType(source, R.id.lv_tools, "field 'lvTools'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LSSearchToolsActivity target = this.target;
    // A second unbind throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etSearch = null;
    target.lvTools = null;
  }
}
