/*
 * Holds one list of SpecsProductInfo entries under result, read and replaced whole through the
 * getter and setter; result stays null until set.
 */
package com.quarinex.decoration.marketing.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The specs of a product.
 */
public class SpecsProductResponse implements Serializable {
    private ArrayList<SpecsProductInfo> result;

    public ArrayList<SpecsProductInfo> getResult() {
        return result;
    }

    public void setResult(ArrayList<SpecsProductInfo> result) {
        this.result = result;
    }
}
