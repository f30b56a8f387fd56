package com.quarinex.pos.model;

import java.io.Serializable;

/**
 * A pay type the cashier offers: its interface and payment codes, its name and icon, whether it
 * gives change and whether it needs a remark, and whether it is the selected one.
 */
public class PayTypeInfo implements Serializable {

    private String interface_code;
    private String payment_code;
    private String payment_name;
    private String icon;
    private int is_change;
    private int is_remark;
    private boolean select;
    /**
     * Set on the head row of the return cashier's list only.
     */
    private PosPayHeadModel posPayHeadModel;

    public PosPayHeadModel getPosPayHeadModel() {
        return posPayHeadModel;
    }

    public void setPosPayHeadModel(PosPayHeadModel posPayHeadModel) {
        this.posPayHeadModel = posPayHeadModel;
    }

    public String getInterface_code() {
        return interface_code;
    }

    public void setInterface_code(String interface_code) {
        this.interface_code = interface_code;
    }

    public String getPayment_code() {
        return payment_code;
    }

    public void setPayment_code(String payment_code) {
        this.payment_code = payment_code;
    }

    public String getPayment_name() {
        return payment_name;
    }

    public void setPayment_name(String payment_name) {
        this.payment_name = payment_name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIs_change() {
        return is_change;
    }

    public void setIs_change(int is_change) {
        this.is_change = is_change;
    }

    public int getIs_remark() {
        return is_remark;
    }

    public void setIs_remark(int is_remark) {
        this.is_remark = is_remark;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
