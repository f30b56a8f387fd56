/*
 * Holds one coupon's code, name and amount, and can travel both as a Serializable and as an
 * Android Parcelable. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them: string, string, int. CREATOR hands Parcel reading to that constructor, and the
 * public no-argument constructor builds an empty coupon whose fields are then filled through the
 * setters.
 */
package com.quarinex.pos.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A marketing coupon paid with: its code, name and value in fen.
 */
public class PosMarketCouponModel implements Serializable, Parcelable {

    private String couponCode;
    private String couponName;
    /**
     * A primitive int, so it reads 0 until set, never null.
     */
    private int amount;

    public PosMarketCouponModel() {
    }

    /**
     * The read order must mirror writeToParcel; adding a field means writing it and reading it at
     * the same position in both places, or later values are read from the wrong slots.
     */
    protected PosMarketCouponModel(Parcel in) {
        couponCode = in.readString();
        couponName = in.readString();
        amount = in.readInt();
    }

    public static final Creator<PosMarketCouponModel> CREATOR = new Creator<PosMarketCouponModel>() {
        @Override
        public PosMarketCouponModel createFromParcel(Parcel in) {
            return new PosMarketCouponModel(in);
        }

        @Override
        public PosMarketCouponModel[] newArray(int size) {
            return new PosMarketCouponModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(couponCode);
        dest.writeString(couponName);
        dest.writeInt(amount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
