/*
 * Declares the MVP contract for returning goods and refunding payments. The Presenter pages
 * PayTypeInfo entries and covers loading and choosing refund methods and submitting the refund. It
 * also covers paying and rechecking a bill, confirming refunds, recording the refund and
 * after-sale service, and printing. The View reports payment results, refund amounts broken down
 * by payment method, and success.
 */
package com.quarinex.pos.presenter;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshContact;
import com.quarinex.pos.event.AfterSaleEvent;
import com.quarinex.pos.model.ConsumerInfo;
import com.quarinex.pos.model.OldPaidListBean;
import com.quarinex.pos.model.PaidListBean;
import com.quarinex.pos.model.PayReportModel;
import com.quarinex.pos.model.PayTypeInfo;

import java.math.BigDecimal;

import callback.ResultCallback;

public interface PosGoodsReturnContract {
    /**
     * Paging is typed on payment methods, so the list rows are PayTypeInfo entries and not goods.
     */
    interface Presenter extends BaseRecyclerRefreshContact.PageLoadContact<PayTypeInfo> {

        void queryPayTypes();

        void loadPayTypes(ResultCallback<PayTypeInfo> resultCallback);

        void selectPayType(PayTypeInfo item);

        void submitRefund(int type, String memberNum, String amount, String remark, String userId, String posId, String companyId);

        void payBill(PaidListBean paidListBean, PayTypeInfo payType);

        /**
         * Results come back through the supplied callback rather than a return value, and isLast
         * flags the final check in a series.
         */
        void checkPayStatus(String payType, PayTypeInfo salePayType, ResultCallback<PayTypeInfo> callback, boolean isLast);

        void queryPayResult(String orderNo, PayTypeInfo payType, boolean isRefund);

        void confirmRefund(String payNo, String userId, PayTypeInfo saleOldPayType);

        void saveRefundRecord(String num, String amount, String phxNo, String payKey, String oNum);

        void createAfterSale(int serviceType, String saleman, String deptCode, String userId, String remark, String amount, String num, String payKey, String oldPayNo, AfterSaleEvent afterSaleEvent);

        void finishRefund();

        void cancelRefund();

        void applyOldPayment(int selectedTypeIndex, OldPaidListBean paidListBean, PayTypeInfo payType);

        /**
         * Amounts here are BigDecimal, while submitRefund and createAfterSale take amounts as
         * strings.
         */
        void calculateRefund(BigDecimal reAmount, ConsumerInfo consumerInfo, PayTypeInfo selectedType);

        void verifyPayment(String oldPayNo, String tradeNo, String payNo, PayTypeInfo payType);

        void printPayDetails(PayReportModel.PayDetails payDetails, String orderNo);

        void printReceipt(PayReportModel.PayDetails payDetails, String orderNo);

        /**
         * Maps a payment method back to its position, the kind of index that applyOldPayment takes
         * as selectedTypeIndex.
         */
        int getPayTypeIndex(PayTypeInfo payType);

        void getConfirmOrder();

        void getPayKey();

        void getPrintText();

        void closeRefund();
    }

    /**
     * showRefundInfo takes five preformatted strings, one for each payment channel it displays.
     */
    interface View extends BaseRecyclerRefreshContact.View {

        void showPayResult(PaidListBean entity, PayTypeInfo salePayType, String txt);

        void setResultValue(int payStatus);

        void showRefundInfo(String cashValue, String balanceValue, String alipayValue, String wechatValue, String cardValue);

        void dismissDialog2();

        void showOrderNo(String orderNo);

        void showRefundAmount(BigDecimal refundAmount);

        void showSuccess();
    }
}
