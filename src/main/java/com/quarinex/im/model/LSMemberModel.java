/*
 * Describes a member entry (name, picture, role type, sort letters, type and a numeric userId)
 * together with lists of LSOrganizationModel and RdListBean. Fields are public and are mirrored by
 * plain getters and setters.
 */
package com.quarinex.im.model;

import java.util.List;

import monitor.MonitorResponse;

public class LSMemberModel implements MonitorResponse {

    public LSMemberModel() {
    }

    /**
     * Sets only orList; every other field keeps its default, null for references and 0 for ints,
     * so for example getUserId returns 0.
     */
    public LSMemberModel(List<LSOrganizationModel> orList) {
        this.orList = orList;
    }

    public String name;
    public String picUrl;
    public int roleType;
    public String sortLetters;
    public int type;
    /**
     * userId here is an int, while LSMemberDetialsMode stores userId as a String.
     */
    public int userId;
    public List<LSOrganizationModel> orList;
    public List<RdListBean> rdList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<LSOrganizationModel> getOrList() {
        return orList;
    }

    public void setOrList(List<LSOrganizationModel> orList) {
        this.orList = orList;
    }


    public List<RdListBean> getRdList() {
        return rdList;
    }

    public void setRdList(List<RdListBean> rdList) {
        this.rdList = rdList;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
