/*
 * Holds the logged-in user's identity, token, role, department, company and picture, plus a list
 * of platforms to choose from. The identity fields such as userId, token, code and roleType have
 * getters only. The mobile, name, department, company, picture and shop-manager flag can also be
 * set afterwards. Platform is Parcelable so the list can be put into a Bundle or Intent.
 */
package com.quarinex.common.function.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The logged-in user as the SSO login answers it; the login screen fills in the mobile, the
 * department and the shop-manager flag afterwards. ssoUserVoList is set when the mobile has
 * accounts on several platforms and one has to be picked.
 */
public class LSLoginInfoModel {
    private String userId;
    private String token;
    private String mobile;
    private String name;
    private String code;
    private String empId;
    private String mUid;
    private String roleType;
    private String platformNum;
    private String deptCode;
    private String deptName;
    private String companyName;
    private String picUrl;
    private boolean shopManagerFlag;
    /**
     * Null unless filled in. getSsoUserVoList returns this list itself, so changes made through it
     * change this model.
     */
    private ArrayList<Platform> ssoUserVoList;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getEmpId() {
        return empId;
    }

    public String getMUid() {
        return mUid;
    }

    public String getRoleType() {
        return roleType;
    }

    public String getPlatformNum() {
        return platformNum;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public boolean isShopManagerFlag() {
        return shopManagerFlag;
    }

    public void setShopManagerFlag(boolean shopManagerFlag) {
        this.shopManagerFlag = shopManagerFlag;
    }

    public ArrayList<Platform> getSsoUserVoList() {
        return ssoUserVoList;
    }

    /**
     * One platform the mobile has an account on; the picked one's number goes back to the login.
     */
    public static class Platform implements Parcelable {
        private String platformNum;
        private String platformName;

        public Platform() {
        }

        public String getPlatformNum() {
            return platformNum;
        }

        public void setPlatformNum(String platformNum) {
            this.platformNum = platformNum;
        }

        public String getPlatformName() {
            return platformName;
        }

        public void setPlatformName(String platformName) {
            this.platformName = platformName;
        }

        /**
         * Reads the fields in the same order writeToParcel writes them, platformNum then
         * platformName; changing one order without the other swaps the two values.
         */
        protected Platform(Parcel in) {
            platformNum = in.readString();
            platformName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(platformNum);
            dest.writeString(platformName);
        }

        @Override
        public int describeContents() {
            // Returns 0 because the parcel holds only strings and no file descriptors.
            return 0;
        }

        /**
         * Android looks up this static CREATOR field to rebuild Platform objects, for example when
         * an ArrayList of Platform is read back from a Bundle.
         */
        public static final Creator<Platform> CREATOR = new Creator<Platform>() {
            @Override
            public Platform createFromParcel(Parcel in) {
                return new Platform(in);
            }

            @Override
            public Platform[] newArray(int size) {
                // Returns an empty array of the requested size for the framework to fill.
                return new Platform[size];
            }
        };
    }
}
