/*
 * Holds five independent boolean flags, one per pay kind named in its fields, each with an
 * is-getter and a setter. All start false, and setting one never changes another, so several or
 * none can be true at once.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

public class IsIncluePayType implements Serializable {
    /**
     * The names keep the spelling inclue as they stand, and the bean properties follow them; for
     * example, isInclueWX maps to inclueWX.
     */
    private boolean inclueJH;
    private boolean inclueWX;
    private boolean inclueAlipay;
    private boolean inclueQB;
    private boolean inclueUnion;

    public boolean isInclueJH() {
        return inclueJH;
    }

    public void setInclueJH(boolean inclueJH) {
        this.inclueJH = inclueJH;
    }

    public boolean isInclueWX() {
        return inclueWX;
    }

    public void setInclueWX(boolean inclueWX) {
        this.inclueWX = inclueWX;
    }

    public boolean isInclueAlipay() {
        return inclueAlipay;
    }

    public void setInclueAlipay(boolean inclueAlipay) {
        this.inclueAlipay = inclueAlipay;
    }

    public boolean isInclueQB() {
        return inclueQB;
    }

    public void setInclueQB(boolean inclueQB) {
        this.inclueQB = inclueQB;
    }

    public boolean isInclueUnion() {
        return inclueUnion;
    }

    public void setInclueUnion(boolean inclueUnion) {
        this.inclueUnion = inclueUnion;
    }
}
