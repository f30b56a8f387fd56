/*
 * Binds four views of PosOrderReturnChoiceProductActivity (the title bar, the list, the confirm
 * button and a select-all text view) and nulls them on unbind. Each lookup throws when the
 * required id is absent or has another type, naming the field in the message.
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

public class PosOrderReturnChoiceProductActivity_ViewBinding implements Unbinder {
  public PosOrderReturnChoiceProductActivity target;

  @UiThread
  public PosOrderReturnChoiceProductActivity_ViewBinding(PosOrderReturnChoiceProductActivity target) {
    // Defaults the search root to the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosOrderReturnChoiceProductActivity_ViewBinding(PosOrderReturnChoiceProductActivity target,
      View source) {
    this.target = target;

    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarLayout'", TitleBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.comfirm = Utils.findRequiredViewAsType(source, R.id.comfirm, "field 'comfirm'", TextView.class);
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosOrderReturnChoiceProductActivity target = this.target;
    // Guards against unbinding twice, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's hold on its views.
    target.titleBarLayout = null;
    target.recyclerView = null;
    target.comfirm = null;
    target.tvSelectAll = null;
  }
}
