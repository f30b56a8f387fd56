/*
 * Holds four strings for a lookup by goodsCode within a department: _platform_num, deptCode,
 * goodsCode and sign. sign is only stored here; nothing in this class computes or checks it.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

public class QueryBatchInfoByGoodsRequest implements Serializable {
    /**
     * The accessors keep the underscore name (get_platform_num) rather than a camel-case form.
     */
    private String _platform_num;
    private String deptCode;
    private String goodsCode;
    private String sign;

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

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

}
