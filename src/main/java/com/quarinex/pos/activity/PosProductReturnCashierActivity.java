/*
 * Runs the cashier screen for a goods return. On creation it hands the intent extras to the
 * presenter, which builds the after-sale order and reports the remaining amount back through
 * setResultValue. A tap on a pay way either opens a pay dialog or goes straight to presenter
 * verification; when an original order exists, that pay way's own limit caps the amount. Refund
 * results come back through the View callbacks, which open the print, retry and original-payment
 * dialogs. remainingAmount is the shared gate: ensure acts only when it is zero and pay ways only
 * when it is not, and leaving is allowed only while the presenter's isCancel is true.
 */
package com.quarinex.pos.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshActivity;
import com.quarinex.common.dialog.BaseConfirmDialog;
import com.quarinex.monitor.Monitor;
import com.quarinex.pos.R;
import com.quarinex.pos.adapter.PosPayWayAdapter;
import com.quarinex.pos.dialog.PosDiscountDialog;
import com.quarinex.pos.dialog.PosPayDialog;
import com.quarinex.pos.dialog.PosPaySacanInputDialog;
import com.quarinex.pos.event.AfterSaleEvent;
import com.quarinex.pos.event.ReInitEvent;
import com.quarinex.pos.model.ConfirmOrderResponse;
import com.quarinex.pos.model.ConsumerInfo;
import com.quarinex.pos.model.OldPaidListBean;
import com.quarinex.pos.model.PaidListBean;
import com.quarinex.pos.model.PayReportModel;
import com.quarinex.pos.model.PayTypeInfo;
import com.quarinex.pos.presenter.PosGoodsReturnContract;
import com.quarinex.pos.presenter.PosGoodsReturnPresenter;
import com.quarinex.router.Router;

import route.Route;

import util.money.MoneyFormatter;

import toast.ToastUtils;

import app.event.EventBusHelper;

import titlebar.TitleBarHelper;

import java.math.BigDecimal;
import java.util.List;

import dialog.PrintProgressCallback;

import app.pay.PayTypeCallback;

import util.SpUtil;

import statusbar.StatusBarHelper;

import amount.DecimalAmount;
import setting.PayInterfaceCode;
import setting.PayCategory;

import dialog.ConfirmCallback;

/**
 * 收银台
 */
@Route(path = "goodsreturn")
public class PosProductReturnCashierActivity extends BaseRecyclerRefreshActivity<PosGoodsReturnContract.View, PosGoodsReturnPresenter, PayTypeInfo> implements PosGoodsReturnContract.View, PayTypeCallback {

    /**
     * Filled by the generated view binding; setResultValue writes the formatted remaining amount
     * into it.
     */
    @BindView(4174)
    public TextView needPay1;

    /**
     * Holds the dialog last opened by handlePayType, replaced on each new selection.
     */
    public PosPayDialog payDialog;
    /**
     * Set when a positive amount is confirmed or a coupon goes to verification, and later passed
     * to calculateRefund once the customer screen returns.
     */
    public PayTypeInfo selectedPayType;
    public ConsumerInfo consumer;
    /**
     * Set by showRefundAmount before the customer screen opens and read in onActivityResult, so
     * the two must run in that order.
     */
    public BigDecimal returnAmount;
    /**
     * Remaining amount in hundredths, as dividing it by 100 in handlePayType shows; zero means
     * nothing is left to refund.
     */
    public int remainingAmount;

