/*
 * Looks up the activity's title bar and product list in a view, stores them in the activity's
 * fields, and clears them again on unbind. The one-argument constructor searches the activity's
 * whole decor view, and findRequiredViewAsType throws if either id is absent or has another type.
 */
package com.quarinex.material.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.material.R;

import butterknife.internal.Utils;

public class MaterialStoreProductListActivity_ViewBinding implements Unbinder {
  public MaterialStoreProductListActivity target;

  @UiThread
  public MaterialStoreProductListActivity_ViewBinding(MaterialStoreProductListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialStoreProductListActivity_ViewBinding(MaterialStoreProductListActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarLayout.class);
    target.lvProducts = Utils.findRequiredViewAsType(source, R.id.lv_products, "field 'lvProducts'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialStoreProductListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first makes a second unbind throw instead of nulling the fields of an
    // activity it no longer holds.
    this.target = null;

    target.titleBar = null;
    target.lvProducts = null;
  }
}
