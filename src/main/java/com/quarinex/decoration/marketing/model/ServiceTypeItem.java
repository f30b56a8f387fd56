package com.quarinex.decoration.marketing.model;

import java.io.Serializable;

/**
 * A tab of the product search: a service type.
 */
public class ServiceTypeItem implements Serializable {
    private String fragment;
    private String name;

    public String getFragment() {
        return fragment;
    }

    public void setFragment(String fragment) {
        this.fragment = fragment;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
