/*
 * ButterKnife-style binder that fills LSAddMenuActivity's @BindView fields by view id and nulls
 * them again in unbind. Binding happens once in the constructor, and target is cleared on unbind,
 * so the bindings can be released only once.
 */
package com.quarinex.home.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.basic.view.grid.SimpleGridView;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.home.R;

import butterknife.internal.Utils;

public class LSAddMenuActivity_ViewBinding implements Unbinder {
  public LSAddMenuActivity target;

  @UiThread
  public LSAddMenuActivity_ViewBinding(LSAddMenuActivity target) {
    // Searches the activity's whole window, starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LSAddMenuActivity_ViewBinding(LSAddMenuActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // field name is used in that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv, "field 'listView'", ListView.class);
    target.isedit = Utils.findRequiredViewAsType(source, R.id.isedit, "field 'isedit'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.megv = Utils.findRequiredViewAsType(source, R.id.megv, "field 'megv'", SimpleGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LSAddMenuActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.listView = null;
    target.isedit = null;
    target.title = null;
    target.megv = null;
  }
}
