/*
 * Looks up the title bar and the platform list by id under the given root, typed as the activity's
 * fields, and clears both fields on unbind. A missing view fails at bind time and a second unbind
 * throws.
 */
package com.quarinex.login.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.login.R;

import butterknife.internal.Utils;

public class LSSelectPlatformActivity_ViewBinding implements Unbinder {
  public LSSelectPlatformActivity target;

  @UiThread
  public LSSelectPlatformActivity_ViewBinding(LSSelectPlatformActivity target) {
    // Without an explicit root the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LSSelectPlatformActivity_ViewBinding(LSSelectPlatformActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarLayout.class);
    target.lvPlatform = Utils.findRequiredViewAsType(source, R.id.lv_platform, "field 'lvPlatform'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LSSelectPlatformActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.lvPlatform = null;
  }
}
