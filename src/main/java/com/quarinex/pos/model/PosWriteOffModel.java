/*
 * Holds a member's identity and the service packages they can still use, in two levels: each
 * UsableListBean package carries its ItemListBean items. Both levels pair received data with a
 * select flag, so a package and each of its items can be selected separately; nothing here keeps
 * the two in step. The item fields id, memServicePkgMasId and skuType share their names with
 * fields of PosWriteOffRequest.UseListBean. usableList and itemList have no initializer and stay
 * null until set, so loops over them need a null check first.
 */
package com.quarinex.pos.model;

import java.io.Serializable;
import java.util.List;

/**
 * Usable service packages of a member or an original order, with the member it belongs to.
 */
public class PosWriteOffModel implements Serializable {

    /**
     * Member id. PosWriteOffRequest has a uid field of the same name.
     */
    private String uid;
    private String userName;
    private String userMobile;
    private List<UsableListBean> usableList;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public List<UsableListBean> getUsableList() {
        return usableList;
    }

    public void setUsableList(List<UsableListBean> usableList) {
        this.usableList = usableList;
    }

    /** One usable service package of the member or order. */
    public static class UsableListBean implements Serializable {

        /**
         * false until set, so a newly built package starts unselected. The flag is not transient,
         * so it is kept when the object is serialized.
         */
        private boolean select;
        private String pkgName;
        private String pkgType;
        /**
         * surplusNum and rechargePrice are ints that read as 0 when never set. The item's
         * unusedNum and remaining are Strings instead, so they need parsing before any arithmetic
         * with these.
         */
        private int surplusNum;
        private int rechargePrice;
        /**
         * Follows the same rule as usableList: null until setItemList is called.
         */
        private List<ItemListBean> itemList;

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

        public String getPkgType() {
            return pkgType;
        }

        public void setPkgType(String pkgType) {
            this.pkgType = pkgType;
        }

        public int getSurplusNum() {
            return surplusNum;
        }

        public void setSurplusNum(int surplusNum) {
            this.surplusNum = surplusNum;
        }

        public int getRechargePrice() {
            return rechargePrice;
        }

        public void setRechargePrice(int rechargePrice) {
            this.rechargePrice = rechargePrice;
        }

        public List<ItemListBean> getItemList() {
            return itemList;
        }

        public void setItemList(List<ItemListBean> itemList) {
            this.itemList = itemList;
        }

        /** One service item of a package; count and consumption are what this visit uses. */
        public static class ItemListBean implements Serializable {

            /**
             * Item-level selection, independent of the enclosing package's select flag.
             */
            private boolean select;
            private String id;
            /**
             * count and consumption are ints, 0 when never set. The write-off request's useNum is
             * a String, so a count of 3 moved there has to become "3".
             */
            private int count;
            private int consumption;
            /**
             * PosWriteOffRequest.UseListBean has a field of the same name and type, so the value
             * can be copied across unchanged.
             */
            private String memServicePkgMasId;
            private String saleMan;
            private String saleManId;
            /**
             * skuType is a String here and in PosWriteOffRequest, but an int in QueryGoodsResponse
             * rows, so moving a value between them needs a conversion.
             */
            private String skuType;
            private String itemName;
            private String useType;
            private String buyType;
            /**
             * cardPrice, unusedNum and remaining are kept as strings and may be null or
             * non-numeric. Parse them defensively before comparing them with the int counts above.
             */
            private String cardPrice;
            private String unusedNum;
            private String remaining;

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

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getConsumption() {
                return consumption;
            }

            public void setConsumption(int consumption) {
                this.consumption = consumption;
            }

            public String getMemServicePkgMasId() {
                return memServicePkgMasId;
            }

            public void setMemServicePkgMasId(String memServicePkgMasId) {
                this.memServicePkgMasId = memServicePkgMasId;
            }

            public String getSaleMan() {
                return saleMan;
            }

            public void setSaleMan(String saleMan) {
                this.saleMan = saleMan;
            }

            public String getSaleManId() {
                return saleManId;
            }

            public void setSaleManId(String saleManId) {
                this.saleManId = saleManId;
            }

            public String getSkuType() {
                return skuType;
            }

            public void setSkuType(String skuType) {
                this.skuType = skuType;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getUseType() {
                return useType;
            }

            public void setUseType(String useType) {
                this.useType = useType;
            }

            public String getBuyType() {
                return buyType;
            }

            public void setBuyType(String buyType) {
                this.buyType = buyType;
            }

            public String getCardPrice() {
                return cardPrice;
            }

            public void setCardPrice(String cardPrice) {
                this.cardPrice = cardPrice;
            }

            public String getUnusedNum() {
                return unusedNum;
            }

            public void setUnusedNum(String unusedNum) {
                this.unusedNum = unusedNum;
            }

            public String getRemaining() {
                return remaining;
            }

            public void setRemaining(String remaining) {
                this.remaining = remaining;
            }
        }
    }
}
