/*
 * Bundles a platform number, a department, a bill number, a customer and several further codes as
 * ten String fields, each with a plain getter and setter. Nothing here validates, formats or
 * relates them. ws_money is text like the rest, so a caller doing arithmetic with it must parse it
 * first.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

public class CustReceiveRequest implements Serializable {
    private String _platform_num;
    /**
     * dept_code and dept_name, like cust_code and cust_name, are set separately; nothing here
     * checks that a name matches its code.
     */
    private String dept_code;
    private String dept_name;
    private String bill_number;
    private String rece_obj;
    private String cust_code;
    private String cust_name;
    private String ws_money;
    /**
     * Free text; this class enforces no set of allowed values.
     */
    private String direction;
    /**
     * Stored as given; the class does not compute it from the other fields.
     */
    private String sign;

    public String get_platform_num() {
        return _platform_num;
    }

    public void set_platform_num(String _platform_num) {
        this._platform_num = _platform_num;
    }

    public String getDept_code() {
        return dept_code;
    }

    public void setDept_code(String dept_code) {
        this.dept_code = dept_code;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getBill_number() {
        return bill_number;
    }

    public void setBill_number(String bill_number) {
        this.bill_number = bill_number;
    }

    public String getRece_obj() {
        return rece_obj;
    }

    public void setRece_obj(String rece_obj) {
        this.rece_obj = rece_obj;
    }

    public String getCust_code() {
        return cust_code;
    }

    public void setCust_code(String cust_code) {
        this.cust_code = cust_code;
    }

    public String getCust_name() {
        return cust_name;
    }

    public void setCust_name(String cust_name) {
        this.cust_name = cust_name;
    }

    public String getWs_money() {
        return ws_money;
    }

    public void setWs_money(String ws_money) {
        this.ws_money = ws_money;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
