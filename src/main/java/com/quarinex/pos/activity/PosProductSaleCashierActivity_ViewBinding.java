/*
 * Puts the cashier screen's 29 views into its public fields by id, and sets all 29 back to null on
 * unbind. Those views cover totals, payments, discounts, promotions, coupons, points, cash back
 * and gifts. The one-argument constructor searches the window's decor view, so the content view
 * must be set first; the other takes any root. Lookups run in declaration order, and the first
 * missing or wrongly typed view throws. A second unbind throws because target is cleared the first
 * time.
 */
package com.quarinex.pos.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.component.view.xlinearlayout.XLinearLayout;
import com.quarinex.pos.R;

import butterknife.internal.Utils;

/**
 * Binds the cashier's views by id. Each lookup throws if the view is missing or has the wrong
 * type.
 */
public class PosProductSaleCashierActivity_ViewBinding implements Unbinder {
  public PosProductSaleCashierActivity target;

  @UiThread
  public PosProductSaleCashierActivity_ViewBinding(PosProductSaleCashierActivity target) {
    // Binding against the decor view needs setContentView to have run already, or every lookup
    // fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosProductSaleCashierActivity_ViewBinding(PosProductSaleCashierActivity target, View source) {
    // Stored first, because unbind relies on it to reach the fields and to spot a repeated call.
    this.target = target;

      // The ids here are camelCase; most of the others below are snake_case, and each must match
      // the layout exactly.
      target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.titleBarLayout, "field 'titleBarLayout'", TitleBarLayout.class);
      target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
      target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
      target.tvPaid = Utils.findRequiredViewAsType(source, R.id.tv_paid, "field 'tvPaid'", TextView.class);
      target.llDiscountLayout = Utils.findRequiredViewAsType(source, R.id.ll_discount_layout, "field 'llDiscountLayout'", LinearLayout.class);
      target.tvDiscountBtn = Utils.findRequiredViewAsType(source, R.id.tv_discount_btn, "field 'tvDiscountBtn'", TextView.class);
      target.tvDiscountValue = Utils.findRequiredViewAsType(source, R.id.tv_discount_value, "field 'tvDiscountValue'", TextView.class);
      // The class passed must be the view's real class in the layout; a mismatch throws here, not
      // at first use.
      target.giftLayout = Utils.findRequiredViewAsType(source, R.id.gift_layout, "field 'giftLayout'", RelativeLayout.class);
      target.tvNeedPay = Utils.findRequiredViewAsType(source, R.id.tv_need_pay, "field 'tvNeedPay'", TextView.class);
      // tvNeedPay1 is a separate view from tvNeedPay, with an id of its own.
      target.tvNeedPay1 = Utils.findRequiredViewAsType(source, R.id.tv_need_pay1, "field 'tvNeedPay1'", TextView.class);
      target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
      target.tvShowPaidList = Utils.findRequiredViewAsType(source, R.id.tv_show_paid_list, "field 'tvShowPaidList'", TextView.class);
      target.tvRepayBtn = Utils.findRequiredViewAsType(source, R.id.tv_repay_btn, "field 'tvRepayBtn'", TextView.class);
      target.tvClearBtn = Utils.findRequiredViewAsType(source, R.id.tv_clear_btn, "field 'tvClearBtn'", TextView.class);
      target.tvPromotion = Utils.findRequiredViewAsType(source, R.id.tv_promotion, "field 'tvPromotion'", TextView.class);
      target.rlPromotion = Utils.findRequiredViewAsType(source, R.id.rl_promotion, "field 'rlPromotion'", RelativeLayout.class);
      target.tvCouponDiscount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_discount, "field 'tvCouponDiscount'", TextView.class);
      target.rlCouponDiscount = Utils.findRequiredViewAsType(source, R.id.rl_coupon_discount, "field 'rlCouponDiscount'", RelativeLayout.class);
      target.xLinearLayout = Utils.findRequiredViewAsType(source, R.id.xLinearLayout, "field 'xLinearLayout'", XLinearLayout.class);
      target.tvPointsDiscount = Utils.findRequiredViewAsType(source, R.id.tv_points_discount, "field 'tvPointsDiscount'", TextView.class);
      target.rlPointsDiscount = Utils.findRequiredViewAsType(source, R.id.rl_points_discount, "field 'rlPointsDiscount'", RelativeLayout.class);
      target.tvVipPromotion = Utils.findRequiredViewAsType(source, R.id.tv_vip_promotion, "field 'tvVipPromotion'", TextView.class);
      target.rlVipPromotionLayout = Utils.findRequiredViewAsType(source, R.id.rl_vip_promotion_layout, "field 'rlVipPromotionLayout'", RelativeLayout.class);
      // payList is bound as a LinearLayout.
      target.payList = Utils.findRequiredViewAsType(source, R.id.pay_list, "field 'payList'", LinearLayout.class);
      // This RecyclerView is found under the id recyclerView, not recycler_view as on the return
      // screens.
      target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
      target.rlZdzk = Utils.findRequiredViewAsType(source, R.id.rl_zdzk, "field 'rlZdzk'", RelativeLayout.class);
      // rvCashBack is bound as a RelativeLayout, so it must be one in the layout.
      target.rvCashBack = Utils.findRequiredViewAsType(source, R.id.rvCashBack, "field 'rvCashBack'", RelativeLayout.class);
      target.tvCashBack = Utils.findRequiredViewAsType(source, R.id.tvCashBack, "field 'tvCashBack'", TextView.class);
      // Last lookup; if any earlier one threw, this field is never set.
      target.tvGift = Utils.findRequiredViewAsType(source, R.id.tvGift, "field 'tvGift'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosProductSaleCashierActivity target = this.target;
    // Target doubles as the bound flag; once it is null, a repeated unbind is refused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

      // Every field bound above is nulled here, so the activity holds no view references after
      // unbind.
      target.titleBarLayout = null;
      target.tvChange = null;
      target.tvTotal = null;
      target.tvPaid = null;
      target.llDiscountLayout = null;
      target.tvDiscountBtn = null;
      target.tvDiscountValue = null;
      target.giftLayout = null;
      target.tvNeedPay = null;
      target.tvNeedPay1 = null;
      target.tvPay = null;
      target.tvShowPaidList = null;
      target.tvRepayBtn = null;
      target.tvClearBtn = null;
      target.tvPromotion = null;
      target.rlPromotion = null;
      target.tvCouponDiscount = null;
      target.rlCouponDiscount = null;
      target.xLinearLayout = null;
      target.tvPointsDiscount = null;
      target.rlPointsDiscount = null;
      target.tvVipPromotion = null;
      target.rlVipPromotionLayout = null;
      target.payList = null;
      target.recyclerView = null;
      target.rlZdzk = null;
      target.rvCashBack = null;
      target.tvCashBack = null;
      // Any field added to the constructor needs a matching null here, or it stays set after
      // unbind.
      target.tvGift = null;
  }
}
