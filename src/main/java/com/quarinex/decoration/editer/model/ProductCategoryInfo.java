package com.quarinex.decoration.editer.model;

import java.io.Serializable;

/**
 * One level of the platform's category tree: its id (navId) and name.
 */
public class ProductCategoryInfo implements Serializable {

    private String navId;
    private String name;

    public String getNavId() {
        return navId;
    }

    public void setNavId(String navId) {
        this.navId = navId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
