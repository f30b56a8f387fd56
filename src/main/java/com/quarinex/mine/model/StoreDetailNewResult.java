/*
 * Holds the seven strings of the user's store detail, with plain getters and setters. Any field is
 * null until set. It arrives inside StoreDetailNew's result, and it is Serializable so it can be
 * passed as an extra.
 */
package com.quarinex.mine.model;

import java.io.Serializable;

/**
 * The user's store detail (queryUserRoleAndDeptDetail): who they are, their company and the
 * department they belong to.
 */
public class StoreDetailNewResult implements Serializable {
    private String name;
    private String mobile;
    private String companyName;
    private String headPicUrl;
    /**
     * The profile screen shows the department name, not this code.
     */
    private String belongingDeptCode;
    private String belongingDeptName;
    private String introduction;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public String getBelongingDeptCode() {
        return belongingDeptCode;
    }

    public void setBelongingDeptCode(String belongingDeptCode) {
        this.belongingDeptCode = belongingDeptCode;
    }

    public String getBelongingDeptName() {
        return belongingDeptName;
    }

    public void setBelongingDeptName(String belongingDeptName) {
        this.belongingDeptName = belongingDeptName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
