package com.quarinex.mine.model;

/**
 * The content of the store-detail answer: {"result": {...}}.
 */
public class StoreDetailNew {
    private StoreDetailNewResult result;

    public StoreDetailNewResult getResult() {
        return result;
    }

    public void setResult(StoreDetailNewResult result) {
        this.result = result;
    }
}
