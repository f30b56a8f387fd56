/*
 * Holds one batch stock row as a data-only serializable bean: tenant, department, plan bill,
 * goods, category and location codes, batch details, amount and timestamps. Every field except the
 * id is text, and the accessors store and return values unchanged, so parsing and checks fall to
 * callers.
 */
package com.telvivio.model_offline_check.daomodel;

/**
 * A batch stock row of the snapshot (table stocks_batch), also a batch entered on the input screen.
 */
public class StocksBatchModel implements java.io.Serializable {

    /**
     * Boxed, so it is null until assigned.
     */
    private Long id;
    /**
     * Kept as text as given, and this class reads nothing from it.
     */
    private String mtenant_id;
    private String dept_code;
    /**
     * Ties the row to a plan bill number, and nothing here checks it against other rows.
     */
    private String plan_billnum;
    private String goods_code;
    private String category_code;
    private String location_code;
    private String location_name;
    /**
     * Two batch numbers are held side by side, and nothing here keeps them in step or requires
     * either.
     */
    private String batch_num;
    private String vali_batch_num;
    /**
     * Dates are text, so any compare on them is by string, and their format is never checked here.
     */
    private String product_date;
    private String expirate_date;
    /**
     * Stored as text like the other codes, with no bar code format checked.
     */
    private String validity_bar_code;
    /**
     * Amount is text, so callers parse it, and an empty or non-numeric value passes through
     * unchanged.
     */
    private String amount;
    /**
     * Timestamps are plain strings that this class never fills on its own.
     */
    private String create_time;
    private String update_time;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMtenant_id() {
        return mtenant_id;
    }

    public void setMtenant_id(String mtenant_id) {
        this.mtenant_id = mtenant_id;
    }

    public String getDept_code() {
        return dept_code;
    }

    public void setDept_code(String dept_code) {
        this.dept_code = dept_code;
    }

    public String getPlan_billnum() {
        return plan_billnum;
    }

    public void setPlan_billnum(String plan_billnum) {
        this.plan_billnum = plan_billnum;
    }

    public String getGoods_code() {
        return goods_code;
    }

    public void setGoods_code(String goods_code) {
        this.goods_code = goods_code;
    }

    public String getCategory_code() {
        return category_code;
    }

    public void setCategory_code(String category_code) {
        this.category_code = category_code;
    }

    public String getLocation_code() {
        return location_code;
    }

    public void setLocation_code(String location_code) {
        this.location_code = location_code;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public String getBatch_num() {
        return batch_num;
    }

    public void setBatch_num(String batch_num) {
        this.batch_num = batch_num;
    }

    public String getVali_batch_num() {
        return vali_batch_num;
    }

    public void setVali_batch_num(String vali_batch_num) {
        this.vali_batch_num = vali_batch_num;
    }

    public String getProduct_date() {
        return product_date;
    }

    public void setProduct_date(String product_date) {
        this.product_date = product_date;
    }

    public String getExpirate_date() {
        return expirate_date;
    }

    public void setExpirate_date(String expirate_date) {
        this.expirate_date = expirate_date;
    }

    public String getValidity_bar_code() {
        return validity_bar_code;
    }

    public void setValidity_bar_code(String validity_bar_code) {
        this.validity_bar_code = validity_bar_code;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }


}
