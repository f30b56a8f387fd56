/*
 * Connects DecorationProductAddActivity's confirm button, search field, clear icon and search
 * button to views found by id under a root view, by default the window's decor view. Confirm is
 * found once, cast to TextView, and given a debouncing click listener that calls selectFinish,
 * which carries the activity's @OnClick wiring. unbind nulls the four fields, detaches that
 * listener and drops the stored view, and a second unbind throws.
 */
package com.quarinex.decoration.editer.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.decoration.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DecorationProductAddActivity_ViewBinding implements Unbinder {
  public DecorationProductAddActivity target;

  public View confirmView;

  @UiThread
  public DecorationProductAddActivity_ViewBinding(DecorationProductAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DecorationProductAddActivity_ViewBinding(final DecorationProductAddActivity target,
      View source) {
    this.target = target;

    View view;
    // Found as a plain View first so the same reference can be cast for the field and kept for
    // attaching and later removing the click listener.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'selectFinish'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    confirmView = view;
    // The debouncing listener ignores taps that arrive while an earlier click is still being
    // handled, so selectFinish does not post twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectFinish();
      }
    });
    target.editProductKeysWord = Utils.findRequiredViewAsType(source, R.id.edit_product_keys_word, "field 'editProductKeysWord'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.tvProductSearch = Utils.findRequiredViewAsType(source, R.id.tv_product_search, "field 'tvProductSearch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DecorationProductAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirm = null;
    target.editProductKeysWord = null;
    target.ivClear = null;
    target.tvProductSearch = null;

    // Detaching the listener stops the kept button from calling selectFinish on an activity whose
    // bindings have been cleared.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
