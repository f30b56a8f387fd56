package com.quarinex.decoration.editer.model;

import java.io.Serializable;

/**
 * A product of the shop's catalogue, as imported into a category.
 */
public class ProductDetailResponse implements Serializable {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
    }
}
