/*
 * Connects MaterialProductDetailActivity's @BindView fields to views found under a root view, and
 * routes clicks on tv_add_material to onAddMaterialClick. unbind reverses both and may run only
 * once.
 */
package com.quarinex.material.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.quarinex.common.view.bbsview.BBSRecyclerView;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.material.R;
import com.quarinex.material.view.MaterialGoodsView;

public class MaterialProductDetailActivity_ViewBinding implements Unbinder {
  public MaterialProductDetailActivity target;

  /**
   * Kept separately so unbind can still detach the click listener after the activity's
   * tvAddMaterial field is cleared.
   */
  public View addMaterialView;

  @UiThread
  public MaterialProductDetailActivity_ViewBinding(MaterialProductDetailActivity target) {
    // Without an explicit root, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialProductDetailActivity_ViewBinding(final MaterialProductDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type; the description
    // string names the field in that error.
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.tbl_title, "field 'titleBarLayout'", TitleBarLayout.class);
    target.bbsRecyclerView = Utils.findRequiredViewAsType(source, R.id.bbs_recycler_view, "field 'bbsRecyclerView'", BBSRecyclerView.class);
    target.materialProductView = Utils.findRequiredViewAsType(source, R.id.material_product_view, "field 'materialProductView'", MaterialGoodsView.class);
    target.tvMaterialCount = Utils.findRequiredViewAsType(source, R.id.tv_material_count, "field 'tvMaterialCount'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    // A single lookup serves both the field and the click handler, so the error text names both.
    View view = Utils.findRequiredView(source, R.id.tv_add_material, "field 'tvAddMaterial' and method 'onAddMaterialClick'");
    target.tvAddMaterial = Utils.castView(view, R.id.tv_add_material, "field 'tvAddMaterial'", TextView.class);
    addMaterialView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so onAddMaterialClick does not open
    // the edit page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddMaterialClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialProductDetailActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarLayout = null;
    target.bbsRecyclerView = null;
    target.materialProductView = null;
    target.tvMaterialCount = null;
    target.appBarLayout = null;
    target.tvAddMaterial = null;

    addMaterialView.setOnClickListener(null);
    addMaterialView = null;
  }
}
