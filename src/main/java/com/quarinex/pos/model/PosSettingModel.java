/*
 * Keeps one user's POS settings as plain fields: the dept code and name, five int switches, the
 * pay key, and the default sales person's id and name. The switches are ints rather than booleans,
 * and no accessor checks or maps their values, so callers decide which numbers count as on. The
 * underscore names are kept in both the fields and their accessors, such as getIs_member.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

/** The POS settings of one user: the store, the member/outside/sales/print switches, the pay key and the default sales man. */
public class PosSettingModel implements Serializable {

    private String deptCode;
    private String deptName;
    /**
     * The int switches default to 0 when unset, so a settings object that was never filled reads
     * each switch as 0.
     */
    private int is_member;
    private int is_hx_member;
    private int is_outside;
    private int is_sales;
    private int is_print;
    /**
     * Stored and returned exactly as given; nothing here checks it.
     */
    private String payKey;
    /**
     * salesId and salesName are set separately, so nothing keeps the id and name of the default
     * sales man matched.
     */
    private String salesId;
    private String salesName;

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getIs_member() {
        return is_member;
    }

    public void setIs_member(int is_member) {
        this.is_member = is_member;
    }

    public int getIs_hx_member() {
        return is_hx_member;
    }

    public void setIs_hx_member(int is_hx_member) {
        this.is_hx_member = is_hx_member;
    }

    public int getIs_outside() {
        return is_outside;
    }

    public void setIs_outside(int is_outside) {
        this.is_outside = is_outside;
    }

    public int getIs_sales() {
        return is_sales;
    }

    public void setIs_sales(int is_sales) {
        this.is_sales = is_sales;
    }

    public int getIs_print() {
        return is_print;
    }

    public void setIs_print(int is_print) {
        this.is_print = is_print;
    }

    public String getPayKey() {
        return payKey;
    }

    public void setPayKey(String payKey) {
        this.payKey = payKey;
    }

    public String getSalesId() {
        return salesId;
    }

    public void setSalesId(String salesId) {
        this.salesId = salesId;
    }

    public String getSalesName() {
        return salesName;
    }

    public void setSalesName(String salesName) {
        this.salesName = salesName;
    }
}
