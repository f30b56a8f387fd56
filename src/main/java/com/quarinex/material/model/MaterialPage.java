package com.quarinex.material.model;

import java.util.List;

/**
 * One page of a product's materials, with the total count and whether the user may add one.
 */
public class MaterialPage {

    public int total;
    public boolean canCreate;
    public List<MaterialBean> list;
}
