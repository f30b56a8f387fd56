/*
 * Butter Knife binding for the specification screen. It fills the activity's title bar, name and
 * list fields from the layout and sends debounced taps on tv_ensure to the activity's onClick.
 * unbind releases those references and removes the listener once the activity no longer needs
 * them.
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
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the title bar, the goods name and the SKU list, and routes the confirm button to onClick.
 */
public class PosProductVariousSpecificationActivity_ViewBinding implements Unbinder {
  public PosProductVariousSpecificationActivity target;

  public View tvEnsureView;

  @UiThread
  public PosProductVariousSpecificationActivity_ViewBinding(PosProductVariousSpecificationActivity target) {
    // Looks the views up under the window's decor view, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosProductVariousSpecificationActivity_ViewBinding(final PosProductVariousSpecificationActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not of the given type; the field's name appears in the
    // message.
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarLayout'", TitleBarLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    tvEnsureView = Utils.findRequiredView(source, R.id.tv_ensure, "method 'onClick'");
    // The debouncing listener drops taps that follow one just handled, so a quick double tap
    // confirms only once.
    tvEnsureView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PosProductVariousSpecificationActivity target = this.target;
    // target is cleared below before anything else, so a second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarLayout = null;
    target.tvName = null;
    target.recyclerView = null;

    tvEnsureView.setOnClickListener(null);
    tvEnsureView = null;
  }
}
