/*
 * Maps a package bar code to a plain bar code and a goods code, in a serializable bean with
 * unchecked accessors.
 */
package com.telvivio.model_offline_check.daomodel;

/**
 * A package bar code of a goods (table pack_bar_code).
 */
public class PackBarCodeModel implements java.io.Serializable {

    private Long id;
    /**
     * Kept beside bar_code as text, and nothing here checks that the two differ or that either is
     * set.
     */
    private String pack_bar_code;
    private String bar_code;
    private String goods_code;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPack_bar_code() {
        return pack_bar_code;
    }

    public void setPack_bar_code(String pack_bar_code) {
        this.pack_bar_code = pack_bar_code;
    }

    public String getBar_code() {
        return bar_code;
    }

    public void setBar_code(String bar_code) {
        this.bar_code = bar_code;
    }

    public String getGoods_code() {
        return goods_code;
    }

    public void setGoods_code(String goods_code) {
        this.goods_code = goods_code;
    }


}
