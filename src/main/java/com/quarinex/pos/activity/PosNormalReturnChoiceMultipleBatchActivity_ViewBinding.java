/*
 * Puts three views of the multiple-batch return screen into the activity's public fields, and
 * clears them again on unbind. The one-argument constructor searches the window's decor view. The
 * two-argument one searches any root the caller passes in. Each lookup throws if the id is absent
 * or the view is of another class. The binding can be unbound only once.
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

/**
 * Binds the title bar, recycler view and comfirm button of the normal return multiple-batch screen to its public
 * fields.
 */
public class PosNormalReturnChoiceMultipleBatchActivity_ViewBinding implements Unbinder {
  public PosNormalReturnChoiceMultipleBatchActivity target;

  @UiThread
  public PosNormalReturnChoiceMultipleBatchActivity_ViewBinding(
      PosNormalReturnChoiceMultipleBatchActivity target) {
    // The decor view is the window's root, so the activity's content view must already be set here
    // or the lookups will throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosNormalReturnChoiceMultipleBatchActivity_ViewBinding(
      PosNormalReturnChoiceMultipleBatchActivity target, View source) {
    // Target is stored first; unbind uses it both as its handle to the activity and as its "still
    // bound" flag.
    this.target = target;

    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarLayout'", TitleBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.comfirm = Utils.findRequiredViewAsType(source, R.id.comfirm, "field 'comfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosNormalReturnChoiceMultipleBatchActivity target = this.target;
    // A second unbind throws rather than doing nothing, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarLayout = null;
    target.recyclerView = null;
    target.comfirm = null;
  }
}
