/*
 * Finds the five views JoinGroupGuideActivity uses in its window and stores them in its fields;
 * unbind nulls them again. Each lookup throws if its id is missing or its view has another class.
 * No click listeners are set here, because the activity attaches its own.
 */
package com.quarinex.decoration.marketing.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;

import butterknife.internal.Utils;

public class JoinGroupGuideActivity_ViewBinding implements Unbinder {
  public JoinGroupGuideActivity target;

  @UiThread
  public JoinGroupGuideActivity_ViewBinding(JoinGroupGuideActivity target) {
    // Searches the decor view, so the lookups cover the whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinGroupGuideActivity_ViewBinding(JoinGroupGuideActivity target, View source) {
    this.target = target;

    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.tbl_title, "field 'titleBarLayout'", TitleBarLayout.class);
    target.etGroupTitle = Utils.findRequiredViewAsType(source, R.id.et_group_title, "field 'etGroupTitle'", EditText.class);
    target.ivQr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'ivQr'", ImageView.class);
    target.tvUploadQr = Utils.findRequiredViewAsType(source, R.id.tv_upload_qr, "field 'tvUploadQr'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinGroupGuideActivity target = this.target;
    // The first call nulled target, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarLayout = null;
    target.etGroupTitle = null;
    target.ivQr = null;
    target.tvUploadQr = null;
    target.tvSave = null;
  }
}
