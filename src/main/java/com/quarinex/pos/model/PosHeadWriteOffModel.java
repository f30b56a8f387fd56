/*
 * Carries five strings for the write-off header: the dept name, cashier, sale man, member name and
 * member phone. Each getter and setter stores and returns its value unchanged. Every field starts
 * null, so a header filled without a member leaves memberName and memberPhone null.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

/**
 * What the write-off header shows.
 */
public class PosHeadWriteOffModel implements Serializable {

    private String deptName;
    private String cashierMan;
    private String saleMan;
    private String memberName;
    private String memberPhone;

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getCashierMan() {
        return cashierMan;
    }

    public void setCashierMan(String cashierMan) {
        this.cashierMan = cashierMan;
    }

    public String getSaleMan() {
        return saleMan;
    }

    public void setSaleMan(String saleMan) {
        this.saleMan = saleMan;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

}
