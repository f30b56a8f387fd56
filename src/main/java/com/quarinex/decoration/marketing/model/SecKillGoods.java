/*
 * Serves as the shared base of SecKillRequest, SecKillEditRequest and SecKillResponse, holding the
 * goods name, covers, delivery and display codes, long start and end times and a type code. The
 * numeric fields are primitives defaulting to 0, and cover_img starts null. Subclasses add their
 * own prices and lists on top of these fields.
 */
package com.quarinex.decoration.marketing.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What a seckill (and a presale) holds alike when created, edited and returned: the goods, its
 * pictures, delivery, display and times in seconds.
 */
public class SecKillGoods implements Serializable {

    private String goods_name;
    /**
     * Holds CoverImgBean entries, whereas GroupBuyingRequest's constructor passes a String list to
     * its own inherited setter, so the two cover shapes differ.
     */
    private ArrayList<CoverImgBean> cover_img;
    private int delivery_type;
    private int display;
    /**
     * A long, so values beyond the int range fit. No check ties end_time to come after start_time.
     */
    private long start_time;
    private long end_time;
    /**
     * A plain int defaulting to 0 with no range check; this class gives the codes no meaning.
     */
    private int type;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public ArrayList<CoverImgBean> getCover_img() {
        return cover_img;
    }

    public void setCover_img(ArrayList<CoverImgBean> cover_img) {
        this.cover_img = cover_img;
    }

    public int getDelivery_type() {
        return delivery_type;
    }

    public void setDelivery_type(int delivery_type) {
        this.delivery_type = delivery_type;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
