/*
 * Holds one tool entry with plain getters and setters, and can be passed between Android
 * components as a Parcelable. Identity rests on key(), which equals and hashCode share, so lists
 * and hash sets find a tool by that key rather than by reference or selection state.
 * LSB2BToolsModel relies on this when it matches custom-menu tools against group tools with
 * indexOf.
 */
package com.quarinex.tool.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One tool (menu entry): its text, icon, link and the privilege it needs. A tool with a local
 * image resource (such as the "自定义" entry) always opens. Two tools are equal when their
 * limitId (or, without one, their link) is the same.
 */
public class LSB2BToolsBaseModel implements Parcelable {

    public String text;
    public String image;
    public String link;
    public String limitId;
    public String privilegeType;
    public int localImageRes;
    public boolean selected;

    public LSB2BToolsBaseModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding a field means
     * changing both methods together, or every later value is read into the wrong field.
     */
    protected LSB2BToolsBaseModel(Parcel in) {
        text = in.readString();
        image = in.readString();
        link = in.readString();
        limitId = in.readString();
        privilegeType = in.readString();
        localImageRes = in.readInt();
        // selected travels as one byte: 1 for true and 0 for false.
        selected = in.readByte() != 0;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLimitId() {
        return limitId;
    }

    public void setLimitId(String limitId) {
        this.limitId = limitId;
    }

    public String getPrivilegeType() {
        return privilegeType;
    }

    public void setPrivilegeType(String privilegeType) {
        this.privilegeType = privilegeType;
    }

    public int getLocalImageRes() {
        return localImageRes;
    }

    public void setLocalImageRes(int localImageRes) {
        this.localImageRes = localImageRes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void changeSelectedState() {
        selected = !selected;
    }

    private String key() {
        // A null or empty limitId counts as absent, so a tool with no limitId and a link of "x" is
        // keyed on "x".
        return TextUtils.isEmpty(limitId) ? link : limitId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LSB2BToolsBaseModel)) {
            return false;
        }
        // Two tools that lack both limitId and link compare equal, because TextUtils.equals treats
        // two nulls as equal.
        return TextUtils.equals(key(), ((LSB2BToolsBaseModel) o).key());
    }

    @Override
    public int hashCode() {
        String key = key();
        // A null key hashes to 0, which agrees with equals treating two null keys as equal.
        return key == null ? 0 : key.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(image);
        dest.writeString(link);
        dest.writeString(limitId);
        dest.writeString(privilegeType);
        dest.writeInt(localImageRes);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Android's Parcelable contract looks up this field by name to rebuild single instances and
     * arrays of them.
     */
    public static final Creator<LSB2BToolsBaseModel> CREATOR = new Creator<LSB2BToolsBaseModel>() {
        @Override
        public LSB2BToolsBaseModel createFromParcel(Parcel in) {
            return new LSB2BToolsBaseModel(in);
        }

        @Override
        public LSB2BToolsBaseModel[] newArray(int size) {
            return new LSB2BToolsBaseModel[size];
        }
    };
}
