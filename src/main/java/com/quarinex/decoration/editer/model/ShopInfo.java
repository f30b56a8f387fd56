/*
 * Serializable holder of a store's id and name plus a select flag that starts false; the getters
 * and setters only store and return the three values, and nothing checks or links them.
 */
package com.quarinex.decoration.editer.model;

import java.io.Serializable;

/**
 * A store a promotion can be used in; select marks it as chosen.
 */
public class ShopInfo implements Serializable {
    private String storeid;
    private String storename;
    private boolean select;

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getStorename() {
        return storename;
    }

    public void setStorename(String storename) {
        this.storename = storename;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
