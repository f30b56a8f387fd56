/*
 * Assigns the twelve view fields of LSMemberDetialActivity from the view tree. Clicks on the phone
 * row go to CallPhone, and clicks on the submit view go to commitMsg. Both clickable views are
 * also kept in callphoneView and submitView, so unbind can detach their listeners after clearing
 * every field. A binding can be unbound only once.
 */
package com.quarinex.im.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.im.R;

public class LSMemberDetialActivity_ViewBinding implements Unbinder {
  public LSMemberDetialActivity target;

  /**
   * Held apart from target.callphone so the listener can still be removed after the target's
   * fields are nulled.
   */
  public View callphoneView;

  public View submitView;

  @UiThread
  public LSMemberDetialActivity_ViewBinding(LSMemberDetialActivity target) {
    // Binds against the activity's decor view, so every required id must be present in its layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LSMemberDetialActivity_ViewBinding(final LSMemberDetialActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarLayout.class);
    target.headview = Utils.findRequiredViewAsType(source, R.id.headview, "field 'headview'", ImageView.class);
    target.personinfo = Utils.findRequiredViewAsType(source, R.id.personinfo, "field 'personinfo'", LinearLayout.class);
    // The description names both the field and the method, so a missing view reports which binding
    // needed it; castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.callphone, "field 'callphone' and method 'CallPhone'");
    target.callphone = Utils.castView(view, R.id.callphone, "field 'callphone'", RelativeLayout.class);
    callphoneView = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread has handled the
    // previous one, so a fast double tap calls CallPhone once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CallPhone();
      }
    });
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TypeFaceTextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TypeFaceTextView.class);
    target.tvDz = Utils.findRequiredViewAsType(source, R.id.tv_dz, "field 'tvDz'", TypeFaceTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'commitMsg'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TypeFaceTextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitMsg();
      }
    });
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.textPhone, "field 'textPhone'", TypeFaceTextView.class);
    target.tvQqCon = Utils.findRequiredViewAsType(source, R.id.tv_qq_con, "field 'tvQqCon'", TypeFaceTextView.class);
    target.tvEmailCon = Utils.findRequiredViewAsType(source, R.id.tv_email_con, "field 'tvEmailCon'", TypeFaceTextView.class);
    target.tvDzCon = Utils.findRequiredViewAsType(source, R.id.tv_dz_con, "field 'tvDzCon'", TypeFaceTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LSMemberDetialActivity target = this.target;
    // Throws on a second unbind, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.headview = null;
    target.personinfo = null;
    target.callphone = null;
    target.tvQq = null;
    target.tvEmail = null;
    target.tvDz = null;
    target.tvSubmit = null;
    target.textPhone = null;
    target.tvQqCon = null;
    target.tvEmailCon = null;
    target.tvDzCon = null;

    // Removing the listeners drops their reference to the activity held through the anonymous
    // classes.
    callphoneView.setOnClickListener(null);
    callphoneView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
