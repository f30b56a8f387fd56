/*
 * Finds the eight views of an AddRuleActivity in a root view, assigns its public fields, and
 * clears them on unbind. The lookups are independent, so their order does not matter, but each one
 * is required: a layout that lacks any of these ids, or holds a view of another class there, fails
 * the whole bind.
 */
package com.quarinex.decoration.marketing.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;

import butterknife.internal.Utils;

public class AddRuleActivity_ViewBinding implements Unbinder {
  public AddRuleActivity target;

  @UiThread
  public AddRuleActivity_ViewBinding(AddRuleActivity target) {
    // Searches the window's decor view, so this needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddRuleActivity_ViewBinding(AddRuleActivity target, View source) {
    this.target = target;

    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.tbl_title, "field 'titleBarLayout'", TitleBarLayout.class);
    target.llRules = Utils.findRequiredViewAsType(source, R.id.ll_rules, "field 'llRules'", LinearLayout.class);
    target.tvAddRule = Utils.findRequiredViewAsType(source, R.id.tv_add_rule, "field 'tvAddRule'", TextView.class);
    target.etApplyNum = Utils.findRequiredViewAsType(source, R.id.et_apply_num, "field 'etApplyNum'", EditText.class);
    // Must be a CheckBox, because the activity both sets and reads its checked state.
    target.cbReview = Utils.findRequiredViewAsType(source, R.id.cb_review, "field 'cbReview'", CheckBox.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.etApplyDes = Utils.findRequiredViewAsType(source, R.id.et_apply_des, "field 'etApplyDes'", EditText.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddRuleActivity target = this.target;
    // this.target is cleared before the fields, so any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarLayout = null;
    target.llRules = null;
    target.tvAddRule = null;
    target.etApplyNum = null;
    target.cbReview = null;
    target.tvEndTime = null;
    target.etApplyDes = null;
    target.tvSave = null;
  }
}
