package com.quarinex.material.model;

import java.io.Serializable;

/**
 * A category tab of the material library: the library keys its tabs by element_id, the product
 * material store by category_id.
 */
public class MaterialTab implements Serializable {

    public String element_id;
    public String category_id;
    public String name;
}
