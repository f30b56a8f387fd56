package com.quarinex.pos.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A gift rule of an original order, offered when goods of it are returned; handed to the gift
 * rule screen in a parcel. Its gifts (the order's gift lines given under it, still not returned)
 * go back with the return when the return takes the order under fullMoney (fen).
 */
public class PosOrderGiftActiveModel implements Serializable, Parcelable {

    private String ruleName;

    private long fullMoney;

    private ArrayList<AfterSaleProductInfo> giftList;

    public PosOrderGiftActiveModel() {
    }

    protected PosOrderGiftActiveModel(Parcel in) {
        ruleName = in.readString();
        fullMoney = in.readLong();
        giftList = (ArrayList<AfterSaleProductInfo>) in.readSerializable();
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public long getFullMoney() {
        return fullMoney;
    }

    public void setFullMoney(long fullMoney) {
        this.fullMoney = fullMoney;
    }

    public ArrayList<AfterSaleProductInfo> getGiftList() {
        return giftList;
    }

    public void setGiftList(ArrayList<AfterSaleProductInfo> giftList) {
        this.giftList = giftList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ruleName);
        dest.writeLong(fullMoney);
        dest.writeSerializable(giftList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PosOrderGiftActiveModel> CREATOR = new Creator<PosOrderGiftActiveModel>() {
        @Override
        public PosOrderGiftActiveModel createFromParcel(Parcel in) {
            return new PosOrderGiftActiveModel(in);
        }

        @Override
        public PosOrderGiftActiveModel[] newArray(int size) {
            return new PosOrderGiftActiveModel[size];
        }
    };
}
