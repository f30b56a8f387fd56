/*
 * Holds one warehouse row as a plain serializable bean with department, warehouse code and name,
 * and a category code, all stored and returned unchanged.
 */
package com.telvivio.model_offline_check.daomodel;

/**
 * A warehouse of the department and the category it keeps (table warehouse).
 */
public class WareHouseModel implements java.io.Serializable {

    /**
     * Boxed, so it may be null.
     */
    private Long id;
    private String dept_code;
    /**
     * Code and name are kept apart, so a lookup by code does not depend on the display name.
     */
    private String warehouse_code;
    private String warehouse_name;
    /**
     * A single category code as text, and nothing here checks it against other tables.
     */
    private String category_code;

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

    public String getWarehouse_code() {
        return warehouse_code;
    }

    public void setWarehouse_code(String warehouse_code) {
        this.warehouse_code = warehouse_code;
    }

    public String getWarehouse_name() {
        return warehouse_name;
    }

    public void setWarehouse_name(String warehouse_name) {
        this.warehouse_name = warehouse_name;
    }

    public String getCategory_code() {
        return category_code;
    }

    public void setCategory_code(String category_code) {
        this.category_code = category_code;
    }


}
