/*
 * Binds a DecorationEditFragment to the views of an inflated layout. The constructor looks up five
 * required views by id and stores them in the fragment's fields. It also sends debounced clicks on
 * the commit view to the fragment's goToEdit. After one unbind call those fields are nulled and
 * the click listener is removed; a second call throws.
 */
package com.quarinex.decoration.theme.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;

import app.state.StateLayout2;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class DecorationEditFragment_ViewBinding implements Unbinder {
  public DecorationEditFragment target;

  public View commitView;

  @UiThread
  public DecorationEditFragment_ViewBinding(final DecorationEditFragment fragment, View source) {
    // The target is kept so that unbind can clear the same fragment's fields later.
    this.target = fragment;

    fragment.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarLayout'", TitleBarLayout.class);
    fragment.rootView = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rootView'", ViewGroup.class);
    fragment.rlRootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'rlRootView'", RelativeLayout.class);
    fragment.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    fragment.stStateLayout = Utils.findRequiredViewAsType(source, R.id.st_state_layout, "field 'stStateLayout'", StateLayout2.class);
    View view;
    // Throws an exception naming goToEdit if the layout has no commit view. The view is stored
    // only so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.commit, "method 'goToEdit'");
    this.commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.goToEdit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DecorationEditFragment target = this.target;
    if (target == null)  
        throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means any later unbind fails the check above instead of touching the
    // fragment again.
    this.target = null;
        target.titleBarLayout = null;
    target.rootView = null;
    target.rlRootView = null;
    target.rvContent = null;
    target.stStateLayout = null;

    // Detaches the listener so the view no longer holds the fragment through the click callback.
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
