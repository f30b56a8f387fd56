/*
 * Holds one untyped list, bind_spulist, whose elements are plain Objects, so each must be cast or
 * inspected before use.
 */
package com.quarinex.pos.model;

import java.io.Serializable;
import java.util.List;

public class SpuBean implements Serializable {

    private List<Object> bind_spulist;

    public List<Object> getBind_spulist() {
        return bind_spulist;
    }

    public void setBind_spulist(List<Object> bind_spulist) {
        this.bind_spulist = bind_spulist;
    }
}
