/*
 * Connects LSSuggestionActivity to its layout. The constructor looks up the title bar, the
 * suggestion text field and the submit view under a source view, stores them in the activity's
 * fields, and sends submit clicks to subSuggestion. The submit view is also kept here so that
 * unbind can detach its listener later.
 */
package com.quarinex.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.common.view.clear.ClearEditText;
import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.mine.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class LSSuggestionActivity_ViewBinding implements Unbinder {
  public LSSuggestionActivity target;

  /**
   * Kept so that unbind can still reach the view and remove its click listener after the
   * activity's tvSubmit field has been set to null.
   */
  public View submitView;

  @UiThread
  public LSSuggestionActivity_ViewBinding(LSSuggestionActivity target) {
    // The window's decor view is used as the search root, so any id inside the activity's content
    // view can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LSSuggestionActivity_ViewBinding(final LSSuggestionActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarLayout.class);
    target.etSuggestContent = Utils.findRequiredViewAsType(source, R.id.et_suggest_content, "field 'etSuggestContent'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'subSuggestion'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TypeFaceTextView.class);
    submitView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one tap
    // leads to one subSuggestion call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subSuggestion();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LSSuggestionActivity target = this.target;
    // target is cleared first, so a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etSuggestContent = null;
    target.tvSubmit = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
