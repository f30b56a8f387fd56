/*
 * Pairs a parameter code with its value, both strings. CommonPresenter.querySystemParams hands
 * callers a list of these, so a value is found by scanning for its code.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

/**
 * One system parameter.
 */
public class SystemParamsInfo implements Serializable {

    private String paramCode;
    private String paramValue;

    public String getParamCode() {
        return paramCode;
    }

    public void setParamCode(String paramCode) {
        this.paramCode = paramCode;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

}
