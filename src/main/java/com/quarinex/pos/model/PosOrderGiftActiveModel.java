package com.quarinex.pos.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A gift rule of an original order, offered when goods of it are returned; handed to the gift
 * rule screen in a parcel.
 */
public class PosOrderGiftActiveModel implements Serializable, Parcelable {

    public PosOrderGiftActiveModel() {
    }

    protected PosOrderGiftActiveModel(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
