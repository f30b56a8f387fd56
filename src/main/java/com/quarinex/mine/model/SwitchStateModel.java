package com.quarinex.mine.model;

/**
 * The content of the switch-state answer: {"result": 0 or 1}.
 */
public class SwitchStateModel {
    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
