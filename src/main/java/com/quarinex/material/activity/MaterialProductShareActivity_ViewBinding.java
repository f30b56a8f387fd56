/*
 * Binds the share screen's views to the activity's fields and routes three clicks (multi-picture
 * share, clearing the description and single-picture share) to its handlers. The constructor looks
 * up each view by id and fails if one is missing. unbind reverses this by clearing the fields and
 * the click listeners, and it may run only once.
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

import com.quarinex.basic.view.empty.StateLayout;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.material.R;

public class MaterialProductShareActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  public MaterialProductShareActivity target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners.
   */
  public View moreShareView;

  public View clearContentView;

  public View singleShareView;

  @UiThread
  public MaterialProductShareActivity_ViewBinding(MaterialProductShareActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialProductShareActivity_ViewBinding(final MaterialProductShareActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.tbl_title, "field 'mTitleBarLayout'", TitleBarLayout.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", EditText.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
    target.mProductImageView = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'mProductImageView'", ImageView.class);
    target.mProductNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mProductNameTextView'", TextView.class);
    target.mPriceTextView = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceTextView'", TextView.class);
    target.mPromotionTextView = Utils.findRequiredViewAsType(source, R.id.tv_promotion, "field 'mPromotionTextView'", TextView.class);
    // This view is both a bound field and a click target.
    view = Utils.findRequiredView(source, R.id.tv_more_pic_share, "field 'mMoreShareView' and method 'onClickMorePicShare'");
    target.mMoreShareView = view;
    moreShareView = view;
    // The debouncing listener drops a rapid repeat click, so one tap starts one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMorePicShare(p0);
      }
    });
    target.mStateLayoutView = Utils.findRequiredViewAsType(source, R.id.st_state_layout, "field 'mStateLayoutView'", StateLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_material_content, "method 'onClearMaterialContentClick'");
    clearContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearMaterialContentClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_single_share, "method 'onClickSingleShare'");
    singleShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSingleShare(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialProductShareActivity target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarLayout = null;
    target.mEditText = null;
    target.mGridView = null;
    target.mProductImageView = null;
    target.mProductNameTextView = null;
    target.mPriceTextView = null;
    target.mPromotionTextView = null;
    target.mMoreShareView = null;
    target.mStateLayoutView = null;

    // Removing the listeners stops the views from keeping the activity reachable.
    moreShareView.setOnClickListener(null);
    moreShareView = null;
    clearContentView.setOnClickListener(null);
    clearContentView = null;
    singleShareView.setOnClickListener(null);
    singleShareView = null;
  }
}
