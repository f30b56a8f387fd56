/*
 * Looks up the activity's five annotated views by id and stores them in its public fields, then
 * sets those fields back to null on unbind.
 */
package com.quarinex.comment.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.quarinex.comment.R;
import com.quarinex.component.view.titlebar.TitleBarLayout;

import butterknife.internal.Utils;

public class LSCommentActivity_ViewBinding implements Unbinder {
  public LSCommentActivity target;

  @UiThread
  public LSCommentActivity_ViewBinding(LSCommentActivity target) {
    // Uses the window's decor view as the root, so the lookup searches the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LSCommentActivity_ViewBinding(LSCommentActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing view or a view of the wrong type throws an error naming
    // the field.
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarLayout'", TitleBarLayout.class);
    target.llTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'llTitleBar'", LinearLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.commit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'commit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LSCommentActivity target = this.target;
    // Clearing target first means a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds its views after unbind.
    target.titleBarLayout = null;
    target.llTitleBar = null;
    target.content = null;
    target.recyclerView = null;
    target.commit = null;
  }
}
