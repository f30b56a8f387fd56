/*
 * The products looked up by a barcode, as a list of ResultBean.
 */
package com.quarinex.decoration.editer.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The catalogue products found for a barcode.
 */
public class ProductDetailListResponse implements Serializable {
    /**
     * Reuses ProductDetailResponse.ResultBean, so single and list lookups read the same fields.
     */
    private List<ProductDetailResponse.ResultBean> result;

    public List<ProductDetailResponse.ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ProductDetailResponse.ResultBean> result) {
        this.result = result;
    }
}
