package com.quarinex.pos.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The system parameters asked for, one entry per code the store has.
 */
public class SystemParamsResponse implements Serializable {

    private ArrayList<SystemParamsInfo> list;

    public ArrayList<SystemParamsInfo> getList() {
        return list;
    }

    public void setList(ArrayList<SystemParamsInfo> list) {
        this.list = list;
    }
}
