package com.quarinex.decoration.marketing.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The specs of a product.
 */
public class SpecsProductResponse implements Serializable {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
