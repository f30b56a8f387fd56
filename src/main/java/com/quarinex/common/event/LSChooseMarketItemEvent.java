/*
 * Carries a chosen market item: its type and sub-type numbers, its name and, nested in obj_extend,
 * a list of cover picture entries that each hold one url. Each field is written through its
 * setter.
 */
package com.quarinex.common.event;

import java.util.List;

/**
 * A market item chosen for a slot: its type and sub-type, name and cover pictures.
 */
public class LSChooseMarketItemEvent {

    private int obj_type;
    private int obj_sub_type;
    private String obj_name;
    /**
     * Null until setObj_extend is called; the cover pictures live only inside this nested object.
     */
    private ObjExtendBean obj_extend;

    public void setObj_type(int obj_type) {
        this.obj_type = obj_type;
    }

    public void setObj_sub_type(int obj_sub_type) {
        this.obj_sub_type = obj_sub_type;
    }

    public void setObj_name(String obj_name) {
        this.obj_name = obj_name;
    }

    public void setObj_extend(ObjExtendBean obj_extend) {
        this.obj_extend = obj_extend;
    }

    public static class ObjExtendBean {

        private List<CoverImgBeanX> cover_img;

        public void setCover_img(List<CoverImgBeanX> cover_img) {
            this.cover_img = cover_img;
        }

        public static class CoverImgBeanX {

            private String url;

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
