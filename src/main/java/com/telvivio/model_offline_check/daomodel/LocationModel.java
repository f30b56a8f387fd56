/*
 * Carries one location row that ties a location code and name to a warehouse and department, in a
 * data-only serializable bean whose accessors store and return values unchanged.
 */
package com.telvivio.model_offline_check.daomodel;

/**
 * A location of a warehouse (table location).
 */
public class LocationModel implements java.io.Serializable {

    /**
     * Boxed Long, so it is null until assigned.
     */
    private Long id;
    private String dept_code;
    /**
     * The warehouse this location belongs to is kept only as its code, with no object link or
     * lookup here.
     */
    private String warehouse_code;
    private String location_code;
    private String location_name;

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


}
