/*
 * Binds the coupon-creation screen's views onto a CreatCouponActivity and later releases them. A
 * caller builds one binding per activity. It can pass the activity alone, which uses its window's
 * decor view as the root, or pass an explicit root view. The constructor looks up every id under
 * that root and writes each view straight into a public field of the activity. unbind reverses
 * this by clearing the same fields, so construction comes first and unbind may run only once per
 * binding.
 */
package com.quarinex.decoration.marketing.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.component.view.xlinearlayout.XLinearLayout;
import com.quarinex.decoration.R;

import butterknife.internal.Utils;

/**
 * @desc 创建优惠券
 */
public class CreatCouponActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards, which is how a repeated unbind
   * is detected.
   */
  public CreatCouponActivity target;

  /**
   * Uses the decor view as the lookup root, so it must run after the activity's content view is
   * set; otherwise the lookups below find nothing and fail.
   */
  @UiThread
  public CreatCouponActivity_ViewBinding(CreatCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreatCouponActivity_ViewBinding(CreatCouponActivity target, View source) {
    this.target = target;

    // Each lookup searches under source and fails with an exception naming the quoted field when
    // the id is absent or the view has another class. A layout change that drops or retypes one of
    // these views therefore breaks construction here.
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarLayout'", TitleBarLayout.class);
    target.ivManjian = Utils.findRequiredViewAsType(source, R.id.manjian, "field 'ivManjian'", ImageView.class);
    target.ivWumenkan = Utils.findRequiredViewAsType(source, R.id.wumenkan, "field 'ivWumenkan'", ImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.coupon_name, "field 'etName'", EditText.class);
    target.tvNameLimit = Utils.findRequiredViewAsType(source, R.id.coupon_name_limit, "field 'tvNameLimit'", TextView.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'etPrice'", EditText.class);
    target.rlManjian = Utils.findRequiredViewAsType(source, R.id.manjian_layout, "field 'rlManjian'", RelativeLayout.class);
    target.etLimitPrice = Utils.findRequiredViewAsType(source, R.id.limit_price, "field 'etLimitPrice'", EditText.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.coupon_number, "field 'etNumber'", EditText.class);
    target.etCanReceive = Utils.findRequiredViewAsType(source, R.id.can_receive, "field 'etCanReceive'", EditText.class);
    target.tvTypeTime = Utils.findRequiredViewAsType(source, R.id.type_time, "field 'tvTypeTime'", TextView.class);
    target.tvTypeDays = Utils.findRequiredViewAsType(source, R.id.type_days, "field 'tvTypeDays'", TextView.class);
    target.rlLimitTimeLayout = Utils.findRequiredViewAsType(source, R.id.limit_time_layout, "field 'rlLimitTimeLayout'", RelativeLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'tvEndTime'", TextView.class);
    target.rlLimitDaysLayout = Utils.findRequiredViewAsType(source, R.id.limit_days_layout, "field 'rlLimitDaysLayout'", LinearLayout.class);
    target.etDays = Utils.findRequiredViewAsType(source, R.id.days, "field 'etDays'", EditText.class);
    target.tvLastDay = Utils.findRequiredViewAsType(source, R.id.last_day, "field 'tvLastDay'", TextView.class);
    target.ivToggleWeichat = Utils.findRequiredViewAsType(source, R.id.toggle_weichat, "field 'ivToggleWeichat'", ImageView.class);
    target.etExplain = Utils.findRequiredViewAsType(source, R.id.explain, "field 'etExplain'", EditText.class);
    target.tvExplainLimit = Utils.findRequiredViewAsType(source, R.id.active_desc_limit, "field 'tvExplainLimit'", TextView.class);
    target.tvStoreTotal = Utils.findRequiredViewAsType(source, R.id.store_total, "field 'tvStoreTotal'", TextView.class);
    target.tvStoreChoice = Utils.findRequiredViewAsType(source, R.id.store_choice, "field 'tvStoreChoice'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", XLinearLayout.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.more, "field 'tvMore'", TextView.class);
    target.tvCreat = Utils.findRequiredViewAsType(source, R.id.creat, "field 'tvCreat'", TextView.class);
    // These two use findRequiredView, which only checks that the view exists and does not check
    // its class.
    target.llChooseAll = Utils.findRequiredView(source, R.id.llChooseAll, "field 'llChooseAll'");
    target.tvChooseAll = Utils.findRequiredView(source, R.id.cbChooseAll, "field 'tvChooseAll'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CreatCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so any later call throws at the check above instead
    // of clearing twice.
    this.target = null;

    // Nulls every field the constructor set, so the activity keeps no reference to the old view
    // tree; code that reads these fields after unbind gets null.
    target.titleBarLayout = null;
    target.ivManjian = null;
    target.ivWumenkan = null;
    target.etName = null;
    target.tvNameLimit = null;
    target.etPrice = null;
    target.rlManjian = null;
    target.etLimitPrice = null;
    target.etNumber = null;
    target.etCanReceive = null;
    target.tvTypeTime = null;
    target.tvTypeDays = null;
    target.rlLimitTimeLayout = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.rlLimitDaysLayout = null;
    target.etDays = null;
    target.tvLastDay = null;
    target.ivToggleWeichat = null;
    target.etExplain = null;
    target.tvExplainLimit = null;
    target.tvStoreTotal = null;
    target.tvStoreChoice = null;
    target.listview = null;
    target.tvMore = null;
    target.tvCreat = null;
    target.llChooseAll = null;
    target.tvChooseAll = null;
  }
}
