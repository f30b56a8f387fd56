/*
 * Runs the checkout screen for a product sale. It loads pay types, confirms the order, shows each
 * discount row, and then takes payments one at a time until nothing is left unpaid. Shared state
 * ties the steps together: `order` holds the confirmed totals, gets its `orderId` once the order
 * is created and its ERP number once the presenter reports a payment record; `paidInfo` holds the
 * running paid and unpaid amounts; `selectedPayType` and `payMoney` describe the payment in
 * progress. Startup goes onCreate, then `showPayTypes`, then `confirmOrder` or `refreshOrder`.
 * Each payment is dispatched by pay-type category, and the screen ends in `showEmpty`, which
 * prints or closes.
 */
package com.quarinex.pos.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.common.dialog.BaseConfirmDialog;
import com.quarinex.common.function.event.LSScanToH5Event;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.component.view.xlinearlayout.XLinearLayout;
import com.quarinex.monitor.Monitor;
import com.quarinex.pos.R;
import com.quarinex.pos.R2;
import com.quarinex.pos.dialog.LoadingDialog;
import com.quarinex.pos.dialog.PosClearPromotionDialog;
import com.quarinex.pos.dialog.PosDiscountDialog;
import com.quarinex.pos.dialog.PosMemberLoginDialog;
import com.quarinex.pos.dialog.PosPayDialog;
import com.quarinex.pos.dialog.PosPayPasswordStateDialog;
import com.quarinex.pos.dialog.PosPayQueryInputDialog;
import com.quarinex.pos.dialog.PosPointsDiscountDialog;
import com.quarinex.pos.dialog.PosSelectPassDialog;
import com.quarinex.pos.event.CancelEvent;
import com.quarinex.pos.event.QueryShopEvent;
import com.quarinex.pos.event.ReInitEvent;
import com.quarinex.pos.model.CardListResponse;
import com.quarinex.pos.model.CashierPaidInfo;
import com.quarinex.pos.model.ConfirmOrderResponse;
import com.quarinex.pos.model.ConsumerInfo;
import com.quarinex.pos.model.CreatOrder4PosResponse;
import com.quarinex.pos.model.CustReceiveRequest;
import com.quarinex.pos.model.MemberLoginInfo;
import com.quarinex.pos.model.PaidListBean;
import com.quarinex.pos.model.PayResponseModel;
import com.quarinex.pos.model.PayTypeInfo;
import com.quarinex.pos.model.PosMarketCouponModel;
import com.quarinex.pos.model.PosProductDetailModel;
import com.quarinex.pos.model.SystemParamsInfo;
import com.quarinex.pos.presenter.PosProductCashierContract;
import com.quarinex.pos.presenter.PosProductCashierPresenter;
import com.quarinex.router.Router;

import route.Route;

import util.money.MoneyFormatter;
import toast.ToastUtils;

import app.event.EventBusHelper;

import util.SpUtil;
import titlebar.TitleBarHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter.BaseListAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import dialog.ConfirmCallback;

import login.LoginManager;

import dialog.PrintCallback;
import dialog.PrintProgressCallback;

import com.bumptech.glide.Glide;

import pay.gateway.BasePayTask;
import pay.gateway.GarteVoApi;
import pay.gateway.GoodsPayTask;
import pay.gateway.PaymentConfig;
import pay.gateway.ScanPayTask;

import statusbar.StatusBarHelper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import amount.DecimalAmount;
import util.KeyUtils;
import setting.PayCategory;
import setting.PayInterfaceCode;
import setting.PosSettingHelper;

/**
 * 商品收银台
 */
@Route(path = "productcashier")
public class PosProductSaleCashierActivity extends BSBaseActivity<PosProductCashierContract.View, PosProductCashierPresenter> implements PosProductCashierContract.View, View.OnClickListener {

    /**
     * Request code for the market coupon screen opened from handlePayType; onActivityResult reads
     * back the chosen coupons and fee under this code.
     */
    public static int REQ_MARKET_COUPON = 1189;
    /**
     * Shared by the coupon-choice and promotion-rule screens; any OK result under this code simply
     * requests order confirmation again so the discount rows are redrawn.
     */
    public static final int REQ_POINTS_RULE = 200;
    /**
     * Request code for the customer picker used when a category 4 pay type runs with no logged-in
     * member; the returned consumer is submitted with receiving type "0".
     */
    public static final int REQ_MEMBER = 201;
    /**
     * Request code for the card screen opened by showCardList; the result carries the fee and
     * content description for the card payment that follows.
     */
    public static final int REQ_CARD = 202;

