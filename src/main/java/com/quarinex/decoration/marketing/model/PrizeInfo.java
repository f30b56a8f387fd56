package com.quarinex.decoration.marketing.model;

import java.io.Serializable;

/**
 * A prize of a vote: its name and how many there are.
 */
public class PrizeInfo implements Serializable {

    private String name;
    private int num;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
