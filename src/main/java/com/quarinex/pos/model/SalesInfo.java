package com.quarinex.pos.model;

import java.io.Serializable;

/**
 * A salesperson found by job number or phone.
 */
public class SalesInfo implements Serializable {

    private int id;
    private String name;
    private String mobile;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


    /**
     * The job number: the salesperson's id.
     */
    public String getCode() {
        return String.valueOf(id);
    }
}