    @BindView(R2.id.titleBarLayout)
    public TitleBarLayout titleBarLayout;
    @BindView(R2.id.tv_change)
    public TextView tvChange;
    @BindView(R2.id.tv_total)
    public TextView tvTotal;
    @BindView(R2.id.tv_paid)
    public TextView tvPaid;
    @BindView(R2.id.ll_discount_layout)
    public LinearLayout llDiscountLayout;
    @BindView(R2.id.tv_discount_btn)
    public TextView tvDiscountBtn;
    @BindView(R2.id.tv_discount_value)
    public TextView tvDiscountValue;
    @BindView(R2.id.gift_layout)
    public RelativeLayout giftLayout;
    @BindView(R2.id.tv_need_pay)
    public TextView tvNeedPay;
    @BindView(R2.id.tv_need_pay1)
    public TextView tvNeedPay1;
    @BindView(R2.id.tv_pay)
    public TextView tvPay;
    @BindView(R2.id.tv_show_paid_list)
    public TextView tvShowPaidList;
    @BindView(R2.id.tv_repay_btn)
    public TextView tvRepayBtn;
    @BindView(R2.id.tv_clear_btn)
    public TextView tvClearBtn;
    @BindView(R2.id.tv_promotion)
    public TextView tvPromotion;
    @BindView(R2.id.rl_promotion)
    public RelativeLayout rlPromotion;
    @BindView(R2.id.tv_coupon_discount)
    public TextView tvCouponDiscount;
    @BindView(R2.id.rl_coupon_discount)
    public RelativeLayout rlCouponDiscount;
    @BindView(R2.id.xLinearLayout)
    public XLinearLayout xLinearLayout;
    @BindView(R2.id.tv_points_discount)
    public TextView tvPointsDiscount;
    @BindView(R2.id.rl_points_discount)
    public RelativeLayout rlPointsDiscount;
    @BindView(R2.id.tv_vip_promotion)
    public TextView tvVipPromotion;
    @BindView(R2.id.rl_vip_promotion_layout)
    public RelativeLayout rlVipPromotionLayout;
    @BindView(R2.id.pay_list)
    public LinearLayout payList;
    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R2.id.rl_zdzk)
    public RelativeLayout rlZdzk;
    @BindView(R2.id.rvCashBack)
    public RelativeLayout rvCashBack;
    @BindView(R2.id.tvCashBack)
    public TextView tvCashBack;
    @BindView(R2.id.tvGift)
    public TextView tvGift;

    public PaidListAdapter paidListAdapter;
    /**
     * Replaced by the presenter's list inside refreshAmounts. A non-empty list locks the coupon
     * and points rows and stops a second CZK payment on the same order.
     */
    public ArrayList<PaidListBean> paidList = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    public PayTypeAdapter payTypeAdapter;

    /**
     * Starts expanded; each tap on tv_show_paid_list flips it and swaps the arrow icon and the
     * paid-list visibility together.
     */
    public boolean payListShown = true;
    public ArrayList<PayTypeInfo> payTypes = new ArrayList<>();
    /**
     * Set when a pay-type row is tapped, or when showPayResult matches a result's pay_type.
     * handlePayType, payWithModel, showPayDialog, buildPaidListBean and the scan handler all read
     * it without a null check, so they expect one of those two steps to have run first.
     */
    public PayTypeInfo selectedPayType;
    /**
     * Holds the confirmed order. An empty orderId means the order has not been created yet, and
     * several handlers branch on that. The ERP order id is filled in by showPaidResult and is
     * required before a payment can be submitted.
     */
    public ConfirmOrderResponse order;

    public String discount;
    public String pointsRatio;
    public String marketDiscount;
    public ArrayList<SystemParamsInfo> paramsInfos = new ArrayList<>();
    /**
     * These three settings are parsed when the activity instance is built; Integer.parseInt throws
     * NumberFormatException if a stored string is empty or not numeric. isOpenMarket goes to the
     * discount dialog, pointsOpen gates the points row, and pointsMax caps the points dialog.
     */
    public int isOpenMarket = Integer.parseInt(SpUtil.getString("ispoints"));
    public int pointsOpen = Integer.parseInt(SpUtil.getString("pointsOpen"));
    public int pointsMax = Integer.parseInt(SpUtil.getString("pointsMax"));
    public PosPointsDiscountDialog pointsDialog;
    /**
     * Becomes true only in getPointsDiscountSuccess. While it is false and points are switched
     * off, every order refresh sends a points value of "0".
     */
    public boolean getPointsDiscount = false;

    /**
     * Amount of the payment in progress, in hundredths of the entered unit. It comes from the
     * typed amount times 100 in showPayDialog, from the fee returned by the card or coupon
     * screens, or from total_fee in showPayResult when payType is 0.
     */
    public int payMoney;
    public CashierPaidInfo paidInfo;
    /**
     * Recomputed by refreshAmounts from paidInfo, or from order.getRealPay() before any payment
     * exists. A value of 0 makes every pay-type tap stop with a "payment complete" toast.
     */
    public int unpaidMoney;
    /**
     * Count reported by showCzkCount and reset to 0 by showCashError. At 0 the CZK pay type
     * refuses to run; when positive, it is shown as a badge on that row.
     */
    public int czkCount = 0;
    public ConsumerInfo consumerInfo;

    public String uid;
    public MemberLoginInfo memberInfo;

    public String posId;
    public String companyId;
    public String paySignKey;
    public String contentDesc;

    public PosPayPasswordStateDialog posPayPasswordStateDialog;

    public PosMemberLoginDialog memberLoginDialog;
    public String orderId;
    /**
     * Seeded in onCreate with a value from 0 to 9 and advanced by nextSequence.
     */
    public int random;

    /**
     * Grows with every coupon list the coupon screen returns and is sent back on its next launch,
     * so that screen sees the coupons used in earlier rounds.
     */
    public ArrayList<PosMarketCouponModel> oldMarketCoupons = new ArrayList<>();

    /**
     * Takes the total from order.getShouldPay() when present, otherwise from the paid info's sale
     * money, otherwise 0. The paid, unpaid and change amounts come from paidInfo when it exists;
     * otherwise unpaid is the order's real pay and paid and change show zero.
     */
    private void refreshAmounts() {
        // BigDecimal.intValue drops any fraction, so shouldPay "1234.9" gives 1234 before
        // formatting.
        int paid = (order != null && !TextUtils.isEmpty(order.getShouldPay())) ? new BigDecimal(order.getShouldPay()).intValue() : paidInfo != null ? paidInfo.getResult().getSaleMoney() : 0;

        tvTotal.setText(MoneyFormatter.formatAmount(paid));

        if (paidInfo != null) {
            int paidMoney = paidInfo.getResult().getPaidMoney();
            unpaidMoney = paidInfo.getResult().getUnpaidMoney();
            tvPaid.setText("¥" + MoneyFormatter.formatMoney(paidMoney, false));
            tvNeedPay.setText("¥" + MoneyFormatter.formatMoney(unpaidMoney, false));
            tvNeedPay1.setText(MoneyFormatter.formatMoney(unpaidMoney, false));
            tvChange.setText("¥" + MoneyFormatter.formatMoney(paidInfo.getResult().getChangMoney(), false));
        } else {
            // This branch runs only while paidInfo is null, and it reads order directly, so
            // callers reach it only after an order has been confirmed.
            unpaidMoney = new BigDecimal(order.getRealPay()).intValue();
            tvPaid.setText("¥" + MoneyFormatter.formatMoney(0L, false));
            tvNeedPay.setText("¥" + MoneyFormatter.formatMoney(unpaidMoney, false));
            tvNeedPay1.setText(MoneyFormatter.formatMoney(unpaidMoney, false));
            tvChange.setText("¥0.00");
        }

        if (paidInfo != null && paidInfo.getResult() != null && paidInfo.getResult().getPaidList() != null) {
            // The adapter is given the presenter's list object itself, so the field and the
            // adapter share one list from here on.
            paidList = (ArrayList<PaidListBean>) paidInfo.getResult().getPaidList();
            paidListAdapter.setData(paidList);
            paidListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Counts from 1 to 99 and then wraps. For example, 99 becomes 100, which resets to 1 and
     * formats as "01"; 7 becomes "08".
     */
    private String nextSequence() {
        random++;
        if (random > 99) {
            random = 1;
        }

        return new DecimalFormat("00").format(random);
    }

    /**
     * Both ids must be non-empty. If either is missing, a toast is shown and no request is sent,
     * so the screen keeps whatever order it already had.
     */
    private void requestConfirmOrder(String uid, String posId) {
        if (TextUtils.isEmpty(uid)) {
            showToast("uid为空");
            return;
        }
        if (TextUtils.isEmpty(posId)) {
            showToast("posid为空");
            return;
        }
        getPresenter().confirmOrder(uid, posId);
    }

    /**
     * Describes one payment line from the current payMoney and selectedPayType plus the gateway
     * response. Each call makes a fresh trading number: the current millis followed by a random 0
     * to 1000. For example, millis 5000 and random 42 give "500042".
     */
    private PaidListBean buildPaidListBean(PayResponseModel response) {
        PaidListBean paidListBean = new PaidListBean();
        paidListBean.setPayMoney(payMoney);
        paidListBean.setInterfaceCode(selectedPayType.getInterface_code());
        paidListBean.setPaymentCode(selectedPayType.getPayment_code());
        paidListBean.setPaymentName(selectedPayType.getPayment_name());

        // A null response is swapped for an empty one so the getters below cannot throw; the bean
        // then carries only the local fields.
        if (response == null) {
            response = new PayResponseModel();
        }
        paidListBean.setTradingWaterNo(System.currentTimeMillis() + "" + ((int) (Math.random() * 1001)));
        paidListBean.setCenterWaterNo(response.getOut_trade_no());
        // Copies the amount of each channel named "bonus"; if several are present, the last one
        // wins.
        if (response.getFund_channel_list() != null && !response.getFund_channel_list().isEmpty()) {
            //红包金额
            for (PayResponseModel.FundChannelListBean bean : response.getFund_channel_list()) {
                if (TextUtils.equals(bean.getFund_channel(), "bonus")) {
                    paidListBean.setRedMoney(bean.getAmount());
                }
            }
        }
        paidListBean.setCardCode("");
        paidListBean.setOldcenterWaterNo("");

        // The sub pay type is used only when both the sub merchant id and the sub pay type are
        // present; otherwise the top-level pay_type is used.
        if (!TextUtils.isEmpty(response.getSub_mch_id()) && !TextUtils.isEmpty(response.getSub_pay_type())) {
            paidListBean.setPayFlag(response.getSub_pay_type());
        } else {
            paidListBean.setPayFlag(response.getPay_type());
        }

        return paidListBean;
    }

    private void printOrderReceipt() {
        getPresenter().printOrder(order.getOrderId());
    }

    /**
     * A logged-in member's uid always takes precedence. The plain uid field is used only when
     * memberInfo is null; that covers the uid from the intent and the one stored by the member
     * login dialog.
     */
    private String resolveUid() {
        return memberInfo == null ? uid : memberInfo.getUid();
    }

    /**
     * Reached from the back key and the title bar navigation. The ERP cancel is used only when
     * both the local and ERP order ids exist; otherwise the local cancel runs with reason code
     * "9". Progress stays shown until a presenter callback hides it.
     */
    private void cancelOrder() {
        showLoadingProgress();
        if (order != null && !TextUtils.isEmpty(order.getOrderId()) && !TextUtils.isEmpty(order.getErpOrderId())) {
            getPresenter().cancelErpOrder(order.getErpOrderId());
        } else {
            //ERP流水不存在时取消本地流水
            getPresenter().cancelOrder(posId, resolveUid(), "9");
        }
    }

    /**
     * Redraws every discount row from the current order and ends with refreshAmounts. Rows that
     * change the order (coupon and points) refuse to act once any payment is recorded or the order
     * has been created, because both would change an amount already committed.
     */
    private void refreshOrderView() {
        if (order == null) {
            return;
        }

        //券抵扣
        this.discount = order.getCouponPayment();
        tvCouponDiscount.setText(getResources().getString(R.string.pos_discount_amount, MoneyFormatter.formatString(discount)));
        // The coupon row appears only when the order lists coupons; its listener reads order at
        // click time, so it always sees the latest confirmation.
        if (order.getCouponList() != null && !order.getCouponList().isEmpty()) {
            rlCouponDiscount.setVisibility(View.VISIBLE);
            rlCouponDiscount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (paidList != null && !paidList.isEmpty()) {
                        showToast("存在已支付信息时，不可修改");
                        return;
                    }
                    if (!TextUtils.isEmpty(order.getOrderId())) {
                        showToast("订单已创建，不可修改");
                        return;
                    }

                    // Uses REQ_POINTS_RULE, so coming back with RESULT_OK just re-confirms the
                    // order and picks up the new coupon choice.
                    Router.getInstance().build("choicecoupon")
                            .withSerializable("coupon", order.getCouponList())
                            .withString("posid", posId)
                            .withString("uid", resolveUid())
                            .navigation(PosProductSaleCashierActivity.this, REQ_POINTS_RULE);
                }
            });
        } else {
            rlCouponDiscount.setVisibility(View.GONE);
        }

        //积分抵扣
        this.pointsRatio = order.getScorePayment();
        // The points row needs the system switch set to 1 and a scoring ratio other than "0"; any
        // other ratio string, even "0.0", shows the row.
        if (pointsOpen == 1) {
            //系统参数开启积分折扣
            if (order.getScoreInfo() != null && !TextUtils.equals("0", order.getScoreInfo().getRatio())) {
                rlPointsDiscount.setVisibility(View.VISIBLE);
                tvPointsDiscount.setText(getResources().getString(R.string.pos_discount_amount, MoneyFormatter.formatString(pointsRatio)));
                tvPointsDiscount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (paidList != null && !paidList.isEmpty()) {
                            showToast("存在已支付信息时，不可修改");
                            return;
                        }
                        if (!TextUtils.isEmpty(order.getOrderId())) {
                            showToast("订单已创建，不可修改");
                            return;
                        }

                        // The dialog limit is the smaller of the order's maximum usable points and
                        // the member's available points. For example, max "500" and available
                        // "300" offer "300"; equal values offer either one.
                        BigDecimal amount1 = new DecimalAmount(order.getScoreInfo().getMaxScore());
                        BigDecimal amount2 = new DecimalAmount(order.getScoreInfo().getAvailableScore());
                        pointsDialog = PosPointsDiscountDialog.newInstance(context, pointsMax, amount1.compareTo(amount2) <= 0 ? amount1.toString() : amount2.toString(), order.getScoreInfo().getRatio(), new PrintCallback() {

                            // The dialog returns the chosen points through onFailure. Passing them
                            // to applyPoints leads to getPointsDiscountSuccess, which dismisses
                            // this dialog and re-confirms the order.
                            @Override
                            public void onFailure(String s) {
                                //计算积分使用的金额
                                getPresenter().applyPoints(resolveUid(), s, posId);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        pointsDialog.show(getSupportFragmentManager(), "");
                    }
                });
            } else {
                rlPointsDiscount.setVisibility(View.GONE);
            }
        } else {
            // Runs on each refresh while no points discount has been applied, sending "0" so the
            // order carries no points deduction when points are switched off.
            if (!getPointsDiscount) {
                //没有使用积分时，撤销积分抵扣
                getPresenter().applyPoints(resolveUid(), "0", posId);
            }
            rlPointsDiscount.setVisibility(View.GONE);
        }

        //会员价抵扣
        tvVipPromotion.setText("¥" + MoneyFormatter.formatString(order.getVipRebate()));
        // Only the exact string "0" hides the member-price row; a value such as "0.00" keeps it
        // visible.
        rlVipPromotionLayout.setVisibility(TextUtils.equals("0", order.getVipRebate()) ? View.GONE : View.VISIBLE);

        //促销抵扣
        marketDiscount = order.getPromotionPrice();
        tvPromotion.setText(getResources().getString(R.string.pos_discount_amount, MoneyFormatter.formatString(marketDiscount)));
        // Needs a non-empty rule list and a promotion price other than "0". The listener only
        // shows the rules screen, but it shares REQ_POINTS_RULE, so returning OK still re-confirms
        // the order.
        if (order.getPromotionRuleList() != null && !order.getPromotionRuleList().isEmpty() && !TextUtils.equals("0", order.getPromotionPrice())) {
            rlPromotion.setVisibility(View.VISIBLE);
            rlPromotion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.getInstance().build("promotionrule")
                            .withSerializable("promotion", order.getPromotionRuleList())
                            .navigation(PosProductSaleCashierActivity.this, REQ_POINTS_RULE);
                }
            });
        } else {
            rlPromotion.setVisibility(View.GONE);
        }

        //订单折扣
        if (!TextUtils.isEmpty(order.getOrderRebateValue()) && !TextUtils.equals(order.getOrderRebateValue(), "0")) {
            //已设置过订单折扣
            tvDiscountBtn.setVisibility(View.GONE);
            tvDiscountValue.setVisibility(View.VISIBLE);

            tvDiscountValue.setText(getResources().getString(R.string.pos_discount_amount, MoneyFormatter.formatString(order.getOrderRebateValue())));
        } else {
            tvDiscountBtn.setVisibility(View.VISIBLE);
            tvDiscountValue.setVisibility(View.GONE);
        }

        //赠品
        tvGift.setText(getResources().getString(R.string.pos_gift, MoneyFormatter.formatString(order.getGiftPrice())));
        // The gift row shows only for a strictly positive gift price.
        giftLayout.setVisibility(new DecimalAmount(order.getGiftPrice()).compareTo(new BigDecimal(0)) > 0 ? View.VISIBLE : View.GONE);

        refreshAmounts();
        // The cash back row becomes visible when the amount is positive; no path in this class
        // hides it again once it is shown.
        if (order.getCashBackMoney() > 0) {
            rvCashBack.setVisibility(View.VISIBLE);
            tvCashBack.setText("¥" + MoneyFormatter.formatAmount(order.getCashBackMoney()));
        }
    }

    /**
     * 处理支付类型
     */
    private void handlePayType() {
        // Does nothing until the order has an id; showPaidResult calls back into this method after
        // creation. Categories: 1 submits at once; 2 and 6/7 open the scanner, whose result
        // returns as an LSScanToH5Event tagged "result"; 4 collects on behalf of a customer; 5
        // queries the pay result; 8 opens the coupon screen.
        if (order != null && !TextUtils.isEmpty(order.getOrderId())) {
            int category = PayCategory.getCategory(selectedPayType.getInterface_code());
            if (category == 1) {
                payWithEmptyResponse();
            } else if (category == 2) {
                // Interface code "3018" takes the pay-result query path instead of opening the
                // scanner; the same code opens the password dialog after a member login.
                if (TextUtils.equals("3018", selectedPayType.getInterface_code())) {
                    getPresenter().queryPayResult(order.getErpOrderId(), selectedPayType.getInterface_code());
                    return;
                }
                Router.getInstance().build("commonscan")
                        .withString("callbackName", "result")
                        .navigation(context);
            } else if (category == 4) {
                // With no member, the customer picker result goes through onActivityResult as
                // receiving type "0"; a logged-in member is submitted directly as type "1" with
                // their uid and real name.
                if (memberInfo == null) {
                    Router.getInstance().build("customer").navigation(this, REQ_MEMBER);
                } else {
                    submitCustReceive("1", resolveUid(), memberInfo.getReal_name(), payMoney);
                }
            } else if (category == 5) {
                if (memberInfo != null) {
                    getPresenter().queryPayResult(order.getErpOrderId(), selectedPayType.getInterface_code());
                } else {
                    showToast("会员未登录");
                }
            } else if (category == 6 || category == 7) {
                Router.getInstance().build("commonscan")
                        .withString("callbackName", "result")
                        .navigation(context);
            } else if (category == 8) {
                //营销券
                HashMap<String, String> params = new HashMap<>();
                // The coupon screen gets the order id as "billnumber", the current unpaid amount
                // as the fee ceiling, and every coupon used so far.
                params.put("billnumber", order.getOrderId());

                Router.getInstance().build("posmarketcoupon")
                        .withInt("fee", unpaidMoney)
                        .withString("payment_code", selectedPayType.getPayment_code())
                        .withParcelableArrayList("old_market_coupon_list", oldMarketCoupons)
                        .withSerializable("product_list_params", params)
                        .navigation(this, REQ_MARKET_COUPON);
            }
        }
    }

    /**
     * 无支付返回信息时直接提交支付
     */
    private void payWithEmptyResponse() {
        // Shared by pay types that need no gateway reply: category 1, continuePay and the card
        // screen's result.
        payWithModel(new PayResponseModel());
    }

    private void payWithModel(PayResponseModel response) {
        // A CZK payment with no merchant trade number borrows the local order id, so the submitted
        // line still has a center water number.
        if (TextUtils.equals(selectedPayType.getInterface_code(), PayInterfaceCode.CZK.interfaceCode) && TextUtils.isEmpty(response.getOut_trade_no())) {
            //充值卡支付没有商户订单号时使用订单编号
            response.setOut_trade_no(order.getOrderId());
        }

        // A payment can be submitted only after the ERP order id exists; without it, the user sees
        // "order not created" and nothing is sent.
        if (order != null && !TextUtils.isEmpty(order.getErpOrderId())) {
            getPresenter().submitPayment(order.getErpOrderId(), buildPaidListBean(response), response, contentDesc);
            return;
        }
        showToast("订单未创建");
    }

    /**
     * Market coupons skip the amount dialog, because the coupon screen decides the fee. Every
     * other type first asks for an amount, and then either continues with handlePayType or creates
     * the order and waits for the presenter to call back.
     */
    private void showPayDialog() {
        if (TextUtils.equals(PayInterfaceCode.MARKET_COUPON.interfaceCode, selectedPayType.getInterface_code())) {
            if (order != null && !TextUtils.isEmpty(order.getOrderId())) {
                handlePayType();
            } else {
                showLoadingProgress();
                getPresenter().createOrder(resolveUid(), posId, order.getRealPay(), 0, false);
            }
            return;
        }
        // The dialog is prefilled with the unpaid amount, and the pay type's change and remark
        // flags decide what it allows.
        PosPayDialog payDialog = PosPayDialog.newInstance(selectedPayType.getPayment_name(), "" + unpaidMoney, selectedPayType.getInterface_code(), unpaidMoney, selectedPayType.getIs_change(), selectedPayType.getIs_remark(), false);
        payDialog.setCallBack(new PrintProgressCallback() {
            @Override
            public void onResult(String s, String contentDescription, boolean isRemark) {
                if (TextUtils.isEmpty(s)) {
                    showToast("请输入支付金额");
                    return;
                }

                BigDecimal amount = new BigDecimal(s);
                // compareTo returns 1 only for a strictly positive amount, so zero and negative
                // entries are rejected unless the dialog is in remark mode.
                if (amount.compareTo(new BigDecimal(0)) != 1 && !isRemark) {
                    showToast("输入金额需大于0");
                    return;
                }
                // Converts to hundredths and truncates. For example, "12.34" gives 1234, and
                // "0.015" gives 1.
                payMoney = amount.multiply(new BigDecimal("100")).intValue();
                contentDesc = contentDescription;

                if (order != null && !TextUtils.isEmpty(order.getOrderId())) {
                    handlePayType();
                } else {
                    showLoadingProgress();
                    getPresenter().createOrder(resolveUid(), posId, order.getRealPay(), 0, false);
                }
            }

            // Cancelling clears every row's check mark, but selectedPayType keeps pointing at the
            // last choice.
            @Override
            public void onCancel() {
                for (PayTypeInfo payType : payTypes) {
                    payType.setSelect(false);
                }
                payTypeAdapter.notifyDataSetChanged();
            }
        });
        payDialog.show(getSupportFragmentManager(), null);
    }

    /**
     * 提交代客收款
     */
    private void submitCustReceive(String type, String code, String name, int amt) {
        CustReceiveRequest request = new CustReceiveRequest();
        request.set_platform_num(LoginManager.getInstance().getPlatformNum());
        request.setDept_code(PosSettingHelper.getPosSettingModel().getDeptCode());
        request.setDept_name(PosSettingHelper.getPosSettingModel().getDeptName());
        request.setBill_number(order.getOrderId());
        request.setRece_obj(type);
        request.setCust_code(code);
        request.setCust_name(name);
        String money = new BigDecimal(amt).toPlainString();
        request.setWs_money(money);
        request.setDirection("1");
        request.setSign(KeyUtils.sign(order.getOrderId(), money));

        getPresenter().custReceive(request);
    }

    /**
     * Reads order.getOrderId() directly, so this callback expects an order to exist before the
     * presenter fires it.
     */
    @Override
    public void hideLoading() {
        getPresenter().queryPayStatus(order.getOrderId());
    }

    @Override
    public void showPointsError(String message) {
        hideLoadingProgress();
        showToast(message);
    }

    @Override
    public void showNotice(String msg) {
        showToast(msg);
    }

    /**
     * Shows a dialog that cannot be dismissed with the back key. Its positive button resubmits the
     * same response with a freshly built paid line, which carries a new trading number; the
     * negative button does nothing.
     */
    @Override
    public void showPaySuccess(String message, PayResponseModel response) {
        BaseConfirmDialog dialog = new BaseConfirmDialog.Builder()
                .setTitle("上报失败")
                .setMessage(TextUtils.isEmpty(message) ? "是否重试" : message)
                .setCancelable(false)
                .setNegativeText("放弃")
                .setPositiveText("重新上报")
                .setAllowOutside(true)
                .setCallback(new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        getPresenter().submitPayment(order.getErpOrderId(), buildPaidListBean(response), response, contentDesc);
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .build();
        showFragmentDialog(dialog);
    }

    /**
     * Takes the presenter's order wholesale, so fields such as the ERP order id are whatever the
     * new response carries.
     */
    @Override
    public void showConfirmOrder(ConfirmOrderResponse data) {
        order = data;
        refreshOrderView();
        hideLoadingProgress();
    }

    /**
     * Also used as the completion callback for gateway pay tasks. When unpaid money reaches 0, it
     * queries the paid info once more through the ERP order id.
     */
    @Override
    public void showPaidInfo(CashierPaidInfo paidInfo) {
        this.paidInfo = paidInfo;
        refreshAmounts();

        if (this.paidInfo != null && this.paidInfo.getResult() != null && this.paidInfo.getResult().getUnpaidMoney() == 0) {
            //已支付完成
            getPresenter().queryPaidInfo(order.getErpOrderId());
        }
    }

    /**
     * For payType 0 the amount comes from the response's total_fee. The response pay_type is
     * mapped to one of four known interface codes so the matching row becomes selectedPayType; if
     * none matches, the current selection stays. Any password dialog is then cleared before the
     * payment is submitted.
     */
    @Override
    public void showPayResult(PayResponseModel response, int payType) {
        if (payType == 0) {
            payMoney = new DecimalAmount(response.getTotal_fee()).intValue();
        }

        //获取当前支付类型
        String payInterfaceCode = "";
        if (TextUtils.equals(PayInterfaceCode.ALIPAY.payType, response.getPay_type())) {
            payInterfaceCode = PayInterfaceCode.ALIPAY.interfaceCode;
        }
        if (TextUtils.equals(PayInterfaceCode.WX.payType, response.getPay_type())) {
            payInterfaceCode = PayInterfaceCode.WX.interfaceCode;
        }
        if (TextUtils.equals(PayInterfaceCode.JH.payType, response.getPay_type())) {
            payInterfaceCode = PayInterfaceCode.JH.interfaceCode;
        }
        if (TextUtils.equals(PayInterfaceCode.QB.payType, response.getPay_type())) {
            payInterfaceCode = PayInterfaceCode.QB.interfaceCode;
        }
        if (!TextUtils.isEmpty(payInterfaceCode)) {
            for (PayTypeInfo payTypeInfo : payTypes) {
                if (TextUtils.equals(payInterfaceCode, payTypeInfo.getInterface_code())) {
                    selectedPayType = payTypeInfo;
                    break;
                }
            }
        }

        //重置支付密码
        if (posPayPasswordStateDialog != null) {
            posPayPasswordStateDialog.reset();
            posPayPasswordStateDialog.dismissAllowingStateLoss();
        }
        payWithModel(response);
    }

    /**
     * Announces a CancelEvent and cancels the local order with reason "9", the same code
     * cancelOrder uses when no ERP order exists.
     */
    @Override
    public void hideConfirmDialog() {
        EventBusHelper.post(new CancelEvent());
        getPresenter().cancelOrder(posId, resolveUid(), "9");
    }

    @Override
    public void showStockError(String message) {
        showToast(message);
    }

    /**
     * Printing is the last step of a sale, so the screen closes right after sending the content to
     * the printer.
     */
    @Override
    public void showPrintContent(String content) {
        PosSettingHelper.print(provideContext(), content);
        hideLoadingProgress();
        closeView();
    }

    @Override
    public void showPromptError(String promptError) {
        showToast(promptError);
    }

    @Override
    public void showRecheckOrder(ConfirmOrderResponse response) {
        getPresenter().queryRecheckPay(response);
    }

    /**
     * Ignored if no order is loaded. Otherwise the new id is stored before the refresh, so later
     * handlers see the order as created; the paid and isRemark flags are passed on unchanged.
     */
    @Override
    public void showCreatedOrder(CreatOrder4PosResponse response, int paid, boolean isRemark) {
        if (order == null) {
            return;
        }
        order.setOrderId(response.getOrderId());
        //刷新订单接口
        getPresenter().refreshOrder(posId, response.getOrderId(), companyId, paid, isRemark);
    }

    @Override
    public void showPayError(String message) {
        hideLoadingProgress();
        showToast(message);
    }

    /**
     * Closes the retry dialog that showBankError opens under the tag "loading_retry_dialog", if
     * one is showing.
     */
    @Override
    public void hideRetryDialog() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("loading_retry_dialog");
        if (fragment instanceof LoadingDialog) {
            ((LoadingDialog) fragment).dismissAllowingStateLoss();
        }
    }

    @Override
    public PosProductCashierPresenter createPresenter() {
        return new PosProductCashierPresenter();
    }

    @Override
    public void showOrderError(String message) {
        showToast(message);
    }

    @Override
    public void showCouponError(String message) {
        showToast(message);
    }

    /**
     * The card screen gets the order id, the member, the paid amount and the current pay type's
     * remark flag; its result returns under REQ_CARD.
     */
    @Override
    public void showCardList(CardListResponse cardListResponse, int paid) {
        Router.getInstance().build("card")
                .withSerializable("info", cardListResponse)
                .withString("orderid", order.getOrderId())
                .withSerializable("memberinfo", memberInfo)
                .withInt("paid", paid)
                .withInt("is_remark", selectedPayType.getIs_remark())
                .navigation(this, REQ_CARD);
    }

    @Override
    public void showCardError(String message) {
        showToast(message);
    }

    /**
     * The list is updated in place because the adapter reads this same field. An order id passed
     * in the intent means an existing order: an empty order is built around it, order discounts
     * are hidden, and it is refreshed. Otherwise the cart is confirmed as new.
     */
    @Override
    public void showPayTypes(ArrayList<PayTypeInfo> payTypes) {
        this.payTypes.clear();
        this.payTypes.addAll(payTypes);
        payTypeAdapter.notifyDataSetChanged();

        if (memberInfo != null) {
            getPresenter().loadMemberInfo(resolveUid());
        }

        if (!TextUtils.isEmpty(orderId)) {
            //已有订单编号时直接刷新订单
            if (order == null) {
                order = new ConfirmOrderResponse();
            }
            order.setOrderId(orderId);
            llDiscountLayout.setVisibility(View.GONE);
            getPresenter().refreshOrder(posId, orderId, companyId, 2, false);
        } else {
            requestConfirmOrder(resolveUid(), posId);
        }
    }

    @Override
    public void showRefundError(String message) {
        showToast(message);
        closeView();
    }

    /**
     * The message acts as a code here. "1" or "3" re-confirms the order; "9" asks the shop screen
     * to re-query and closes this one; any other value only hides the progress.
     */
    @Override
    public void showDiscountError(String message) {
        hideLoadingProgress();
        if (TextUtils.equals("1", message) || TextUtils.equals("3", message)) {
            getPresenter().confirmOrder(resolveUid(), posId);
        } else if (TextUtils.equals("9", message)) {
            EventBusHelper.post(new QueryShopEvent());
            closeView();
        }
    }

    /**
     * Clears and dismisses any open password dialog before showing the error, so the next attempt
     * starts with an empty entry.
     */
    @Override
    public void showVoucherError(String message) {
        if (posPayPasswordStateDialog != null) {
            posPayPasswordStateDialog.reset();
            posPayPasswordStateDialog.dismissAllowingStateLoss();
        }
        showToast(message);
    }

    @Override
    public void showSaleError(String message) {
        hideLoadingProgress();
        showToast(message);
    }

    /**
     * Redraws the pay-type list so the CZK row shows the new count badge.
     */
    @Override
    public void showCzkCount(int count) {
        czkCount = count;
        payTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMemberInfo(String message) {
        showToast(message);
        hideLoadingProgress();
    }

    @Override
    public void getPayKeySuccess(String key) {
        this.paySignKey = key;
    }

    @Override
    public void showCashError(String message) {
        czkCount = 0;
        showToast(message);
    }

    /**
     * Only one retry dialog exists at a time, found by its tag. If none is showing, one is
     * created; otherwise its message is updated.
     */
    @Override
    public void showBankError(String message) {
        Fragment f = getSupportFragmentManager().findFragmentByTag("loading_retry_dialog");
        if (f == null) {
            LoadingDialog loadingDialog = LoadingDialog.newInstance(message, false);
            loadingDialog.show(getSupportFragmentManager(), "loading_retry_dialog");
            loadingDialog.setMessage(message);
        } else if (f instanceof LoadingDialog) {
            ((LoadingDialog) f).setMessage(message);
        }
    }

    @Override
    public void showScanError(String message) {
        hideLoadingProgress();
        showToast(message);
    }

    /**
     * 支付重查弹窗
     */
    public void showPayRecheckDialog() {
        PosPayQueryInputDialog.newInstance("支付重查", "输入或扫描商户订单号", true, new PrintProgressCallback() {
            @Override
            public void onResult(String result, String description, boolean isRemark) {
                if (TextUtils.isEmpty(result)) {
                    showToast("商户订单号不能为空");
                    return;
                }

                // The number must start with this store's department code; numbers from other
                // stores are rejected before any parsing.
                if (!result.startsWith(PosSettingHelper.getPosSettingModel().getDeptCode())) {
                    showToast("商户订单号门店编码不正确");
                    return;
                }

                String removeStoreBillno = result.substring(PosSettingHelper.getPosSettingModel().getDeptCode().length());
                if (removeStoreBillno.length() < 7) {
                    showToast("商户订单号不正确");
                    return;
                }
                ConfirmOrderResponse bean = new ConfirmOrderResponse();
                // The merchant order number is the dept code, then the order id, then a
                // 7-character tail. For example, dept "D01" and input "D01123450000001" give order
                // id "12345". After the dept code is removed, the remainder must be at least 7
                // characters long, or the number is rejected.
                bean.setOrderId(removeStoreBillno.substring(0, removeStoreBillno.length() - 7));
                // Reads the current order directly, so the recheck needs an order to be loaded.
                bean.setErpOrderId(order.getErpOrderId());
                bean.setOut_trade_no(result);
                getPresenter().checkOrderNo(bean);
            }

            @Override
            public void onCancel() {

            }
        }).show(getSupportFragmentManager(), null);
    }

    /**
     * The message carries an interface code. For QB with wallet passwords switched on, a chooser
     * offers scan ("0") or password ("1"). The password path needs a non-empty uid not starting
     * with "900"; otherwise it asks for a member login. With the switch off, it goes straight to
     * scanning. For CZK, the card query is sent with the amount paid so far.
     */
    @Override
    public void showPrintError(String message) {
        if (TextUtils.equals(PayInterfaceCode.QB.interfaceCode, message)) {
            //钱包展示选择支付方式弹窗
            if (TextUtils.equals("1", SpUtil.getString("wallPayPass"))) {
                PosSelectPassDialog.newInstance("钱包", "" + payMoney, true, new PrintCallback() {
                    @Override
                    public void onFailure(String value) {
                        if (TextUtils.equals("0", value)) {
                            Router.getInstance().build("commonscan")
                                    .withString("callbackName", "result")
                                    .navigation(context);
                        } else if (TextUtils.equals("1", value)) {
                            if (!TextUtils.isEmpty(resolveUid()) &&
                                    !resolveUid().startsWith("900")) {
                                showPayPasswordDialog();
                            } else {
                                showMemberLoginDialog();
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show(getSupportFragmentManager(), null);
                return;
            }
            Router.getInstance().build("commonscan")
                    .withString("callbackName", "result")
                    .navigation(context);
        }

        if (TextUtils.equals(PayInterfaceCode.CZK.interfaceCode, message)) {
            // With no paid info yet, 0 is sent as the fee already paid.
            int fee = paidInfo != null ? paidInfo.getResult().getPaidMoney() : 0;
            getPresenter().queryCzkCard(memberInfo, order.getOrderId(), fee);
        }
    }

    /**
     * The hint text depends on the "membersmustscancode" setting being exactly "1".
     */
    public void showMemberLoginDialog() {
        String hint = !TextUtils.isEmpty(SpUtil.getString("membersmustscancode")) && TextUtils.equals("1", SpUtil.getString("membersmustscancode"))
                ? "请会员出示会员码"
                : "请刷卡/输入手机号/卡号/会员码/名称";

        memberLoginDialog = PosMemberLoginDialog.newInstance(context, "会员登录", hint, this, this, new PosMemberLoginDialog.LoginCallback() {
            @Override
            public void onCancel(DialogFragment fragment) {
                memberLoginDialog.dismissAllowingStateLoss();
            }

            @Override
            public void onLoginResult(DialogFragment fragment, MemberLoginInfo memberLoginInfo, String s) {
                // A successful login stores only the uid; memberInfo is not changed, so resolveUid
                // returns this uid only while memberInfo is null. For interface code "3018", login
                // goes straight on to the password dialog.
                if (memberLoginInfo != null) {
                    uid = memberLoginInfo.getUid();
                    if (TextUtils.equals("3018", selectedPayType.getInterface_code())) {
                        showPayPasswordDialog();
                    }
                    memberLoginDialog.dismissAllowingStateLoss();
                } else {
                    showToast(s);
                }
            }
        });

        memberLoginDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void showSaleDiscountError(String message) {
        hideLoadingProgress();
        showToast(message);
    }

    /**
     * Nothing after the paid info is stored unless a paynumber comes back. A non-empty paynumber
     * becomes the ERP order id. Then remark mode opens the recheck dialog, and otherwise coupon 0
     * continues paying, 1 re-queries the paid info, and 2 just hides the progress.
     */
    @Override
    public void showPaidResult(CashierPaidInfo paidInfo, int coupon, boolean isRemark) {
        this.paidInfo = paidInfo;

        if (order != null) {
            // When paynumber is empty nothing below runs, so progress stays shown.
            if (!TextUtils.isEmpty(paidInfo.getResult().getPaynumber())) {
                //返回成功后，保存erp流水号
                order.setErpOrderId(paidInfo.getResult().getPaynumber());
                refreshAmounts();

                if (!isRemark) {
                    if (coupon == 0) {
                        //成功后继续支付
                        hideLoadingProgress();
                        handlePayType();
                    } else if (coupon == 1) {
                        getPresenter().queryPaidInfo(order.getErpOrderId());
                    } else if (coupon == 2) {
                        hideLoadingProgress();
                    }
                } else {
                    hideLoadingProgress();
                    showPayRecheckDialog();
                }
            }
        }
    }

    /**
     * The dialog is kept in a field so showPayResult and showVoucherError can reset and dismiss
     * it. The typed password is passed to payOrder in the position where the scan handler passes
     * the scanned code, with true as the last argument instead of false.
     */
    public void showPayPasswordDialog() {
        posPayPasswordStateDialog = PosPayPasswordStateDialog.getInstance();
        posPayPasswordStateDialog.setInputListener(new PosPayPasswordStateDialog.InputListener() {
            @Override
            public void onInput(String pwd) {
                getPresenter().payOrder(order, payMoney, pwd, selectedPayType.getInterface_code(), resolveUid(), true);
            }
        });

        posPayPasswordStateDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pos_activity_product_cashier;
    }

    /**
     * After an order discount is applied, the order is confirmed again so every row shows the new
     * amounts.
     */
    @Override
    public void getOrderDiscountSuccess() {
        requestConfirmOrder(resolveUid(), posId);
    }

    /**
     * getDialog() is dereferenced, so this expects the dialog's view to still exist when it is
     * called. Setting the flag stops later refreshes from sending a "0" points request.
     */
    @Override
    public void getPointsDiscountSuccess() {
        if (pointsDialog != null && pointsDialog.getDialog().isShowing()) {
            pointsDialog.dismissAllowingStateLoss();
        }

        getPointsDiscount = true;
        requestConfirmOrder(resolveUid(), posId);
    }

    @Override
    public void showCancelError(String message) {
        showToast(message);
        hideLoadingProgress();
        closeView();
    }

    @Override
    public void continuePay() {
        payWithEmptyResponse();
    }

    /**
     * Results are handled only when data is present and the code is RESULT_OK; cancelled screens
     * change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == RESULT_OK) {
            if (requestCode == REQ_MEMBER) {
                //代客收款，选择顾客
                this.consumerInfo = (ConsumerInfo) data.getSerializableExtra("consumer");

                // Reads the consumer without a null check, so the picker is expected to always
                // return one with RESULT_OK.
                submitCustReceive("0", consumerInfo.getCust_code(), consumerInfo.getCust_name(), payMoney);
            } else if (requestCode == REQ_POINTS_RULE) {
                requestConfirmOrder(resolveUid(), posId);
            } else if (requestCode == REQ_CARD) {
                // The card screen decides the amount; the member info is reloaded before the card
                // payment line is submitted with no gateway reply.
                payMoney = data.getIntExtra("fee", 0);
                contentDesc = data.getStringExtra("contentDesc");

                getPresenter().loadMemberInfo(resolveUid());
                payWithEmptyResponse();
            } else if (requestCode == REQ_MARKET_COUPON) {
                //券列表
                ArrayList<PosMarketCouponModel> marketCouponsParcelable = data.getParcelableArrayListExtra("market_coupon_list");
                payMoney = data.getIntExtra("fee", 0);
                // A fee of zero or less stops here, before the returned coupons are added to the
                // accumulated list.
                if (payMoney <= 0) {
                    return;
                }

                ArrayList<PosMarketCouponModel> old_market_coupon_list = data.getParcelableArrayListExtra("old_market_coupon_list");
                if (old_market_coupon_list != null && !old_market_coupon_list.isEmpty()) {
                    oldMarketCoupons.addAll(old_market_coupon_list);
                }

                // The task's callback sends its result to showPaidInfo, so a coupon payment
                // updates the totals the same way as a scan payment does.
                BasePayTask payTask = PaymentConfig.provider.createTask(selectedPayType, order.getErpOrderId(), order.getOrderId(), new Function1<CashierPaidInfo, Unit>() {
                    @Override
                    public Unit invoke(CashierPaidInfo cashierPaidInfo) {
                        showPaidInfo(cashierPaidInfo);
                        return null;
                    }
                });
                // Only tasks implementing GarteVoApi submit coupons. Any other task type does
                // nothing here.
                if (payTask instanceof GarteVoApi) {
                    ((GarteVoApi) payTask).submitCoupon(payMoney, marketCouponsParcelable, this);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        cancelOrder();
    }

    /**
     * Sole click handler for the six views wired in onCreate; each branch checks its own order
     * state first.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_discount_btn || id == R.id.tv_discount_value) {
            if (order == null) {
                return;
            }
            if (!TextUtils.isEmpty(order.getOrderId())) {
                showToast("订单已创建，不可修改");
                return;
            }
            // The dialog is given the amount before the existing rebate. For example, realPay 80
            // and a current rebate of 20 show 100, so a new discount replaces the old one instead
            // of stacking on it. Rebate type "2" opens it in mode 0, and any other type in mode 1.
            BigDecimal real = new DecimalAmount(order.getRealPay());
            DecimalAmount oldDiscount = new DecimalAmount(order.getOrderRebateValue());
            PosDiscountDialog newInstance = PosDiscountDialog.newInstance(this, TextUtils.equals(order.getOrderRebateType(), "2") ? 0 : 1, order.getOrderRebate() + "", 1, real.add(oldDiscount).toString(), isOpenMarket, 0, new PosDiscountDialog.DiscountCallback() {
                @Override
                public void onDiscount(int i, String changedMarket, boolean isChange, String uidTxt, String name, String password) {
                    // Mode 0 is a fixed amount and mode 1 a percentage. The entered value goes
                    // into the amount slot or the rate slot, and "-1" fills the unused one.
                    if (i == 0) {
                        //按金额
                        getPresenter().applyDiscount(i, order.getShouldPay(), "-1", changedMarket, isChange ? "1" : "0", posId, resolveUid(), uidTxt, name);
                    } else {
                        //按折扣
                        getPresenter().applyDiscount(i, order.getShouldPay(), changedMarket, "-1", isChange ? "1" : "0", posId, resolveUid(), uidTxt, name);
                    }
                }
            });

            newInstance.show(getSupportFragmentManager(), "");
        } else if (id == R.id.tv_pay) {
            if (order != null) {
                if (TextUtils.isEmpty(order.getErpOrderId())) {
                    showLoadingProgress();
                    getPresenter().createOrder(resolveUid(), posId, "0", 1, false);
                } else {
                    //查询当前支付信息
                    getPresenter().queryPaidInfo(order.getErpOrderId());
                }
            } else {
                showToast("未获取到订单信息");
            }
        } else if (id == R.id.tv_show_paid_list) {
            payListShown = !payListShown;

            if (payListShown) {
                tvShowPaidList.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pos_up_arrow, 0);
                xLinearLayout.setVisibility(View.VISIBLE);
            } else {
                tvShowPaidList.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pos_down_arrow, 0);
                xLinearLayout.setVisibility(View.GONE);
            }

        } else if (id == R.id.tv_clear_btn) {
            // Promotions can be cleared only before the order is created. The dialog's code is
            // sent as the cancel reason, and the presenter's reply comes back as showDiscountError
            // codes.
            if (order != null && !TextUtils.isEmpty(order.getOrderId())) {
                showToast("订单已经生成，请返回购物车重新结算！");
            } else {
                PosClearPromotionDialog clearPromotionDialog = PosClearPromotionDialog.newInstance(new PosClearPromotionDialog.ClearCallback() {
                    @Override
                    public void onClear(String code) {
                        //清除促销
                        showLoadingProgress();
                        getPresenter().cancelOrder(posId, resolveUid(), code);
                    }

                    @Override
                    public void cancel() {

                    }
                });
                clearPromotionDialog.show(getSupportFragmentManager(), null);
            }
        } else if (id == R.id.tv_repay_btn) {
            //重新支付
            if (order == null) {
                showToast("未获取到订单信息");
                return;
            }
            if (TextUtils.isEmpty(order.getOrderId()) || TextUtils.isEmpty(order.getErpOrderId())) {
                showLoadingProgress();
                getPresenter().createOrder(resolveUid(), posId, order.getRealPay(), 0, true);
                return;
            }
            showPayRecheckDialog();
        }
    }

    /**
     * Binds the title bar and lists and reads the intent. It then starts three presenter loads;
     * showPayTypes carries the flow on to order confirmation. The event bus registration here is
     * undone in onDestroy and is what delivers scan results.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setup(this, titleBarLayout, R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.setup(titleBarLayout, this, "收银台");
        EventBusHelper.register(context);

        // Starting value for nextSequence, from 0 to 9.
        random = (int) (Math.random() * 10);

        posId = getIntent().getStringExtra("posid");
        //关联订单编号
        orderId = getIntent().getStringExtra("orderid");
        //登录信息
        memberInfo = (MemberLoginInfo) getIntent().getSerializableExtra("memberinfo");
        // The intent uid is read only when no member with a uid was passed in; otherwise
        // resolveUid uses the member's uid.
        if (memberInfo == null || TextUtils.isEmpty(memberInfo.getUid())) {
            uid = getIntent().getStringExtra("uid");
        }
        companyId = getIntent().getStringExtra("companyid");

        titleBarLayout.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder();
            }
        });

        // The clear button shows only when "isClearProm" is exactly "1", and the order discount
        // row only when "zdzk" is true.
        tvClearBtn.setVisibility(!TextUtils.isEmpty(SpUtil.getString("isClearProm")) && TextUtils.equals("1", SpUtil.getString("isClearProm")) ? View.VISIBLE : View.GONE);
        rlZdzk.setVisibility(SpUtil.getBoolean("zdzk", false) ? View.VISIBLE : View.GONE);

        paidListAdapter = new PaidListAdapter(this);
        paidListAdapter.setData(paidList);
        xLinearLayout.setAdapter(paidListAdapter);

        // Turns off vertical scrolling for the pay-type list.
        layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止滚动
            }
        };
        payTypeAdapter = new PayTypeAdapter(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(payTypeAdapter);

        showLoadingProgress();
        getPresenter().loadSystemParams(companyId);
        getPresenter().getPayKey();
        getPresenter().getPayTypeList();

        tvShowPaidList.setOnClickListener(this);
        tvDiscountBtn.setOnClickListener(this);
        tvDiscountValue.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        tvClearBtn.setOnClickListener(this);
        tvRepayBtn.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(context);
    }

    /**
     * Handles only scan results tagged "result", which is the callback name every scanner launch
     * here uses. An empty result shows a toast. Category 5 results are ignored. Categories 6 and 7
     * go through a gateway pay task; every other category sends the code to payOrder with the
     * current amount.
     */
    public void onEventMainThread(LSScanToH5Event event) {
        if (event != null && event.getScanResult() != null && TextUtils.equals("result", event.getH5CallBack())) {
            if (TextUtils.isEmpty(event.getScanResult())) {
                showToast("扫码结果失败");
                return;
            }

            int category = PayCategory.getCategory(selectedPayType.getInterface_code());
            if (category == 5) {
                return;
            }
            if (order != null && !TextUtils.isEmpty(order.getOrderId())) {
                if (category != 6 && category != 7) {
                    getPresenter().payOrder(order, payMoney, event.getScanResult(), selectedPayType.getInterface_code(), resolveUid(), false);
                } else {
                    // For the NH pay type, the scanned code must start with one of three accepted
                    // prefixes, or the payment is refused before a pay task is created.
                    if (TextUtils.equals(selectedPayType.getInterface_code(), PayInterfaceCode.NH.interfaceCode)
                            && !event.getScanResult().startsWith("523561") && !event.getScanResult().startsWith("623561") && !event.getScanResult().startsWith("625561")) {
                        ToastUtils.show(this, "请使用农行掌银二维码支付");
                        return;
                    }

                    BasePayTask payTask = PaymentConfig.provider.createTask(selectedPayType, order.getErpOrderId(), order.getOrderId(), new Function1<CashierPaidInfo, Unit>() {
                        @Override
                        public Unit invoke(CashierPaidInfo cashierPaidInfo) {
                            showPaidInfo(cashierPaidInfo);
                            return null;
                        }
                    });
                    // Scan tasks start right away with type "01". Goods tasks first load the
                    // order's products and send them as JSON under "goods_info" with the signed
                    // parameters. Any other task type does nothing.
                    if (payTask instanceof ScanPayTask) {
                        ScanPayTask scanPayTask = (ScanPayTask) payTask;
                        scanPayTask.startPay(scanPayTask.resolveType("01"), event.getScanResult(), payMoney, contentDesc, "支付中...", this);
                    } else if (payTask instanceof GoodsPayTask) {
                        GoodsPayTask goodsPayTask = (GoodsPayTask) payTask;
                        goodsPayTask.loadProducts(order.getOrderId(), "0", "", "", this, new Function1<List<PosProductDetailModel>, Unit>() {
                            @Override
                            public Unit invoke(List<PosProductDetailModel> list) {
                                Map<String, String> params = new HashMap<>();
                                params.put("goods_info", new Gson().toJson(list));

                                goodsPayTask.startPay(getPresenter().buildParams(params, order, selectedPayType.getInterface_code(), payMoney, event.getScanResult()), getPresenter().getSignKey(), contentDesc, PosProductSaleCashierActivity.this);
                                return null;
                            }
                        });
                    }
                }
            } else {
                showToast("获取单号失败");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarHelper.setLightMode(this);
        // The refer URL from the intent, or null, is the only per-call value passed to
        // Monitor.onMonitorEnter.
        String schemaParam = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.pos.activity.PosProductSaleCashierActivity",
                "com.quarinex.pos.activity.PosProductSaleCashierActivity", "onResume", false, new Object[0], null,
                void.class, 0, null, null, "", null, null, null, schemaParam);
    }

    /**
     * Ends a finished sale. It posts a ReInitEvent and a CancelEvent, then follows the print
     * setting: 0 prints (showPrintContent then closes), 1 closes at once, and 2 asks first, saving
     * the bill number as "sale_last_billno" if printing is declined. Any other value leaves the
     * screen open.
     */
    @Override
    public void showEmpty() {
        EventBusHelper.post(new ReInitEvent());
        EventBusHelper.post(new CancelEvent());
        if (PosSettingHelper.getPosSettingModel().getIs_print() == 0) {
            printOrderReceipt();
        } else if (PosSettingHelper.getPosSettingModel().getIs_print() == 1) {
            hideLoadingProgress();
            closeView();
        } else if (PosSettingHelper.getPosSettingModel().getIs_print() == 2) {
            hideLoadingProgress();
            DialogFragment dialogFragment = BaseConfirmDialog.show("是否打印?", true, new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    showLoadingProgress();
                    printOrderReceipt();
                }

                @Override
                public void onCancel() {
                    SpUtil.putString("sale_last_billno", order.getOrderId());
                    closeView();
                }
            });
            dialogFragment.show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void showRefundFailed(String message) {
        showToast(message);
    }

    /**
     * Marks the sale as finished and goes through the same print-or-close step as showEmpty.
     */
    @Override
    public void paySuccess() {
        showToast("支付成功");
        showEmpty();
    }

    @Override
    public void showCashierError(String message) {
        showToast(message);
    }

    /**
     * Holds the views of one pay-type row from pos_pay_type_item.
     */
    public class PayTypeViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout layout;
        public ImageView icon;
        public TextView name;
        public TextView number;
        public ImageView choice;

        public PayTypeViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
            number = itemView.findViewById(R.id.number);
            choice = itemView.findViewById(R.id.choice);
        }
    }

    public class PayTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public LayoutInflater inflater;

        public PayTypeAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * CZK gets extra checks before anything runs: a positive card count, no CZK line already
         * paid on this order, a loaded order, and then either order creation or, for a logged-in
         * member, a pay-result query. Every other type goes through the amount dialog.
         */
        private void handlePaymentAction() {
            if (TextUtils.equals(PayInterfaceCode.CZK.interfaceCode, selectedPayType.getInterface_code())) {
                if (czkCount == 0) {
                    showToast("无可用商品充值卡");

                    // With no cards available, every selection is cleared so no row stays checked
                    // for a type that cannot be used.
                    for (PayTypeInfo payType : payTypes) {
                        payType.setSelect(false);
                    }
                    payTypeAdapter.notifyDataSetChanged();
                    return;
                }

                //校验是否已包含充值卡（一单一充值卡）
                if (paidList != null && !paidList.isEmpty()) {
                    for (PaidListBean bean : paidList) {
                        if (TextUtils.equals(PayInterfaceCode.CZK.interfaceCode, bean.getInterfaceCode())) {
                            showToast("单笔只能使用一次充值卡");
                            return;
                        }
                    }
                }

                if (order == null) {
                    showToast("未获取到订单信息");
                    return;
                }
                if (TextUtils.isEmpty(order.getOrderId())) {
                    //未创单时
                    showLoadingProgress();
                    getPresenter().createOrder(resolveUid(), posId, order.getRealPay(), 0, false);
                } else if (memberInfo != null) {
                    getPresenter().queryPayResult(order.getErpOrderId(), selectedPayType.getInterface_code());
                } else {
                    showToast("会员未登录");
                }
            } else {
                showPayDialog();
            }
        }

        @Override
        public int getItemCount() {
            return payTypes.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PayTypeViewHolder objectHolder = (PayTypeViewHolder) holder;
            PayTypeInfo payType = payTypes.get(position);
            objectHolder.layout.setVisibility(View.VISIBLE);
            Glide.with(context).load(payType.getIcon()).
                    placeholder(R.drawable.ls_empty).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(objectHolder.icon);
            objectHolder.name.setText(payType.getPayment_name());
            if (TextUtils.equals(payType.getInterface_code(), PayInterfaceCode.CZK.interfaceCode) && czkCount > 0) {
                objectHolder.number.setVisibility(View.VISIBLE);
                objectHolder.number.setText("" + czkCount);
            } else {
                objectHolder.number.setVisibility(View.GONE);
            }
            if (payType.isSelect()) {
                objectHolder.choice.setImageResource(R.drawable.pos_btn_chose_on);
            } else {
                objectHolder.choice.setImageResource(R.drawable.pos_btn_chose_off);
            }

            objectHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Once nothing is left unpaid, every row refuses to act.
                    if (unpaidMoney == 0) {
                        showToast("支付已完成");
                        return;
                    }

                    // Selection is single-choice: the previous row is unchecked and the list
                    // redrawn. Tapping the row that is already selected skips this step and just
                    // runs the payment action again.
                    if (!payType.isSelect()) {
                        payType.setSelect(true);

                        if (selectedPayType != null && selectedPayType != payType) {
                            selectedPayType.setSelect(false);
                        }
                        selectedPayType = payType;
                        PayTypeAdapter.this.notifyDataSetChanged();
                    }

                    handlePaymentAction();
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PayTypeViewHolder(inflater.inflate(R.layout.pos_pay_type_item, parent, false));
        }
    }

    public class PaidItemViewHolder {
        public TextView typeText;
        public TextView priceText;

        public PaidItemViewHolder(View view) {
            typeText = view.findViewById(R.id.type);
            priceText = view.findViewById(R.id.price);
        }
    }

    /**
     * Lists the recorded payments as name and amount pairs, drawing from the same list
     * refreshAmounts replaces.
     */
    public class PaidListAdapter extends BaseListAdapter<PaidListBean> {

        public PaidListAdapter(Context context) {
            super(context, R.layout.pos_paid_item);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent, boolean b) {
            // A new holder is built for each call from the view supplied by the base adapter, so
            // nothing is cached in the view's tag.
            PaidItemViewHolder holder = new PaidItemViewHolder(view);
            PaidListBean bean = data.get(position);
            holder.typeText.setText(bean.getPaymentName() + ":");
            holder.priceText.setText("¥" + MoneyFormatter.formatMoney(bean.getPayMoney(), false));
            return view;
        }

        @Override
        public int getCount() {
            return getDataSize();
        }
    }
}
