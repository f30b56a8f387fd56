package com.quarinex.decoration.marketing.model;

import java.io.Serializable;

/**
 * One spec attribute and its chosen value, e.g. 尺码 = M码.
 */
public class SpecsGroup implements Serializable {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
