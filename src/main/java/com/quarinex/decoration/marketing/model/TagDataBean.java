package com.quarinex.decoration.marketing.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.io.Serializable;

/**
 * A chosen tag as the promotion requests carry it.
 */
public class TagDataBean implements Parcelable, Serializable {
    private String tag_name;
    private String tag_desc;

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getTag_desc() {
        return tag_desc;
    }

    public void setTag_desc(String tag_desc) {
        this.tag_desc = tag_desc;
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

    public static final Creator<TagDataBean> CREATOR = new Creator<TagDataBean>() {
        @Override
        public TagDataBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), TagDataBean.class);
        }

        @Override
        public TagDataBean[] newArray(int size) {
            return new TagDataBean[size];
        }
    };
}
