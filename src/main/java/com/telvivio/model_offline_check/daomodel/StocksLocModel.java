/*
 * Holds how much of one goods lies at one location of a warehouse and department, as a plain
 * serializable bean whose accessors store values unchanged.
 */
package com.telvivio.model_offline_check.daomodel;

/**
 * A stock location (table stocks_loc).
 */
public class StocksLocModel implements java.io.Serializable {

    /**
     * Boxed, so it may be null until set.
     */
    private Long id;
    private String dept_code;
    private String goods_code;
    /**
     * Warehouse and location are both given as codes, with the name kept beside the location code.
     */
    private String warehouse_code;
    private String location_code;
    private String location_name;
    /**
     * Amount stays text, so callers parse it, and empty or non-numeric text passes through.
     */
    private String amount;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDept_code() {
        return dept_code;
    }

    public void setDept_code(String dept_code) {
        this.dept_code = dept_code;
    }

    public String getGoods_code() {
        return goods_code;
    }

    public void setGoods_code(String goods_code) {
        this.goods_code = goods_code;
    }

    public String getWarehouse_code() {
        return warehouse_code;
    }

    public void setWarehouse_code(String warehouse_code) {
        this.warehouse_code = warehouse_code;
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

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }


}
