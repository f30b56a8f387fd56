/*
 * Holds a group-buying activity as a mutable bean that adds counts, a duration and a nested Extend
 * of settings to ActivityGoodsRequest. Defaults are set up front, so a request that is built and
 * sent without any setter calls still carries them. The constructor sets the inherited display and
 * delivery type to 1 and an empty cover list, and the field initialisers give duration 24 and a
 * fresh Extend. Extend subclasses ActivityExtend and starts with an empty store list of its own,
 * so both levels begin with lists rather than null.
 */
package com.quarinex.decoration.marketing.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A group buying (拼团 / 团购) as it is created: goods, prices in fen, counts, times in seconds,
 * and the settings under extend. type: 1 pay in store, 2 online, 3 new customers only, 4 group purchase.
 */
public class GroupBuyingRequest extends ActivityGoodsRequest {

    private int goods_num;
    private int user_num;
    private int user_goods_limit;
    /**
     * Starts at 24 rather than 0, so any caller that never calls setDuration sends 24; the code
     * here does not fix a unit or range.
     */
    private int duration = 24;
    /**
     * Created eagerly, so getExtend returns a usable object until setExtend replaces it, and
     * callers can fill settings without a null check.
     */
    private Extend extend = new Extend();

    /**
     * Calls the inherited setters so that display and delivery type start at 1 and cover_img is an
     * empty list rather than null. Changing these values changes what every untouched request
     * carries.
     */
    public GroupBuyingRequest() {
        setDisplay(1);
        setDelivery_type(1);
        setCover_img(new ArrayList<String>());
    }

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public int getUser_num() {
        return user_num;
    }

    public void setUser_num(int user_num) {
        this.user_num = user_num;
    }

    public int getUser_goods_limit() {
        return user_goods_limit;
    }

    public void setUser_goods_limit(int user_goods_limit) {
        this.user_goods_limit = user_goods_limit;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public Extend getExtend() {
        return extend;
    }

    /**
     * Stores the reference as given. Passing null here drops the eager default, and later
     * getExtend callers then get null.
     */
    public void setExtend(Extend extend) {
        this.extend = extend;
    }

    /**
     * Shared by GroupBuyingResponse as its extend type, so a field added here appears on both the
     * request and the response side.
     */
    public static class Extend extends ActivityExtend {
        private boolean piece_together;
        private boolean auto_join;
        /**
         * Unlike the store list set in the constructor, tag_data starts null and stays null until
         * setTag_data runs.
         */
        private List<TagDataBean> tag_data;
        private int ticket_send_time;
        private String group_buying_detail;
        /**
         * A String, separate from the outer request's int display, which the constructor sets to
         * 1; setting one leaves the other unchanged.
         */
        private String display;

        public Extend() {
            setStore_list(new ArrayList<String>());
        }

        public boolean isPiece_together() {
            return piece_together;
        }

        public void setPiece_together(boolean piece_together) {
            this.piece_together = piece_together;
        }

        public boolean isAuto_join() {
            return auto_join;
        }

        public void setAuto_join(boolean auto_join) {
            this.auto_join = auto_join;
        }

        public List<TagDataBean> getTag_data() {
            return tag_data;
        }

        public void setTag_data(List<TagDataBean> tag_data) {
            this.tag_data = tag_data;
        }

        public int getTicket_send_time() {
            return ticket_send_time;
        }

        public void setTicket_send_time(int ticket_send_time) {
            this.ticket_send_time = ticket_send_time;
        }

        public String getGroup_buying_detail() {
            return group_buying_detail;
        }

        public void setGroup_buying_detail(String group_buying_detail) {
            this.group_buying_detail = group_buying_detail;
        }

        public String getDisplay() {
            return display;
        }

        public void setDisplay(String display) {
            this.display = display;
        }
    }
}
