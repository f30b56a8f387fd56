/*
 * Carries _platform_num, nonce_str and sign as three text fields with plain accessors; each is
 * null until set.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

public class GetKeyRequest implements Serializable {
    private String _platform_num;
    /**
     * This class does not generate a value for nonce_str; the caller supplies it.
     */
    private String nonce_str;
    private String sign;

    public String get_platform_num() {
        return _platform_num;
    }

    public void set_platform_num(String _platform_num) {
        this._platform_num = _platform_num;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