    @Override
    public int getLayoutId() {
        return R.layout.pos_activity_retrun_cashier;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new PosPayWayAdapter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setTitleBar(this, getTitleBarLayout(), R.drawable.bzui_titlebar_background, 255, true);
        // The title bar's back button follows the same rule as onBackPressed: it goes to
        // confirmExit only when isCancel is true, and otherwise shows a toast.
        TitleBarHelper.init(getTitleBarLayout(), this, "收银台", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPresenter().isCancel()) {
                    confirmExit();
                } else {
                    showToast("存在已退款金额请完成退单后继续退出");

                }
            }
        }, null, true);
        // All order context comes from the intent: absent string extras arrive as null and isPoint
        // defaults to 0.
        getPresenter().createAfterSale(getIntent().getIntExtra("isPoint",0), getIntent().getStringExtra("newOrderId")
                , getIntent().getStringExtra("original"), getIntent().getStringExtra("orderid"),
                getIntent().getStringExtra("type"), getIntent().getStringExtra("posid")
                , getIntent().getStringExtra("uid"), getIntent().getStringExtra("name"),
                getIntent().getStringExtra("companyid"),(AfterSaleEvent) getIntent().getSerializableExtra("afterSaleEvent")
        );

    }

    @Override
    public PosGoodsReturnPresenter createPresenter() {
        return new PosGoodsReturnPresenter();
    }



    @OnClick(4838)
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ensure) {
            // Ensure does nothing while money remains. Without a new order id, the presenter
            // queries the pay result directly with "0"; otherwise it reloads the pay types.
            if (remainingAmount==0){
                if (TextUtils.isEmpty(getPresenter().getNewOrderId())){
                    getPresenter().queryPayResult("0", null,true);
                }else {
                    getPresenter().queryPayTypes();
                }
            }
        }
    }
    @Override
    public void showSuccess() {
        // Declining to print stores the new order id under return_last_billno, hands a ReInitEvent
        // to EventBusHelper.register and closes the screen. Confirming asks the presenter for the
        // print text.
        BaseConfirmDialog.newInstance("是否打印?", true, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                getPresenter().getPrintText();
            }

            @Override
            public void onCancel() {
                SpUtil.put("return_last_billno", getPresenter().getNewOrderId());
                EventBusHelper.register(new ReInitEvent());
                closeView();
            }

        }).show(getSupportFragmentManager(), "");

    }
    @Override
    public void showRefundInfo(final String waterNo, String maxAmount, final String interfaceCode, final String paymentCode, final String amount) {

        PosPaySacanInputDialog.newInstance("请输入退货信息", waterNo, maxAmount, true, new PrintProgressCallback() {
            @Override
            public void onResult(String centerWaterNo, String returnMoney, boolean isMoney) {
                OldPaidListBean bean = new OldPaidListBean();
                // Typed money is scaled to hundredths, so "12.34" becomes 1234, and intValue drops
                // any finer decimals.
                bean.setCanReturnMoney(new DecimalAmount(returnMoney).multiply(new BigDecimal("100")).intValue());
                bean.setOldCenterWaterNo(centerWaterNo);
                bean.setOldInterfaceCode(interfaceCode);
                bean.setOldpaymentCode(paymentCode);
                PayTypeInfo payTypeInfo = new PayTypeInfo();
                payTypeInfo.setInterface_code(interfaceCode);
                payTypeInfo.setPayment_code(paymentCode);
                payTypeInfo.setPayment_name(bean.getOldPaymentName());
                // The CZK interface code prints a receipt from the old payment details, categories
                // 6 and 7 go to refundByPayType, and every other code goes to applyOldPayment.
                int category = PayCategory.getCategory(payTypeInfo.getInterface_code());
                if (TextUtils.equals(payTypeInfo.getInterface_code(), PayInterfaceCode.CZK.code)) {
                    PayReportModel.PayDetails payDetail = new PayReportModel.PayDetails();
                    payDetail.setInterface_code(bean.getOldInterfaceCode());
                    payDetail.setPayment_code(bean.getOldpaymentCode());
                    payDetail.setPayment_name(bean.getOldPaymentName());
                    getPresenter().printReceipt(payDetail,centerWaterNo);
                } else if (category == 6||category == 7){
                    // These branches use the amount passed to showRefundInfo, not the money typed
                    // in the dialog, which only sets canReturnMoney.
                    getPresenter().refundByPayType(payTypeInfo, new DecimalAmount(amount).multiply(new BigDecimal("100")).intValue() , centerWaterNo);
                }else {
                    getPresenter().applyOldPayment( new DecimalAmount(amount).multiply(new BigDecimal("100")).intValue(), bean, payTypeInfo);

                }
            }

            @Override
            public void onCancel() {
                // Clears the selection on every item, skipping nulls, and refreshes the list so
                // that no pay way stays highlighted.
                List<PayTypeInfo> dataList = ((PosPayWayAdapter) getRecyclerAdapter()).getDataList();
                for (PayTypeInfo payTypeInfo : dataList){
                    if (payTypeInfo != null) {
                        payTypeInfo.setSelect(false);
                    }
                }
                getRecyclerAdapter().notifyDataSetChanged();
            }

        }).show(getSupportFragmentManager(), null);



    }

    @Override
    public void showRefundAmount(BigDecimal realPay) {
        this.returnAmount = realPay;
        // Request code 101 is the one onActivityResult checks before it computes the refund.
        Router.getInstance().build("customer").navigation(this, 101);
    }


    @Override
    public void showPayResult(final PaidListBean paidList, final PayTypeInfo payTypeInfo, String reason) {
        // An empty reason falls back to a default retry prompt. Retrying resends the same paid
        // list and pay type through payBill, and giving up does nothing.
        new BaseConfirmDialog.Builder()
                .setTitle("上报失败")
                .setContent(TextUtils.isEmpty(reason) ? "是否重试" : reason)
                .setCancelable(false)
                .setNegativeText("放弃")
                .setPositiveText("重新上报")
                .setShowClose(true)
                .setCallback(new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        getPresenter().payBill(paidList, payTypeInfo);
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .build()
                .show(getSupportFragmentManager(), null);
    }
    @Override
    public void onPayTypeSelected(PayTypeInfo payType) {
        handlePayType(payType);
    }

    private void handlePayType(PayTypeInfo payType) {
        // With nothing left, no dialog opens and no verification starts.
        if (remainingAmount == 0) {
            showToast("支付已完成");
            return;
        }
        final int needPayValueReturn;
        // Without an original order the whole remainder is offered. With one, the pay way's limit
        // from getPayTypeIndex caps it: a limit of 500 and a remainder of 800 give 500.
        if (TextUtils.isEmpty(getPresenter().getOldOrderId())) {
            needPayValueReturn = remainingAmount;
            // With no original order, the CZK way skips the dialog and verifies at once with
            // amount "0".
            if (TextUtils.equals(PayInterfaceCode.CZK.code, payType.getInterface_code())) {
                getPresenter().verifyPayment(null, "", "0", payType);
                return;
            }
        } else {
            int payLimit = getPresenter().getPayTypeIndex(payType);
            needPayValueReturn = Math.min(payLimit, remainingAmount);
        }

        // Coupon refunds need an original order. They skip the pay dialog and verify directly with
        // the capped amount.
        if (TextUtils.equals(payType.getInterface_code(), PayInterfaceCode.MARKET_COUPON.code)) {
            if (TextUtils.isEmpty(getPresenter().getOldOrderId())) {
                ToastUtils.show(this, "商场券退货不支持无原单退");
            } else {
                selectedPayType = payType;
                // Turns hundredths into a decimal string, so 1250 becomes "12.5".
                String s = new BigDecimal(String.valueOf(needPayValueReturn)).divide(new BigDecimal("100")).toString();
                getPresenter().verifyPayment(s, "", String.valueOf(needPayValueReturn), payType);
            }
            return;
        }
        payDialog = PosPayDialog.newInstance(payType.getPayment_name(), "" + needPayValueReturn, payType.getInterface_code(), needPayValueReturn, payType.getIs_change(), payType.getIs_remark(), getPresenter().isAdth());
        payDialog.setCallBack(new PrintProgressCallback() {
            @Override
            public void onResult(String result, String remark, boolean isMoney) {

                // Accepts a positive amount, or any amount when the dialog reports isMoney; a zero
                // or negative amount otherwise only shows a toast.
                if (new DecimalAmount(result).compareTo(new BigDecimal("0")) > 0 || isMoney) {
                    selectedPayType = payType;
                    getPresenter().verifyPayment(result, remark, "" + needPayValueReturn, payType);
                } else {
                    showToast("不可以支付零元");
                }
            }

            @Override
            public void onCancel() {
                // Cancelling deselects only this pay way, unlike the refund-info cancel, which
                // clears all of them.
                payType.setSelect(false);
                getRecyclerAdapter().notifyDataSetChanged();
            }
        });
        payDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void showOrderNo(String content) {

    }

    @Override
    public void onDismiss() {


        // Whole-order discount runs only before a new order exists, with loaded info and a
        // non-zero remainder, checked in that order.
        if (!TextUtils.isEmpty(getPresenter().getNewOrderId())) {
            showToast("订单已生成无法折扣");
            return;
        }

        final ConfirmOrderResponse info = getPresenter().getInfo();
        if (info == null) {
            showToast("数据加载失败请稍后再试");
            return;
        }

        if (remainingAmount==0) {
            showToast("零价销售不可以整单折扣");
            return;
        }
        BigDecimal amount = new DecimalAmount(info.getRealPay());
        BigDecimal amountTa = new DecimalAmount(info.getOrderRebateValue());
        // Rebate type "3" selects mode 1 in the dialog and any other type selects 0. The base
        // amount adds back the rebate already taken, so a real pay of 90 with a rebate of 10 shows
        // 100.
        PosDiscountDialog.newInstance(this, TextUtils.equals(info.getOrderRebateType(), "3") ? 1 : 0,
                "" + info.getOrderRebate(), 1, amount.add(amountTa).toString(), getPresenter().getIspoints(),0,new PosDiscountDialog.DiscountCallback() {
                    @Override
                    public void onDiscount(int action, String nv, final boolean type1, final String nv1, String empNo, String reason) {
                        // Action 0 puts the entered value in the second amount slot and "0" in the
                        // first; any other action swaps them.
                        if (action == 0) {
                            getPresenter().submitRefund(action,info.getShouldPay(),  "0", nv, type1 ? "1" : "0", nv1, empNo);
                        } else {
                            getPresenter().submitRefund(action,info.getShouldPay(),  nv, "0",type1 ? "1" : "0", nv1, empNo);
                        }
                    }
                }).show(getSupportFragmentManager(), "");
    }



    public void confirmExit() {
        // Once a new order id exists, leaving needs confirmation and cancels the refund through
        // the presenter; before that, the activity simply finishes.
        if (!TextUtils.isEmpty(getPresenter().getNewOrderId())) {
            BaseConfirmDialog.newInstanceWithTitle("提示", "取消支付等于放弃本单，将清空你购物车的商品确定吗？", new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    getPresenter().cancelRefund();
                }

                @Override
                public void onCancel() {

                }
            }).show(getSupportFragmentManager(), null);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (getPresenter().isCancel()) {
            confirmExit();
        } else {
            showToast("存在已退款金额请完成退单后继续退出");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarHelper.setLightMode(this);
        // The refer url is null when the intent or the extra is absent.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.pos.activity.PosProductReturnCashierActivity",
                "com.quarinex.pos.activity.PosProductReturnCashierActivity", "onResume", false, new Object[0], null,
                void.class, 0, null, null, "", null, null, null, referUrl);
    }

    @Override
    public void setResultValue(int needpay) {
        // Updates the gating field and the label together so that the two stay in step.
        remainingAmount = needpay;
        needPay1.setText(MoneyFormatter.format(needpay));
    }

    @Override
    public void dismissDialog2() {
        showToast("退款成功");
        // Shows the success toast first, then lets the presenter close the refund.
        getPresenter().closeRefund();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with data is handled. Request 101 carries the chosen customer, and the
        // refund is computed from the stored returnAmount and selectedPayType.
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                consumer = (ConsumerInfo) data.getSerializableExtra("consumer");
                getPresenter().calculateRefund(returnAmount, consumer,selectedPayType);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
