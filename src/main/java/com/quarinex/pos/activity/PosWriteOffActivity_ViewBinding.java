/*
 * Binds the header view, the two search fields and the search button of PosWriteOffActivity to its
 * fields, and sends clicks on the submit view to the activity's onClick. unbind nulls those fields
 * and detaches the submit listener, and it throws if called a second time.
 */
package com.quarinex.pos.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinex.pos.R;
import com.quarinex.pos.view.PosWriteHeadView;

public class PosWriteOffActivity_ViewBinding implements Unbinder {
  public PosWriteOffActivity target;

  public View viewTvSubmit;

  @UiThread
  public PosWriteOffActivity_ViewBinding(PosWriteOffActivity target) {
    // The window's decor view is the root searched for all ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosWriteOffActivity_ViewBinding(final PosWriteOffActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws at bind time if its id is missing or not of the expected type.
    target.vMember = Utils.findRequiredViewAsType(source, R.id.v_member, "field 'vMember'", PosWriteHeadView.class);
    target.search_edit_1 = Utils.findRequiredViewAsType(source, R.id.search_edit_1, "field 'search_edit_1'", EditText.class);
    target.search_edit_2 = Utils.findRequiredViewAsType(source, R.id.search_edit_2, "field 'search_edit_2'", EditText.class);
    target.search_1 = Utils.findRequiredViewAsType(source, R.id.search_1, "field 'search_1'", TextView.class);
    // The submit view has no field; only its debounced click listener is kept so unbind can detach
    // it.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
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
    PosWriteOffActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vMember = null;
    target.search_edit_1 = null;
    target.search_edit_2 = null;
    target.search_1 = null;

    // Removing the listener drops the view's reference back to the activity.
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
