/*
 * Butter Knife binding for LiveDecorationActivity. The constructor finds each annotated view by id
 * under a source view and assigns it to the activity's field, and unbind clears those fields
 * again. Binding has to happen before onCreate uses the fields.
 */
package com.quarinex.decoration.live.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;
import com.quarinex.decoration.live.view.GoodsView;

import butterknife.internal.Utils;

public class LiveDecorationActivity_ViewBinding implements Unbinder {
  public LiveDecorationActivity target;

  @UiThread
  public LiveDecorationActivity_ViewBinding(LiveDecorationActivity target) {
    // With no source given, the activity's window decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveDecorationActivity_ViewBinding(LiveDecorationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type.
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.tbl_title, "field 'titleBarLayout'", TitleBarLayout.class);
    target.goodsView1 = Utils.findRequiredViewAsType(source, R.id.goods_view_1, "field 'goodsView1'", GoodsView.class);
    target.goodsView2 = Utils.findRequiredViewAsType(source, R.id.goods_view_2, "field 'goodsView2'", GoodsView.class);
    target.goodsView3 = Utils.findRequiredViewAsType(source, R.id.goods_view_3, "field 'goodsView3'", GoodsView.class);
    target.llPages = Utils.findRequiredViewAsType(source, R.id.ll_pages, "field 'llPages'", LinearLayout.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveDecorationActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarLayout = null;
    target.goodsView1 = null;
    target.goodsView2 = null;
    target.goodsView3 = null;
    target.llPages = null;
    target.tvSave = null;
  }
}
