/*
 * Holds a department's code, name and type flag as strings. Telling stores from other departments
 * means comparing typeFlag with the flag text, and this class offers no method for that.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

/** A department of the company; stores have the type flag "门店". */
public class StoreInfo implements Serializable {

    private String deptCode;
    private String deptName;
    private String typeFlag;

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

    public String getTypeFlag() {
        return typeFlag;
    }

    public void setTypeFlag(String typeFlag) {
        this.typeFlag = typeFlag;
    }
}
