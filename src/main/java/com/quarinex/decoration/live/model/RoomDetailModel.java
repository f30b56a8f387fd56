/*
 * Plain data tree for a live room: a list of goods, each with type, name, price and an extension
 * holding cover pictures. Field names keep their snake_case form, which lets Gson fill them
 * straight from JSON with those keys. The decoration screen relies on this when it copies a chosen
 * item into a GoodsBean.
 */
package com.quarinex.decoration.live.model;

import java.util.List;

/**
 * A live room's detail: the goods in its slots, each a GoodsBean: the chosen item's type, name,
 * price (in fen) and cover pictures.
 */
public class RoomDetailModel {

    private List<GoodsBean> goods;

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    /**
     * GoodsBean defines no equals or hashCode, so lists and maps compare its instances by
     * identity.
     */
    public static class GoodsBean {

        private int obj_type;
        private String obj_name;
        private long obj_price;
        private ObjExtendBean obj_extend;

        public int getObj_type() {
            return obj_type;
        }

        public void setObj_type(int obj_type) {
            this.obj_type = obj_type;
        }

        public String getObj_name() {
            return obj_name;
        }

        public void setObj_name(String obj_name) {
            this.obj_name = obj_name;
        }

        public long getObj_price() {
            return obj_price;
        }

        public void setObj_price(long obj_price) {
            this.obj_price = obj_price;
        }

        public ObjExtendBean getObj_extend() {
            return obj_extend;
        }

        public void setObj_extend(ObjExtendBean obj_extend) {
            this.obj_extend = obj_extend;
        }

        public static class ObjExtendBean {

            /**
             * Every object and list field stays null when the JSON lacks it, so goods, obj_extend
             * and cover_img each need a null check before use.
             */
            private List<CoverImgBean> cover_img;

            public List<CoverImgBean> getCover_img() {
                return cover_img;
            }

            public void setCover_img(List<CoverImgBean> cover_img) {
                this.cover_img = cover_img;
            }

            public static class CoverImgBean {

                private String url;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
