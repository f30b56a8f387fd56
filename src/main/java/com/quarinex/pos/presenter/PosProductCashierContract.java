/*
 * Declares the contract between the checkout screen and its presenter. The presenter side covers
 * the whole payment flow: receiving a customer, querying, confirming, creating and cancelling
 * orders, looking up discounts, points, coupons, vouchers, cards and stock, and submitting
 * payments and paid records. The View side has one callback per outcome, with most failures
 * reported through a dedicated method that takes a message string, so each step can show its own
 * error. Shown objects such as ConfirmOrderResponse, CashierPaidInfo and PayResponseModel pass
 * whole response models to the view rather than single fields.
 */
package com.quarinex.pos.presenter;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.pos.model.CardListResponse;
import com.quarinex.pos.model.CashierPaidInfo;
import com.quarinex.pos.model.ConfirmOrderResponse;
import com.quarinex.pos.model.CreatOrder4PosResponse;
import com.quarinex.pos.model.CustReceiveRequest;
import com.quarinex.pos.model.MemberLoginInfo;
import com.quarinex.pos.model.PaidListBean;
import com.quarinex.pos.model.PayResponseModel;
import com.quarinex.pos.model.PayTypeInfo;

import java.util.ArrayList;

public interface PosProductCashierContract {

    /**
     * Error callbacks are split by step (pay, order, sale, refund, discount, voucher, points,
     * cancel, cash, bank, scan, print, cashier, coupon, prompt, card, stock), so an implementation
     * can react to each failure differently.
     */
    interface View extends BSBaseView {
        void showPaidInfo(CashierPaidInfo paidInfo);

        void showPayError(String errMsg);

        void hideConfirmDialog();

        void hideLoading();

        void showOrderError(String errMsg);

        void showConfirmOrder(ConfirmOrderResponse confirmOrderResponse);

        void showRecheckOrder(ConfirmOrderResponse confirmOrderResponse);

        /**
         * Besides the created order, the view receives the payment channel as an int and a flag
         * named isChangeForUpdateClearedNo.
         */
        void showCreatedOrder(CreatOrder4PosResponse creatOrder4PosResponse, int paychannel, boolean isChangeForUpdateClearedNo);

        void showPayResult(PayResponseModel payResponseModel, int paymentTypeCode);

        void showNotice(String msg);

        void showCardList(CardListResponse cardListResponse, int i);

        void continuePay();

        void showSaleError(String errMsg);

        void showRefundFailed(String errMsg);

        void showRefundError(String errMsg);

        void showPrintContent(String errMsg);

        void showDiscountError(String errMsg);

        void getOrderDiscountSuccess();

        void getPointsDiscountSuccess();

        void showVoucherError(String errMsg);

        void showPointsError(String errMsg);

        void showCzkCount(int paymentType);

        void showCancelError(String errMsg);

        void showCashError(String errMsg);

        void showBankError(String errMsg);

        void showScanError(String errMsg);

        void showPrintError(String errMsg);

        /**
         * Takes the same isUpdateProgress flag name as queryDiscount and queryPaidInfo, along with
         * an int type.
         */
        void showPaidResult(CashierPaidInfo paidInfo, int type, boolean isUpdateProgress);

        void showPaySuccess(String orderNo, PayResponseModel payResponseModel);

        void showPayTypes(ArrayList<PayTypeInfo> payTypeInfos);

        void showMemberInfo(String msg);

        void hideRetryDialog();

        void showEmpty();

        void getPayKeySuccess(String orderNo);

        void showCashierError(String errMsg);

        void showCouponError(String errMsg);

        void showPromptError(String errMsg);

        void showSaleDiscountError(String errMsg);

        void showCardError(String errMsg);

        void paySuccess();

        void showStockError(String errMsg);
    }

    /**
     * Presenter calls mostly take plain strings for bill numbers, mobile numbers and amounts;
     * payAmount is a String in both payment methods.
     */
    interface CashierPresenter {

        void receiveCustomer(CustReceiveRequest customerEntity);

        void queryOrder(String orderNum);

        void confirmOrder(ConfirmOrderResponse confirmOrderRequest);

        /**
         * queryDiscount and queryPaidInfo share one parameter list: bill number, bill serial,
         * mobile, int payType and an isUpdateProgress flag.
         */
        void queryDiscount(String saleBillNum, final String saleBillSn, final String mobile, final int payType, boolean isUpdateProgress);

        void queryPaidInfo(final String saleBillNum, final String saleBillSn, final String mobile, final int payType, final boolean isUpdateProgress);

        void queryStock(String saleBillNum);

        void queryCardList(String couponType);

        void checkCoupon(String add5, String mobile, String prompt);

        void getPayKey();

        void cancelOrder(String orderNum);

        /**
         * Records one payment against a member's mobile, combining the paid list entry with the
         * payment response and pay key.
         */
        void savePaidRecord(final String mobile, final PaidListBean paidListBean, final PayResponseModel payResponse, final String payKey);

        void checkSign(String mobile, String signShopId, String saleBillSn);

        void queryMemberPoints(String mobile, String operate);

        void checkConfirmOrder(ConfirmOrderResponse order);

        /**
         * pntServer is an int here but a String in payByMethod.
         */
        void bindMember(MemberLoginInfo member, String operate, int pntServer);

        void payByMethod(String payAmount, String mobile, String payKey, String authCode, String password, String operate, String pntServer);

        /**
         * submitPayment identifies the bill by both saleBillNum and saleBillSn and carries
         * authCode, uid and remark alongside the amount and pay key.
         */
        void submitPayment(int payType, String saleBillNum, String saleBillSn, String payAmount, String mobile, String payKey, String authCode, String uid, String remark);

        void queryBankCard(String mobile);

        void queryScan(String bizno);

        void getPayTypeList();

        void queryVoucher(String bizno, String saleBillSn);

        /**
         * Creates an order from a confirmed order, with the paid type, paid number, mobile, POS id
         * and an isReset flag.
         */
        void createOrder(ConfirmOrderResponse order, int paidType, String paidNo, String mobile, String posId, boolean isReset);
    }


}
