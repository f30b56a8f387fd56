/*
 * A company record that Android can pass between components as a Parcelable, and that compares by
 * value. The Parcel constructor and writeToParcel must read and write the same fields in the same
 * order, and CREATOR is the hook the platform uses to rebuild single instances and arrays from a
 * parcel.
 */
package com.quarinex.bbkf.model;

import android.os.Parcel;
import android.os.Parcelable;

public class KWCompany implements Parcelable {
    public String id;
    public String name;
    public String companyCode;
    public String companyAvatar;
    /**
     * displayName is neither written to nor read from the parcel, so an instance rebuilt from a
     * parcel has it null; equals and hashCode also ignore it.
     */
    public String displayName;
    public String status;
    public String remark;
    /**
     * Stored in the parcel as one byte, 1 for true and 0 for false; any nonzero byte reads back as
     * true.
     */
    public boolean selected;

    public KWCompany() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the exact order writeToParcel writes: id, name, companyCode, companyAvatar, status,
     * remark, then the selected byte; a new field must go at the same position in both methods, or
     * later values shift into the wrong fields.
     */
    public KWCompany(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.companyCode = in.readString();
        this.companyAvatar = in.readString();
        this.status = in.readString();
        this.remark = in.readString();
        this.selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.companyCode);
        dest.writeString(this.companyAvatar);
        dest.writeString(this.status);
        dest.writeString(this.remark);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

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

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setCompanyAvatar(String companyAvatar) {
        this.companyAvatar = companyAvatar;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getCompanyAvatar() {
        return companyAvatar;
    }

    public String getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares runtime classes with getClass, so an instance of a subclass is never equal to a
        // KWCompany.
        if (o == null || KWCompany.class != o.getClass()) return false;

        KWCompany company = (KWCompany) o;

        if (selected != company.selected) return false;
        if (id != null ? !id.equals(company.id) : company.id != null) return false;
        if (name != null ? !name.equals(company.name) : company.name != null) return false;
        if (companyCode != null ? !companyCode.equals(company.companyCode) : company.companyCode != null)
            return false;
        if (companyAvatar != null ? !companyAvatar.equals(company.companyAvatar) : company.companyAvatar != null)
            return false;
        if (status != null ? !status.equals(company.status) : company.status != null) return false;
        return remark != null ? remark.equals(company.remark) : company.remark == null;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, including selected, each folded in with a multiplier of
        // 31 and null adding 0; with every string null the result is 1 when selected is true and 0
        // when false. Because selected feeds the hash, toggling it on an instance stored in a
        // HashSet or as a HashMap key leaves it in the wrong bucket.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (companyCode != null ? companyCode.hashCode() : 0);
        result = 31 * result + (companyAvatar != null ? companyAvatar.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (remark != null ? remark.hashCode() : 0);
        result = 31 * result + (selected ? 1 : 0);
        return result;
    }
}
