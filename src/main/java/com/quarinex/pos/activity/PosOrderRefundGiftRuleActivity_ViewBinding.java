/*
 * Puts the gift-rule screen's title bar, rule list and confirm button into its public fields by
 * id, and nulls them on unbind. A missing id or a wrong view class throws at construction. A
 * second unbind throws because target is cleared the first time.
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
 * Binds the title bar, the gift rule list and the confirm button by id.
 */
public class PosOrderRefundGiftRuleActivity_ViewBinding implements Unbinder {
  public PosOrderRefundGiftRuleActivity target;

  @UiThread
  public PosOrderRefundGiftRuleActivity_ViewBinding(PosOrderRefundGiftRuleActivity target) {
    // Searches the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosOrderRefundGiftRuleActivity_ViewBinding(PosOrderRefundGiftRuleActivity target, View source) {
    this.target = target;

    // The type passed must match the view's class in the layout, or the lookup throws.
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarLayout'", TitleBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.comfirm = Utils.findRequiredViewAsType(source, R.id.comfirm, "field 'comfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosOrderRefundGiftRuleActivity target = this.target;
    // Target doubles as the bound flag; once null, any further unbind is refused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarLayout = null;
    target.recyclerView = null;
    target.comfirm = null;
  }
}
