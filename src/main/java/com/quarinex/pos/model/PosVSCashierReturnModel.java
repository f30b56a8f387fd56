/*
 * Holds a return as a member uid, refund amount text, create and refund times, and a list of
 * ReturnOrder entries, each with its ReturnOrderDetail lines. Its Parcelable form is the whole
 * object written through Java serialization rather than field by field. That means every nested
 * class and every list implementation placed in it must be Serializable. Adding a field therefore
 * needs no Parcel code, but a field of a non-serializable type makes writing the parcel fail. Like
 * the other fields, the nested lists are null until set.
 */
package com.quarinex.pos.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * A virtual-service return handed to its cashier: the member (uid), what is to be refunded
 * (realReturnPay, fen as text; "0" nothing), the return orders with their lines, and when it was
 * made and refunded. It travels in a Parcel as its serialized form.
 */
public class PosVSCashierReturnModel implements Serializable, Parcelable {

    private String uid;
    /**
     * Text, so comparisons against "0" are string comparisons; parse it before any arithmetic.
     */
    private String realReturnPay;
    /**
     * createTime and refundTime are boxed Longs and stay null until set; unboxing an unset time
     * throws.
     */
    private Long createTime;
    private Long refundTime;
    /**
     * Its runtime list type must be Serializable, such as ArrayList, for writeToParcel to succeed.
     */
    private List<ReturnOrder> returnOrderList;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRealReturnPay() {
        return realReturnPay;
    }

    public void setRealReturnPay(String realReturnPay) {
        this.realReturnPay = realReturnPay;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(Long refundTime) {
        this.refundTime = refundTime;
    }

    public List<ReturnOrder> getReturnOrderList() {
        return returnOrderList;
    }

    public void setReturnOrderList(List<ReturnOrder> returnOrderList) {
        this.returnOrderList = returnOrderList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes this whole object through serialization, so the receiving side gets a new copy
        // built from the stream, not the same instance.
        dest.writeSerializable(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PosVSCashierReturnModel> CREATOR = new Creator<PosVSCashierReturnModel>() {
        @Override
        public PosVSCashierReturnModel createFromParcel(Parcel in) {
            // Reads back the object written by writeToParcel; the cast fails with a
            // ClassCastException if the parcel holds any other serialized type at this position.
            return (PosVSCashierReturnModel) in.readSerializable();
        }

        @Override
        public PosVSCashierReturnModel[] newArray(int size) {
            return new PosVSCashierReturnModel[size];
        }
    };

    /** One return order and its lines. */
    public static class ReturnOrder implements Serializable {

        private String orderCode;
        /**
         * Null until set; an order with no lines may carry null here, not an empty list.
         */
        private List<ReturnOrderDetail> returnOrderDetailList;

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public List<ReturnOrderDetail> getReturnOrderDetailList() {
            return returnOrderDetailList;
        }

        public void setReturnOrderDetailList(List<ReturnOrderDetail> returnOrderDetailList) {
            this.returnOrderDetailList = returnOrderDetailList;
        }
    }

    /** One returned line: the sku, its stock code and type, sale price (yuan) and how many. */
    public static class ReturnOrderDetail implements Serializable {

        private String skuId;
        private String stkCode;
        private String stkType;
        /**
         * Text, parsed by whoever uses it; no conversion happens here.
         */
        private String detailSalePrice;
        /**
         * A boxed Integer, null until set; unboxing it for counting throws a NullPointerException
         * if it was never filled.
         */
        private Integer refundDetailTradeNum;

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getStkCode() {
            return stkCode;
        }

        public void setStkCode(String stkCode) {
            this.stkCode = stkCode;
        }

        public String getStkType() {
            return stkType;
        }

        public void setStkType(String stkType) {
            this.stkType = stkType;
        }

        public String getDetailSalePrice() {
            return detailSalePrice;
        }

        public void setDetailSalePrice(String detailSalePrice) {
            this.detailSalePrice = detailSalePrice;
        }

        public Integer getRefundDetailTradeNum() {
            return refundDetailTradeNum;
        }

        public void setRefundDetailTradeNum(Integer refundDetailTradeNum) {
            this.refundDetailTradeNum = refundDetailTradeNum;
        }
    }
}
