/*
 * Binds a DecorationHomeActivity to its layout by finding the title bar, pager, edit text and
 * state layout, and sends debounced clicks on the edit view to goToEdit. A single unbind call
 * clears those fields and the listener; a second call throws.
 */
package com.quarinex.decoration.theme.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;

import app.state.StateLayout2;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class DecorationHomeActivity_ViewBinding implements Unbinder {
  public DecorationHomeActivity target;

  public View editView;

  @UiThread
  public DecorationHomeActivity_ViewBinding(DecorationHomeActivity target) {
    // Searches from the window's decor view, so views anywhere in the activity's content are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    DecorationHomeActivity target = this.target;
    if (target == null)  
        throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat unbind fail the check above.
    this.target = null;
        target.titleBarLayout = null;
    target.viewpager = null;
    target.edit = null;
    target.stStateLayout = null;

    // Removing the listener stops the view from holding the activity through the click callback.
    editView.setOnClickListener(null);
    editView = null;
  }

  @UiThread
  public DecorationHomeActivity_ViewBinding(final DecorationHomeActivity target, View source) {
    this.target = target;

    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarLayout'", TitleBarLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'goToEdit'");
    // The same view is both the edit field and the click source, so it is found once and then
    // cast. The cast throws if the view is not a TextView.
    target.edit = Utils.castView(view, R.id.edit, "field 'edit'", TextView.class);
    this.editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToEdit();
      }
    });
    target.stStateLayout = Utils.findRequiredViewAsType(source, R.id.st_state_layout, "field 'stStateLayout'", StateLayout2.class);
  }
}
