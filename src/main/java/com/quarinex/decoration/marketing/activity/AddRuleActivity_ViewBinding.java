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

import w.g_2;

public class AddRuleActivity_ViewBinding implements Unbinder {
  public AddRuleActivity target;

  @UiThread
  public AddRuleActivity_ViewBinding(AddRuleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddRuleActivity_ViewBinding(AddRuleActivity target, View source) {
    this.target = target;

    target.titleBarLayout = g_2.f(source, R.id.tbl_title, "field 'titleBarLayout'", TitleBarLayout.class);
    target.llRules = g_2.f(source, R.id.ll_rules, "field 'llRules'", LinearLayout.class);
    target.tvAddRule = g_2.f(source, R.id.tv_add_rule, "field 'tvAddRule'", TextView.class);
    target.etApplyNum = g_2.f(source, R.id.et_apply_num, "field 'etApplyNum'", EditText.class);
    target.cbReview = g_2.f(source, R.id.cb_review, "field 'cbReview'", CheckBox.class);
    target.tvEndTime = g_2.f(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.etApplyDes = g_2.f(source, R.id.et_apply_des, "field 'etApplyDes'", EditText.class);
    target.tvSave = g_2.f(source, R.id.tv_save, "field 'tvSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddRuleActivity target = this.target;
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
