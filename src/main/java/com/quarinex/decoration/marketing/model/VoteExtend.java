/*
 * Groups the vote settings that sit outside the main vote fields: a store list, a background
 * MusicInfo, a coupon list and a notice text, with VoteShopInfo nested for each store's code and
 * name. Both lists start empty rather than null, so a screen can add entries to a fresh object at
 * once; the setters can still replace either list, even with null.
 */
package com.quarinex.decoration.marketing.model;

import java.io.Serializable;
import java.util.ArrayList;
import com.quarinex.material.model.MusicInfo;

/**
 * The vote's extend block: its stores, background music, coupons and sign-up notice.
 */
public class VoteExtend implements Serializable {

    /**
     * Starts empty, so getStore_list() on a new object gives a list to add stores to; the getter
     * returns this field itself, so additions through it change this object.
     */
    private ArrayList<VoteShopInfo> store_list = new ArrayList<>();
    /**
     * Null until a track is chosen and set.
     */
    private MusicInfo bg_music_link;
    /**
     * Starts empty like store_list, and its getter also returns the field itself.
     */
    private ArrayList<CouponInRequestInfo> coupon_list = new ArrayList<>();
    /**
     * Null until set; no default text.
     */
    private String submit_notice;

    public ArrayList<VoteShopInfo> getStore_list() {
        return store_list;
    }

    public void setStore_list(ArrayList<VoteShopInfo> store_list) {
        this.store_list = store_list;
    }

    public MusicInfo getBg_music_link() {
        return bg_music_link;
    }

    public void setBg_music_link(MusicInfo bg_music_link) {
        this.bg_music_link = bg_music_link;
    }

    public ArrayList<CouponInRequestInfo> getCoupon_list() {
        return coupon_list;
    }

    public void setCoupon_list(ArrayList<CouponInRequestInfo> coupon_list) {
        this.coupon_list = coupon_list;
    }

    public String getSubmit_notice() {
        return submit_notice;
    }

    public void setSubmit_notice(String submit_notice) {
        this.submit_notice = submit_notice;
    }

    /**
     * A store the vote runs in.
     */
    public static class VoteShopInfo implements Serializable {

        /**
         * Both strings are null until set.
         */
        private String store_code;
        private String store_name;

        public String getStore_code() {
            return store_code;
        }

        public void setStore_code(String store_code) {
            this.store_code = store_code;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }
    }
}
