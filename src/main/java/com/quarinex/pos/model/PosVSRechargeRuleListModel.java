/*
 * Holds one recharge rule as string fields plus an int discountType, and can be passed either by
 * Java serialization or as an Android Parcel. writeToParcel writes the eight fields in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order,
 * so the two must always change together. No field is checked: amounts stay as the strings
 * received, and discountType reads as 0 when it was never set.
 */
package com.quarinex.pos.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One recharge rule offered to a member: ruleId, the package it recharges (pkgName) and its card
 * type (goodsType), what it puts on the card (userRechargePrice) and gives on top (userGiftPrice),
 * what it costs (money), and the line's discount: discount, the money to pay after it ("0" or
 * null for none), discountType 0 a rate, 1 an amount. Amounts in fen.
 */
public class PosVSRechargeRuleListModel implements Serializable, Parcelable {

    private String ruleId;
    private String pkgName;
    private String goodsType;
    private String userRechargePrice;
    private String userGiftPrice;
    private String money;
    private String discount;
    private int discountType;

    public PosVSRechargeRuleListModel() {
    }

    /**
     * Reads the fields strictly in the order writeToParcel wrote them, seven strings and then one
     * int. Adding, removing or reordering a field on only one side shifts every later value into
     * the wrong field.
     */
    protected PosVSRechargeRuleListModel(Parcel in) {
        ruleId = in.readString();
        pkgName = in.readString();
        goodsType = in.readString();
        userRechargePrice = in.readString();
        userGiftPrice = in.readString();
        money = in.readString();
        discount = in.readString();
        discountType = in.readInt();
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getUserRechargePrice() {
        return userRechargePrice;
    }

    public void setUserRechargePrice(String userRechargePrice) {
        this.userRechargePrice = userRechargePrice;
    }

    public String getUserGiftPrice() {
        return userGiftPrice;
    }

    public void setUserGiftPrice(String userGiftPrice) {
        this.userGiftPrice = userGiftPrice;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    /**
     * This order is the format the Parcel constructor expects. Any string field may be null, since
     * Parcel.writeString accepts null and readString gives it back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ruleId);
        dest.writeString(pkgName);
        dest.writeString(goodsType);
        dest.writeString(userRechargePrice);
        dest.writeString(userGiftPrice);
        dest.writeString(money);
        dest.writeString(discount);
        dest.writeInt(discountType);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors, which fits because every field is a String
        // or an int.
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild the object from a Parcel.
     * Without it, unparcelling fails at run time.
     */
    public static final Creator<PosVSRechargeRuleListModel> CREATOR = new Creator<PosVSRechargeRuleListModel>() {
        @Override
        public PosVSRechargeRuleListModel createFromParcel(Parcel in) {
            return new PosVSRechargeRuleListModel(in);
        }

        @Override
        public PosVSRechargeRuleListModel[] newArray(int size) {
            return new PosVSRechargeRuleListModel[size];
        }
    };
}
