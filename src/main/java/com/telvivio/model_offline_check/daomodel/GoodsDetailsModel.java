/*
 * Holds one goods row as twenty-one String fields plus a Long id. The fields cover codes, names,
 * brand and category, unit, prices, tax rate, sale mode and the four batch flags also found in
 * BatchGoodsDetilsModel. Nothing is converted: prices, rates and flags stay as the text that was
 * set, and any validation or lookup belongs to the callers.
 */
package com.telvivio.model_offline_check.daomodel;

/**
 * A goods row of the downloaded offline snapshot (table goods_details).
 */
public class GoodsDetailsModel implements java.io.Serializable {

    /**
     * A boxed Long, so null means the row has no key yet.
     */
    private Long id;
    /**
     * Field names here use snake_case while CheckSaveGoodsModel uses camelCase, and some differ
     * further (base_unit against basicUnit, sale_tax_rate against taxRate, skuid against skuId),
     * so copying a row into a counted line needs an explicit mapping for each field.
     */
    private String bar_code;
    private String base_unit;
    private String brand_code;
    private String brand_name;
    /**
     * category_code and category_code1 are separate fields with separate setters, and setting one
     * never changes the other.
     */
    private String category_code;
    private String category_code1;
    private String category_name;
    private String goods_code;
    private String goods_name;
    private String goods_no;
    private String goods_spec;
    private String is_decimal_control;
    /**
     * Prices are text, so "12.50" and "12.5" stay different strings; compare them only after
     * parsing.
     */
    private String purch_price;
    private String sale_mod;
    private String sale_price;
    private String sale_tax_rate;
    private String skuid;
    /**
     * These four flags match BatchGoodsDetilsModel's by name and type; keeping the two classes in
     * step is up to the code that copies between them.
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

    public String getBase_unit() {
        return base_unit;
    }

    public void setBase_unit(String base_unit) {
        this.base_unit = base_unit;
    }

    public String getBrand_code() {
        return brand_code;
    }

    public void setBrand_code(String brand_code) {
        this.brand_code = brand_code;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getCategory_code() {
        return category_code;
    }

    public void setCategory_code(String category_code) {
        this.category_code = category_code;
    }

    public String getCategory_code1() {
        return category_code1;
    }

    public void setCategory_code1(String category_code1) {
        this.category_code1 = category_code1;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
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

    public String getGoods_no() {
        return goods_no;
    }

    public void setGoods_no(String goods_no) {
        this.goods_no = goods_no;
    }

    public String getGoods_spec() {
        return goods_spec;
    }

    public void setGoods_spec(String goods_spec) {
        this.goods_spec = goods_spec;
    }

    public String getIs_decimal_control() {
        return is_decimal_control;
    }

    public void setIs_decimal_control(String is_decimal_control) {
        this.is_decimal_control = is_decimal_control;
    }

    public String getPurch_price() {
        return purch_price;
    }

    public void setPurch_price(String purch_price) {
        this.purch_price = purch_price;
    }

    public String getSale_mod() {
        return sale_mod;
    }

    public void setSale_mod(String sale_mod) {
        this.sale_mod = sale_mod;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getSale_tax_rate() {
        return sale_tax_rate;
    }

    public void setSale_tax_rate(String sale_tax_rate) {
        this.sale_tax_rate = sale_tax_rate;
    }

    public String getSkuid() {
        return skuid;
    }

    public void setSkuid(String skuid) {
        this.skuid = skuid;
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
