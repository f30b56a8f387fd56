/*
 * Looks up the four views an AddMusicActivity uses inside a given root view and stores them in its
 * public fields, then nulls the same fields in unbind. The target is kept only so that unbind can
 * reach those fields, and a binding can be unbound once.
 */
package com.quarinex.decoration.marketing.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;

import butterknife.internal.Utils;

public class AddMusicActivity_ViewBinding implements Unbinder {
  public AddMusicActivity target;

  @UiThread
  public AddMusicActivity_ViewBinding(AddMusicActivity target) {
    // Searches from the window's decor view, so the content view must already be set or every
    // required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMusicActivity_ViewBinding(AddMusicActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, quoting the field description, when the id is
    // absent or the view there is not of the named class.
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.tbl_title, "field 'titleBarLayout'", TitleBarLayout.class);
    target.etMusicTitle = Utils.findRequiredViewAsType(source, R.id.et_music_title, "field 'etMusicTitle'", EditText.class);
    target.etMusicUrl = Utils.findRequiredViewAsType(source, R.id.et_music_url, "field 'etMusicUrl'", EditText.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMusicActivity target = this.target;
    // A second unbind throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarLayout = null;
    target.etMusicTitle = null;
    target.etMusicUrl = null;
    target.tvSave = null;
  }
}
