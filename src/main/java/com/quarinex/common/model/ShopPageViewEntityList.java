/*
 * Holder for one deserialized list of page copies.
 */
package com.quarinex.common.model;

import java.util.ArrayList;

/**
 * A store's page copies.
 */
public class ShopPageViewEntityList {

    /**
     * Starts as an empty list, but setList can replace it with null.
     */
    private ArrayList<ShopPageViewEntity> list = new ArrayList<>();

    public ArrayList<ShopPageViewEntity> getList() {
        return list;
    }

    public void setList(ArrayList<ShopPageViewEntity> list) {
        this.list = list;
    }
}
