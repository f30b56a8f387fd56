/*
 * Company entry that can be passed between Android components as a Parcelable and compared by
 * value. writeToParcel and the Parcel constructor must handle the same fields in the same order:
 * six strings, then selected as one byte. equals and hashCode use the same seven fields, so equal
 * objects share a hash code. displayName is left out of both paths, so two companies differing
 * only in displayName are equal, and displayName comes back null after parcelling.
 */
package com.quarinex.kidim.model;

import android.os.Parcel;
import android.os.Parcelable;

public class KWCompany implements Parcelable {

    public String id;
    public String name;
    public String companyCode;
    public String companyAvatar;
    public String status;
    public String remark;
    /**
     * selected takes part in equality, so toggling it changes equals and hashCode. Keep that in
     * mind while the object sits in a HashSet or serves as a map key.
     */
    public boolean selected;
    public String displayName;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class comparison, rather than instanceof, means a subclass instance never
        // equals a KWCompany.
        if (o == null || KWCompany.class != o.getClass()) return false;

        KWCompany that = (KWCompany) o;

        if (selected != that.selected) return false;
        // Each field comparison treats two nulls as equal and a null against a non-null as
        // different.
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (companyCode != null ? !companyCode.equals(that.companyCode) : that.companyCode != null)
            return false;
        if (companyAvatar != null ? !companyAvatar.equals(that.companyAvatar) : that.companyAvatar != null)
            return false;
        if (status != null ? !status.equals(that.status) : that.status != null) return false;
        return remark != null ? remark.equals(that.remark) : that.remark == null;

    }

    public String getCompanyAvatar() {
        return companyAvatar;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public int hashCode() {
        // This is a 31-multiplier hash: a null field contributes 0, and selected adds 1 or 0 last.
        // For example, all strings null with selected true gives 1.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (companyCode != null ? companyCode.hashCode() : 0);
        result = 31 * result + (companyAvatar != null ? companyAvatar.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (remark != null ? remark.hashCode() : 0);
        result = 31 * result + (selected ? 1 : 0);
        return result;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCompanyAvatar(String companyAvatar) {
        this.companyAvatar = companyAvatar;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * CREATOR lets Android rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Creator<KWCompany> CREATOR = new Creator<KWCompany>() {
        @Override
        public KWCompany createFromParcel(Parcel source) {
            return new KWCompany(source);
        }

        @Override
        public KWCompany[] newArray(int size) {
            return new KWCompany[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.companyCode);
        dest.writeString(this.companyAvatar);
        dest.writeString(this.status);
        dest.writeString(this.remark);
        // The boolean is written as a byte, 1 for true and 0 for false, which the constructor
        // reads back.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    /**
     * The no-arg constructor leaves every string null and selected false.
     */
    public KWCompany() {
    }

    public KWCompany(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.companyCode = in.readString();
        this.companyAvatar = in.readString();
        this.status = in.readString();
        this.remark = in.readString();
        // Any non-zero byte reads back as true.
        this.selected = in.readByte() != 0;
    }
}
