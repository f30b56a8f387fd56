package com.quarinex.material.model.privilege;

/**
 * A right of the user in the material area, e.g. "create" (may add product materials).
 */
public class Privilege {

    public String code;
    public String name;
}
