/*
 * Holds one member's contact details (address, mUid, name, userId, mobile, email, qq and picture
 * URL) plus a list of RdListBean entries, as a MonitorResponse. Every field is public and also has
 * a getter and setter that only read or assign it without checks, so unset fields stay null.
 */
package com.quarinex.im.model;

import java.util.List;

import monitor.MonitorResponse;

public class LSMemberDetialsMode implements MonitorResponse {

    public String address;
    public String mUid;
    public String name;
    public String userId;
    public String mobile;
    public String email;
    public String qq;
    public String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * rdList is null until assigned, and getRdList returns the same list reference, so callers see
     * and share any later changes to it.
     */
    public List<RdListBean> rdList;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMUid() {
        return mUid;
    }

    public void setMUid(String mUid) {
        this.mUid = mUid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }



    public List<RdListBean> getRdList() {
        return rdList;
    }

    public void setRdList(List<RdListBean> rdList) {
        this.rdList = rdList;
    }

}
