package com.quarinex.decoration.marketing.model;

import java.io.Serializable;

/**
 * An option voters can vote for.
 */
public class OptionInfo implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
