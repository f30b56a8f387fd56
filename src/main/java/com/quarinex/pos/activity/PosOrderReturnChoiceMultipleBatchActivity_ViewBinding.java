/*
 * Fills the three view fields of PosOrderReturnChoiceMultipleBatchActivity by id and clears them
 * again on unbind. Each lookup uses the Butterknife Utils helper, which throws when a view is
 * missing or has the wrong type and names the field in its message.
 */
package com.quarinex.pos.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.pos.R;

import butterknife.internal.Utils;

public class PosOrderReturnChoiceMultipleBatchActivity_ViewBinding implements Unbinder {
  public PosOrderReturnChoiceMultipleBatchActivity target;

  @UiThread
  public PosOrderReturnChoiceMultipleBatchActivity_ViewBinding(
      PosOrderReturnChoiceMultipleBatchActivity target) {
    // With no source given, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosOrderReturnChoiceMultipleBatchActivity_ViewBinding(
      PosOrderReturnChoiceMultipleBatchActivity target, View source) {
    this.target = target;

    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarLayout'", TitleBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.comfirm = Utils.findRequiredViewAsType(source, R.id.comfirm, "field 'comfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosOrderReturnChoiceMultipleBatchActivity target = this.target;
    // Unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.titleBarLayout = null;
    target.recyclerView = null;
    target.comfirm = null;
  }
}
