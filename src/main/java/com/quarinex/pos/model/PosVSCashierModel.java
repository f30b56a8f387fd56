package com.quarinex.pos.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A virtual-service sale handed to its cashier: dealCode, the order it pays (empty for a new one),
 * dealRealPay, what it costs in fen as a whole number, and virtualSkuList, the JSON of the services
 * a new sale sells (skuId, goodsCode, skuType, salePrice, num).
 */
public class PosVSCashierModel implements Serializable, Parcelable {

    private String dealCode;
    private String dealRealPay;
    private String virtualSkuList;

    public PosVSCashierModel() {
    }

    protected PosVSCashierModel(Parcel in) {
        dealCode = in.readString();
        dealRealPay = in.readString();
        virtualSkuList = in.readString();
    }

    public String getDealCode() {
        return dealCode;
    }

    public void setDealCode(String dealCode) {
        this.dealCode = dealCode;
    }

    public String getDealRealPay() {
        return dealRealPay;
    }

    public void setDealRealPay(String dealRealPay) {
        this.dealRealPay = dealRealPay;
    }

    public String getVirtualSkuList() {
        return virtualSkuList;
    }

    public void setVirtualSkuList(String virtualSkuList) {
        this.virtualSkuList = virtualSkuList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dealCode);
        dest.writeString(dealRealPay);
        dest.writeString(virtualSkuList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PosVSCashierModel> CREATOR = new Creator<PosVSCashierModel>() {
        @Override
        public PosVSCashierModel createFromParcel(Parcel in) {
            return new PosVSCashierModel(in);
        }

        @Override
        public PosVSCashierModel[] newArray(int size) {
            return new PosVSCashierModel[size];
        }
    };
}
