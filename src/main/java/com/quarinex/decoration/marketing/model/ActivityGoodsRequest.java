/*
 * Adds the submitted prices, times and display value as longs, and the name for the goods dialog,
 * to the shared ActivityGoodsModel fields.
 */
package com.quarinex.decoration.marketing.model;

/**
 * What the bargain and group buying screens submit alike: prices in cents, times in seconds.
 */
public class ActivityGoodsRequest extends ActivityGoodsModel {

    private String dialog_goods_name;
    /**
     * Has the same name as a field in ActivityGoodsResponse but is a long here and a String there.
     * The two classes are siblings, so each keeps its own type.
     */
    private long original_price;
    /**
     * No check ties floor_price to original_price, or end_time to start_time.
     */
    private long floor_price;
    private long start_time;
    private long end_time;
    private long display;

    public String getDialog_goods_name() {
        return dialog_goods_name;
    }

    public void setDialog_goods_name(String dialog_goods_name) {
        this.dialog_goods_name = dialog_goods_name;
    }

    public long getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(long original_price) {
        this.original_price = original_price;
    }

    public long getFloor_price() {
        return floor_price;
    }

    public void setFloor_price(long floor_price) {
        this.floor_price = floor_price;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public long getDisplay() {
        return display;
    }

    public void setDisplay(long display) {
        this.display = display;
    }
}
