/*
 * Adds the prices, counts and display value as strings, and the duration as an int, to
 * ActivityGoodsModel. The getters return them exactly as stored, with no parsing.
 */
package com.quarinex.decoration.marketing.model;

/**
 * What the marketing service returns alike for a stored bargain or group buying: prices and
 * counts as text.
 */
public class ActivityGoodsResponse extends ActivityGoodsModel {

    /**
     * Stored as text, so code that computes with it must parse it first and must allow for null.
     */
    private String original_price;
    private String floor_price;
    private String goods_num;
    private String user_num;
    private String display;
    /**
     * Stays 0 until set.
     */
    private int duration;

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getFloor_price() {
        return floor_price;
    }

    public void setFloor_price(String floor_price) {
        this.floor_price = floor_price;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getUser_num() {
        return user_num;
    }

    public void setUser_num(String user_num) {
        this.user_num = user_num;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
