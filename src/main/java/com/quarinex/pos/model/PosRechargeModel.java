/*
 * Holds a list of RechargeableListBean cards, each with its own list of RechargeListBean entries,
 * making a two-level tree. Both levels carry a select flag that starts false and is only stored
 * here. Nothing keeps a card's flag in step with its entries' flags, so code that walks the tree
 * must set both. Prices, amounts and the end time are strings, so any arithmetic needs the caller
 * to parse them first.
 */
package com.quarinex.pos.model;

import java.io.Serializable;
import java.util.List;

/**
 * A member's stored-value cards that can be recharged or used.
 */
public class PosRechargeModel implements Serializable {

    /**
     * Null until set; an empty answer and a missing list both need handling by the caller.
     */
    private List<RechargeableListBean> rechargeableList;

    public List<RechargeableListBean> getRechargeableList() {
        return rechargeableList;
    }

    public void setRechargeableList(List<RechargeableListBean> rechargeableList) {
        this.rechargeableList = rechargeableList;
    }

    /** A stored-value card of the member: its balance (fen), end of use and entries. */
    public static class RechargeableListBean implements Serializable {

        /**
         * Card-level selection, separate from each entry's own select flag; setting one does not
         * change the other.
         */
        private boolean select;
        private String pkgName;
        /**
         * Text, not a number; parse it before comparing or summing balances.
         */
        private String rechargePrice;
        /**
         * Kept as the string received; its format is not checked here.
         */
        private String realEndUseTime;
        /**
         * Null until set, so a card may have no entries list at all.
         */
        private List<RechargeListBean> rechargeList;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getPkgName() {
            return pkgName;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }

        public String getRechargePrice() {
            return rechargePrice;
        }

        public void setRechargePrice(String rechargePrice) {
            this.rechargePrice = rechargePrice;
        }

        public String getRealEndUseTime() {
            return realEndUseTime;
        }

        public void setRealEndUseTime(String realEndUseTime) {
            this.realEndUseTime = realEndUseTime;
        }

        public List<RechargeListBean> getRechargeList() {
            return rechargeList;
        }

        public void setRechargeList(List<RechargeListBean> rechargeList) {
            this.rechargeList = rechargeList;
        }

        /** One recharge entry of the card; rechargeAmount and giveAmount are in fen. */
        public static class RechargeListBean implements Serializable {

            /**
             * Entry-level selection, defaulting to false and independent of the card's flag.
             */
            private boolean select;
            private String id;
            private String rechargeName;
            /**
             * Both amounts are strings, so they must be parsed before adding. For example,
             * rechargeAmount "1000" and giveAmount "200" give 1200 once parsed, but string
             * concatenation yields "1000200".
             */
            private String rechargeAmount;
            private String giveAmount;

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getRechargeName() {
                return rechargeName;
            }

            public void setRechargeName(String rechargeName) {
                this.rechargeName = rechargeName;
            }

            public String getRechargeAmount() {
                return rechargeAmount;
            }

            public void setRechargeAmount(String rechargeAmount) {
                this.rechargeAmount = rechargeAmount;
            }

            public String getGiveAmount() {
                return giveAmount;
            }

            public void setGiveAmount(String giveAmount) {
                this.giveAmount = giveAmount;
            }
        }
    }
}
