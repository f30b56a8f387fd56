package com.quarinex.decoration.marketing.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.io.Serializable;

/**
 * The group buyers are invited into: its QR code.
 */
public class InviteData implements Parcelable, Serializable {
    private String qr_url;
    private String title;

    public String getQr_url() {
        return qr_url;
    }

    public void setQr_url(String qr_url) {
        this.qr_url = qr_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Parcelled as its JSON form. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<InviteData> CREATOR = new Creator<InviteData>() {
        @Override
        public InviteData createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), InviteData.class);
        }

        @Override
        public InviteData[] newArray(int size) {
            return new InviteData[size];
        }
    };
}
