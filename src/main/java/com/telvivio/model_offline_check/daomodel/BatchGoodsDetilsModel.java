/*
 * Holds one row of goods identity (bar code, goods code and name) together with four flags, all as
 * plain strings. The getters and setters do no validation or conversion, and the values and their
 * meaning come from the code that fills the object.
 */
package com.telvivio.model_offline_check.daomodel;

/**
 * A goods row with its batch flags (table batch_goods_details): which of batch number, product date, expiry date and validity bar code the goods needs.
 */
public class BatchGoodsDetilsModel implements java.io.Serializable {

    /**
     * A boxed Long, so null means the row has no key yet.
     */
    private Long id;
    private String bar_code;
    private String goods_code;
    private String goods_name;
    /**
     * The four flags are kept as String rather than boolean, so a missing flag is null and callers
     * must compare against the exact text they expect.
     */
    private String is_batch_num;
    private String is_expirate_date;
    private String is_product_date;
    private String is_validity_code;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getIs_batch_num() {
        return is_batch_num;
    }

    public void setIs_batch_num(String is_batch_num) {
        this.is_batch_num = is_batch_num;
    }

    public String getIs_expirate_date() {
        return is_expirate_date;
    }

    public void setIs_expirate_date(String is_expirate_date) {
        this.is_expirate_date = is_expirate_date;
    }

    public String getIs_product_date() {
        return is_product_date;
    }

    public void setIs_product_date(String is_product_date) {
        this.is_product_date = is_product_date;
    }

    public String getIs_validity_code() {
        return is_validity_code;
    }

    public void setIs_validity_code(String is_validity_code) {
        this.is_validity_code = is_validity_code;
    }


}
