/*
 * Carries five string fields for a request: platform number, replacement flag, department code,
 * timestamp and sign. Each is read and written as is, with no checks.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

public class PayListRequest implements Serializable {
    private String _platform_num;
    private String replacement_flag;
    private String deptcode;
    /**
     * The timestamp is text, so its format is whatever the caller writes.
     */
    private String timestamp;
    /**
     * The sign is stored like any other field. Nothing here computes it from the other fields or
     * the timestamp, and nothing checks it against them.
     */
    private String sign;

    public String get_platform_num() {
        return _platform_num;
    }

    public void set_platform_num(String _platform_num) {
        this._platform_num = _platform_num;
    }

    public String getReplacement_flag() {
        return replacement_flag;
    }

    public void setReplacement_flag(String replacement_flag) {
        this.replacement_flag = replacement_flag;
    }

    public String getDeptcode() {
        return deptcode;
    }

    public void setDeptcode(String deptcode) {
        this.deptcode = deptcode;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
