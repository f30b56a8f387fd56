/*
 * Holds the rules texts and tag lists returned for the promotion settings: three lists of strings
 * and two lists of SendCouponTypeInfo. No field is initialised, so any list missing from the
 * response stays null and throws NullPointerException if iterated without a check.
 */
package com.quarinex.decoration.marketing.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The rules texts shown under the promotion settings.
 */
public class ConfigInfoResponse implements Serializable {
    private List<String> useCoupon;
    private List<String> sharedes;
    private List<String> canceldes;
    /**
     * The tag lists are declared as ArrayList while the text lists are List, so their setters
     * accept only ArrayList instances.
     */
    private ArrayList<SendCouponTypeInfo> seckilltags;
    private ArrayList<SendCouponTypeInfo> megasaletags;

    public List<String> getUseCoupon() {
        return useCoupon;
    }

    public void setUseCoupon(List<String> useCoupon) {
        this.useCoupon = useCoupon;
    }

    public List<String> getSharedes() {
        return sharedes;
    }

    public void setSharedes(List<String> sharedes) {
        this.sharedes = sharedes;
    }

    public List<String> getCanceldes() {
        return canceldes;
    }

    public void setCanceldes(List<String> canceldes) {
        this.canceldes = canceldes;
    }

    public ArrayList<SendCouponTypeInfo> getSeckilltags() {
        return seckilltags;
    }

    public void setSeckilltags(ArrayList<SendCouponTypeInfo> seckilltags) {
        this.seckilltags = seckilltags;
    }

    public ArrayList<SendCouponTypeInfo> getMegasaletags() {
        return megasaletags;
    }

    public void setMegasaletags(ArrayList<SendCouponTypeInfo> megasaletags) {
        this.megasaletags = megasaletags;
    }
}
