package com.quarinex.decoration.marketing.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A group buying (拼团 / 团购) as it is created: goods, prices in fen, counts, times in seconds,
 * and the settings under extend. type: 1 pay in store, 2 online, 3 new customers only, 4 group purchase.
 */
public class GroupBuyingRequest implements Serializable {
    private String activity_id;
    private int type;
    private int service_type;
    private String rel_goods_name;
    private String rel_goods_img;
    private String dialog_goods_name;
    private String goods_name;
    private long original_price;
    private long floor_price;
    private int goods_num;
    private int user_num;
    private int user_goods_limit;
    private long start_time;
    private long end_time;
    private int duration = 24;
    private long display = 1;
    private String desc;
    private int delivery_type = 1;
    private int use_coupon_flag;
    private int refund_flag;
    private ArrayList<String> cover_img = new ArrayList<>();
    private Extend extend = new Extend();

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getService_type() {
        return service_type;
    }

    public void setService_type(int service_type) {
        this.service_type = service_type;
    }

    public String getRel_goods_name() {
        return rel_goods_name;
    }

    public void setRel_goods_name(String rel_goods_name) {
        this.rel_goods_name = rel_goods_name;
    }

    public String getRel_goods_img() {
        return rel_goods_img;
    }

    public void setRel_goods_img(String rel_goods_img) {
        this.rel_goods_img = rel_goods_img;
    }

    public String getDialog_goods_name() {
        return dialog_goods_name;
    }

    public void setDialog_goods_name(String dialog_goods_name) {
        this.dialog_goods_name = dialog_goods_name;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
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

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getDisplay() {
        return display;
    }

    public void setDisplay(long display) {
        this.display = display;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getDelivery_type() {
        return delivery_type;
    }

    public void setDelivery_type(int delivery_type) {
        this.delivery_type = delivery_type;
    }

    public int getUse_coupon_flag() {
        return use_coupon_flag;
    }

    public void setUse_coupon_flag(int use_coupon_flag) {
        this.use_coupon_flag = use_coupon_flag;
    }

    public int getRefund_flag() {
        return refund_flag;
    }

    public void setRefund_flag(int refund_flag) {
        this.refund_flag = refund_flag;
    }

    public ArrayList<String> getCover_img() {
        return cover_img;
    }

    public void setCover_img(ArrayList<String> cover_img) {
        this.cover_img = cover_img;
    }

    public Extend getExtend() {
        return extend;
    }

    public void setExtend(Extend extend) {
        this.extend = extend;
    }

    public static class Extend implements Serializable {
        private ArrayList<String> store_list = new ArrayList<>();
        private boolean share_key_enable;
        private int share_key_type;
        private long com;
        private long enrol_amount;
        private long recruit_amount;
        private InviteData invite_data;
        private ArrayList<CouponInRequestInfo> ticket_list = new ArrayList<>();
        private boolean piece_together;
        private boolean auto_join;
        private List<TagDataBean> tag_data;
        private RecommendData recommend_data;
        private long buy_start_time;
        private long buy_end_time;
        private int ticket_send_time;
        private String group_buying_detail;
        private String skuId;
        private String display;

        public ArrayList<String> getStore_list() {
            return store_list;
        }

        public void setStore_list(ArrayList<String> store_list) {
            this.store_list = store_list;
        }

        public boolean isShare_key_enable() {
            return share_key_enable;
        }

        public void setShare_key_enable(boolean share_key_enable) {
            this.share_key_enable = share_key_enable;
        }

        public int getShare_key_type() {
            return share_key_type;
        }

        public void setShare_key_type(int share_key_type) {
            this.share_key_type = share_key_type;
        }

        public long getCom() {
            return com;
        }

        public void setCom(long com) {
            this.com = com;
        }

        public long getEnrol_amount() {
            return enrol_amount;
        }

        public void setEnrol_amount(long enrol_amount) {
            this.enrol_amount = enrol_amount;
        }

        public long getRecruit_amount() {
            return recruit_amount;
        }

        public void setRecruit_amount(long recruit_amount) {
            this.recruit_amount = recruit_amount;
        }

        public InviteData getInvite_data() {
            return invite_data;
        }

        public void setInvite_data(InviteData invite_data) {
            this.invite_data = invite_data;
        }

        public ArrayList<CouponInRequestInfo> getTicket_list() {
            return ticket_list;
        }

        public void setTicket_list(ArrayList<CouponInRequestInfo> ticket_list) {
            this.ticket_list = ticket_list;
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

        public RecommendData getRecommend_data() {
            return recommend_data;
        }

        public void setRecommend_data(RecommendData recommend_data) {
            this.recommend_data = recommend_data;
        }

        public long getBuy_start_time() {
            return buy_start_time;
        }

        public void setBuy_start_time(long buy_start_time) {
            this.buy_start_time = buy_start_time;
        }

        public long getBuy_end_time() {
            return buy_end_time;
        }

        public void setBuy_end_time(long buy_end_time) {
            this.buy_end_time = buy_end_time;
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

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getDisplay() {
            return display;
        }

        public void setDisplay(String display) {
            this.display = display;
        }
    }
}
