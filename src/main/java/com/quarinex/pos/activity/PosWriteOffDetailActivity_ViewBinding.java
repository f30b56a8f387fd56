/*
 * Binding for the write-off detail screen. It fills tvTitleDesc, tvName and tvSubmit and sends
 * debounced tv_submit taps to onClick. unbind clears these references and the listener, and throws
 * if it runs twice.
 */
package com.quarinex.pos.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinex.pos.R;

/**
 * Binds the description, the package name and the confirm button, which runs onClick.
 */
public class PosWriteOffDetailActivity_ViewBinding implements Unbinder {
  public PosWriteOffDetailActivity target;

  public View viewTvSubmit;

  @UiThread
  public PosWriteOffDetailActivity_ViewBinding(PosWriteOffDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosWriteOffDetailActivity_ViewBinding(final PosWriteOffDetailActivity target, View source) {
    this.target = target;

    // One local view serves both the tvSubmit field and the listener, and viewTvSubmit then keeps
    // it for unbind.
    View view;
    target.tvTitleDesc = Utils.findRequiredViewAsType(source, R.id.tv_title_desc, "field 'tvTitleDesc'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PosWriteOffDetailActivity target = this.target;
    // target is cleared right after this check, so only the first unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleDesc = null;
    target.tvName = null;
    target.tvSubmit = null;

    // Without this, the submit view's listener would keep referring to the activity.
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
