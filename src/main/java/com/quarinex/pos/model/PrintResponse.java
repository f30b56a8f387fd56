/*
 * Wraps the receipt text in result, which stays null until set.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

/**
 * The receipt text to print.
 */
public class PrintResponse implements Serializable {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

}
