/*
 * Connects MaterialProductEditActivity's view fields to views found under a root view, and wires
 * three clickable views to the activity's clear-title, cancel and publish handlers. unbind clears
 * the fields, removes the listeners and can run only once, because it nulls target first.
 */
package com.quarinex.material.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.material.R;
import com.quarinex.material.view.MaterialGoodsView;

public class MaterialProductEditActivity_ViewBinding implements Unbinder {
  public MaterialProductEditActivity target;

  /**
   * The three click views are kept so unbind can remove their listeners; none of them is also
   * stored as a field on the activity.
   */
  public View clearTitleView;

  public View cancelView;

  public View publishView;

  @UiThread
  public MaterialProductEditActivity_ViewBinding(MaterialProductEditActivity target) {
    // Without an explicit root, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialProductEditActivity_ViewBinding(final MaterialProductEditActivity target,
      View source) {
    this.target = target;

    // Every lookup is required and throws on an absent id or a wrong view type, naming the field
    // in the message.
    target.mTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.tbl_title, "field 'mTitleBarLayout'", TitleBarLayout.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", EditText.class);
    target.tvLastWordCount = Utils.findRequiredViewAsType(source, R.id.tv_last_word_count, "field 'tvLastWordCount'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
    target.mGoodsView = Utils.findRequiredViewAsType(source, R.id.material_product_view, "field 'mGoodsView'", MaterialGoodsView.class);
    target.mTitleEditText = Utils.findRequiredViewAsType(source, R.id.edit_material_title, "field 'mTitleEditText'", EditText.class);
    // Looked up as a plain View with no type check, since the field only needs View methods.
    target.mVideoViewGroup = Utils.findRequiredView(source, R.id.fl_video_cover, "field 'mVideoViewGroup'");
    target.mVideoCoverImageView = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'mVideoCoverImageView'", ImageView.class);
    target.tvPicNum = Utils.findRequiredViewAsType(source, R.id.tv_pic_num, "field 'tvPicNum'", TextView.class);
    // Of the three handlers, only onClearMaterialTitleClick receives the clicked view; the cancel
    // and publish handlers take no arguments.
    View view = Utils.findRequiredView(source, R.id.iv_clear_material_title, "method 'onClearMaterialTitleClick'");
    clearTitleView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, which keeps a double tap on publish
    // from firing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearMaterialTitleClick(v);
      }
    });
    // The local view variable is reused for each click target; the field assignment keeps each
    // reference for unbind.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_publish, "method 'onPublishClick'");
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPublishClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialProductEditActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarLayout = null;
    target.mEditText = null;
    target.tvLastWordCount = null;
    target.mGridView = null;
    target.mGoodsView = null;
    target.mTitleEditText = null;
    target.mVideoViewGroup = null;
    target.mVideoCoverImageView = null;
    target.tvPicNum = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the activity.
    clearTitleView.setOnClickListener(null);
    clearTitleView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    publishView.setOnClickListener(null);
    publishView = null;
  }
}
