/*
 * Holds a registered device's mac code and company code, each null until set;
 * CommonPresenter.registerDevice hands one of these to its callback.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

public class RegisterDeviceModel implements Serializable {

    private String macCode;

    public String getMacCode() {
        return macCode;
    }

    public void setMacCode(String macCode) {
        this.macCode = macCode;
    }

    private String companyCode;

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }
}
