package com.quarinex.decoration.marketing.model;

import java.io.Serializable;

/**
 * One option of a menu dialog: its id (the value kept) and name (the text shown).
 */
public class BaseMenuInfo implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
