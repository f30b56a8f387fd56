/*
 * Holds strings for a lookup by sale bill within a department. It mirrors
 * QueryBatchInfoByGoodsRequest, but carries saleBillNum in place of goodsCode and adds yM. sign is
 * only stored, never computed here.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

public class QueryBatchInfoRequest implements Serializable {
    private String _platform_num;
    private String deptCode;
    private String saleBillNum;
    private String sign;
    /**
     * Field-based JSON mappers see this property under the name yM, while JavaBeans introspection
     * derives the name YM from getYM. Switching between the two kinds of mapper renames it.
     */
    private String yM;

    public String get_platform_num() {
        return _platform_num;
    }

    public void set_platform_num(String _platform_num) {
        this._platform_num = _platform_num;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getSaleBillNum() {
        return saleBillNum;
    }

    public void setSaleBillNum(String saleBillNum) {
        this.saleBillNum = saleBillNum;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getYM() {
        return yM;
    }

    public void setYM(String yM) {
        this.yM = yM;
    }

}
