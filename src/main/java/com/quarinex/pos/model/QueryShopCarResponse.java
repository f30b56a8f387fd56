package com.quarinex.pos.model;

import java.io.Serializable;

/** A cart as the server keeps it. */
public class QueryShopCarResponse implements Serializable {

    private Integer source;

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }
}
