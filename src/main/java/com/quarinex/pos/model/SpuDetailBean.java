/*
 * Nests an SPU's SKUs as spu_skulist. Each SpuSkulistBean has a skuid, an int sku_state and a list
 * of sale attributes, each holding one attrdesc text. Every field is a plain stored value: no
 * method filters SKUs by state or joins the attribute texts into a name.
 */
package com.quarinex.pos.model;

import java.io.Serializable;
import java.util.List;

/**
 * The SKUs of one SPU at a store, for choosing a specification.
 */
public class SpuDetailBean implements Serializable {

    private List<SpuSkulistBean> spu_skulist;

    public List<SpuSkulistBean> getSpu_skulist() {
        return spu_skulist;
    }

    public void setSpu_skulist(List<SpuSkulistBean> spu_skulist) {
        this.spu_skulist = spu_skulist;
    }

    /** One SKU: sku_state 1 is on sale; its sale attributes (e.g. colour, size) name it. */
    public static class SpuSkulistBean implements Serializable {

        private String skuid;
        /**
         * An int, so a state missing from the data reads as 0, which is not the on-sale value 1.
         */
        private int sku_state;
        /**
         * Null until set; callers building a name from the attributes must check it first.
         */
        private List<SkusaleattrBean> skusaleattr;

        public String getSkuid() {
            return skuid;
        }

        public void setSkuid(String skuid) {
            this.skuid = skuid;
        }

        public int getSku_state() {
            return sku_state;
        }

        public void setSku_state(int sku_state) {
            this.sku_state = sku_state;
        }

        public List<SkusaleattrBean> getSkusaleattr() {
            return skusaleattr;
        }

        public void setSkusaleattr(List<SkusaleattrBean> skusaleattr) {
            this.skusaleattr = skusaleattr;
        }

        public static class SkusaleattrBean implements Serializable {

            private String attrdesc;

            public String getAttrdesc() {
                return attrdesc;
            }

            public void setAttrdesc(String attrdesc) {
                this.attrdesc = attrdesc;
            }
        }
    }
}
