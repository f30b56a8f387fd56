package com.quarinex.decoration.editer.model;

import java.util.List;
import java.util.Map;

/**
 * The pool's goods that are off sale, by store id.
 */
public class UnsalePoolGoodsResponse {

    private Map<String, List<ProductInfo>> result;

    public Map<String, List<ProductInfo>> getResult() {
        return result;
    }

    public void setResult(Map<String, List<ProductInfo>> result) {
        this.result = result;
    }
}
