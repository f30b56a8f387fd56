/*
 * Models a gift reply as nested serializable beans. result holds the rule list, each rule holds
 * its goods and, when staged, its stages, each stage holds its own goods, and each goods holds an
 * optional record of what is given. Every class is plain get/set fields, so limits such as
 * giftGrantAmt, sendNum, limitNumber and canChangeNumber are only carried, and nothing here
 * enforces them when count, num or select change. Stage values are repeated at several levels:
 * orderStageValue and stageMode sit on the rule, on each goods and on the given record, each set
 * separately, so a change at one level is not seen at the others.
 */
package com.quarinex.pos.model;

import java.io.Serializable;
import java.util.List;

/**
 * The gifts an order may take.
 */
public class PosGiftSaleResponse implements Serializable {

    /**
     * Null until set, so a reader checks it before reaching ruleList.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /** The gift rules the order meets. */
    public static class ResultBean implements Serializable {

        /**
         * The rules are kept in the order set. Nothing here sorts them or drops a second rule with
         * the same ruleId.
         */
        private List<RuleListBean> ruleList;

        public List<RuleListBean> getRuleList() {
            return ruleList;
        }

        public void setRuleList(List<RuleListBean> ruleList) {
            this.ruleList = ruleList;
        }

        /** One gift rule: giftGrantAmt is the most gifts in all; with giftSendType 1 each goods is also capped by its sendNum; rulePrice the chosen gifts' worth (fen); a staged rule's stages share orderStageValue, the order's amount (fen) or, for ruleType 29 and 30, its number of items. */
        public static class RuleListBean implements Serializable {

            private String ruleId;
            private String ruleName;
            /**
             * Example: giftGrantAmt 3 with giftSendType 1 and two goods of sendNum 2 allows 2 + 1
             * or 1 + 2 chosen, but not 2 + 2, since the rule-wide cap of 3 binds before the
             * per-goods caps do.
             */
            private int giftSendType;
            private int giftGrantAmt;
            /**
             * Marks the rule as chosen. Several rules may be selected at once, since nothing here
             * clears the others.
             */
            private boolean select;
            /**
             * Example: goods with count 2 at price 150 and count 1 at price 200 are worth 300 +
             * 200 = 500 fen. Nothing here recomputes it when a count changes.
             */
            private int rulePrice;
            /**
             * The goods of the rule itself. A staged rule also keeps goods on each stage, so both
             * lists may be filled, and nothing here keeps them in step.
             */
            private List<SkuListBean> skuList;
            /**
             * A matching stageMode field exists on each goods and on each given record, set
             * separately from this one.
             */
            private int stageMode;
            /**
             * Example: with ruleType 29 an order of 5 items gives orderStageValue 5, while a rule
             * that counts amount would hold 12800 for an order of 12800 fen.
             */
            private int orderStageValue;
            private int ruleType;
            /**
             * Nothing ties the presence of stages to stageMode, so either may be set without the
             * other. Null until set.
             */
            private List<StagesBean> stages;

            public String getRuleId() {
                return ruleId;
            }

            public void setRuleId(String ruleId) {
                this.ruleId = ruleId;
            }

            public String getRuleName() {
                return ruleName;
            }

            public void setRuleName(String ruleName) {
                this.ruleName = ruleName;
            }

            public int getGiftSendType() {
                return giftSendType;
            }

            public void setGiftSendType(int giftSendType) {
                this.giftSendType = giftSendType;
            }

            public int getGiftGrantAmt() {
                return giftGrantAmt;
            }

            public void setGiftGrantAmt(int giftGrantAmt) {
                this.giftGrantAmt = giftGrantAmt;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public int getRulePrice() {
                return rulePrice;
            }

            public void setRulePrice(int rulePrice) {
                this.rulePrice = rulePrice;
            }

            public List<SkuListBean> getSkuList() {
                return skuList;
            }

            public void setSkuList(List<SkuListBean> skuList) {
                this.skuList = skuList;
            }

            public int getStageMode() {
                return stageMode;
            }

            public void setStageMode(int stageMode) {
                this.stageMode = stageMode;
            }

            public int getOrderStageValue() {
                return orderStageValue;
            }

            public void setOrderStageValue(int orderStageValue) {
                this.orderStageValue = orderStageValue;
            }

            public int getRuleType() {
                return ruleType;
            }

            public void setRuleType(int ruleType) {
                this.ruleType = ruleType;
            }

            public List<StagesBean> getStages() {
                return stages;
            }

            public void setStages(List<StagesBean> stages) {
                this.stages = stages;
            }

            /** One stage of a staged rule (stageMode not 0): the stage, its name, how many times it is taken (num), what one time costs of the order (threshold) and how many gifts one time gives (limitNum), the gifts its num allows (limitNumber), whether it is chosen, its goods. */
            public static class StagesBean implements Serializable {

                /**
                 * The stage id is text here but an int on the given record, so matching the two
                 * needs a parse.
                 */
                private String stage;
                private String name;
                /**
                 * Example: num 3, threshold 10000 and limitNum 2 take 3 × 10000 = 30000 of the
                 * order value and allow 3 × 2 = 6 gifts as limitNumber. Nothing here recomputes
                 * limitNumber when num changes.
                 */
                private int num;
                private int threshold;
                private int limitNum;
                private int limitNumber;
                /**
                 * Text, unlike the int counts beside it. Nothing here keeps it in step with num or
                 * limitNumber.
                 */
                private String dialogNumber;
                /**
                 * Only this stage's chosen flag. A stage may be selected while its rule's select
                 * is false, since nothing ties the two.
                 */
                private boolean select;
                /**
                 * Goods offered at this stage. Each goods' canChangeNumber carries the stage's
                 * limit, and nothing here keeps their counts within it.
                 */
                private List<SkuListBean> skuList;

                public String getStage() {
                    return stage;
                }

                public void setStage(String stage) {
                    this.stage = stage;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getNum() {
                    return num;
                }

                public void setNum(int num) {
                    this.num = num;
                }

                public int getThreshold() {
                    return threshold;
                }

                public void setThreshold(int threshold) {
                    this.threshold = threshold;
                }

                public int getLimitNum() {
                    return limitNum;
                }

                public void setLimitNum(int limitNum) {
                    this.limitNum = limitNum;
                }

                public int getLimitNumber() {
                    return limitNumber;
                }

                public void setLimitNumber(int limitNumber) {
                    this.limitNumber = limitNumber;
                }

                public String getDialogNumber() {
                    return dialogNumber;
                }

                public void setDialogNumber(String dialogNumber) {
                    this.dialogNumber = dialogNumber;
                }

                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }

                public List<SkuListBean> getSkuList() {
                    return skuList;
                }

                public void setSkuList(List<SkuListBean> skuList) {
                    this.skuList = skuList;
                }
            }

            /** One goods a rule may give: amount is how many may be given, count how many are chosen, count2 the number typed, price in fen; validType "1" asks for batches; in a staged rule canChangeNumber is the most its stage allows. */
            public static class SkuListBean implements Serializable {

                /**
                 * skuId is text here but a long on the given record, so linking the two needs a
                 * parse.
                 */
                private String skuId;
                private String spuId;
                private String goodsName;
                /**
                 * A second name kept beside goodsName. Neither is derived from the other.
                 */
                private String goodsName2;
                private String goodsCode;
                private String gaseBarCode;
                /**
                 * Example: amount 4, count 2 and count2 3 mean four may be given, two are chosen
                 * and three were typed. Nothing here keeps count or count2 within amount.
                 */
                private int amount;
                private int count;
                private int count2;
                /**
                 * Kept apart from amount. Nothing here takes the smaller of sendNum and amount, or
                 * checks count against either.
                 */
                private int sendNum;
                /**
                 * In fen as an int. Each goods contributes count times price to its rule's
                 * rulePrice, for example 3 × 250 = 750.
                 */
                private int price;
                /**
                 * The batches that validType "1" asks for go in ruleinfonewBean's batchInfo list.
                 */
                private String validType;
                /**
                 * Null until set, so a reader checks it before reaching the batches or counts.
                 */
                private RuleinfonewBean ruleinfonewBean;
                private int orderStageValue;
                private int stageMode;
                private int canChangeNumber;
                /**
                 * stageNum, orderStageValue and stageMode repeat the stage's and rule's values on
                 * the goods itself, set separately, so a goods can be read without its parents.
                 */
                private int stageNum;

                public String getSkuId() {
                    return skuId;
                }

                public void setSkuId(String skuId) {
                    this.skuId = skuId;
                }

                public String getSpuId() {
                    return spuId;
                }

                public void setSpuId(String spuId) {
                    this.spuId = spuId;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public String getGoodsName2() {
                    return goodsName2;
                }

                public void setGoodsName2(String goodsName2) {
                    this.goodsName2 = goodsName2;
                }

                public String getGoodsCode() {
                    return goodsCode;
                }

                public void setGoodsCode(String goodsCode) {
                    this.goodsCode = goodsCode;
                }

                public String getGaseBarCode() {
                    return gaseBarCode;
                }

                public void setGaseBarCode(String gaseBarCode) {
                    this.gaseBarCode = gaseBarCode;
                }

                public int getAmount() {
                    return amount;
                }

                public void setAmount(int amount) {
                    this.amount = amount;
                }

                public int getCount() {
                    return count;
                }

                public void setCount(int count) {
                    this.count = count;
                }

                public int getCount2() {
                    return count2;
                }

                public void setCount2(int count2) {
                    this.count2 = count2;
                }

                public int getSendNum() {
                    return sendNum;
                }

                public void setSendNum(int sendNum) {
                    this.sendNum = sendNum;
                }

                public int getPrice() {
                    return price;
                }

                public void setPrice(int price) {
                    this.price = price;
                }

                public String getValidType() {
                    return validType;
                }

                public void setValidType(String validType) {
                    this.validType = validType;
                }

                public int getOrderStageValue() {
                    return orderStageValue;
                }

                public void setOrderStageValue(int orderStageValue) {
                    this.orderStageValue = orderStageValue;
                }

                public int getStageMode() {
                    return stageMode;
                }

                public void setStageMode(int stageMode) {
                    this.stageMode = stageMode;
                }

                public int getCanChangeNumber() {
                    return canChangeNumber;
                }

                public void setCanChangeNumber(int canChangeNumber) {
                    this.canChangeNumber = canChangeNumber;
                }

                public int getStageNum() {
                    return stageNum;
                }

                public void setStageNum(int stageNum) {
                    this.stageNum = stageNum;
                }

                public RuleinfonewBean getRuleinfonewBean() {
                    return ruleinfonewBean;
                }

                public void setRuleinfonewBean(RuleinfonewBean ruleinfonewBean) {
                    this.ruleinfonewBean = ruleinfonewBean;
                }

                /** What is given of one gift: the rule, the goods, how many may and are given, the batches. */
                public static class RuleinfonewBean implements Serializable {

                    private String ruleId;
                    /**
                     * erpCode is one more goods code, beside spu and skuId. None of the three is
                     * derived from another here.
                     */
                    private String erpCode;
                    /**
                     * Example: totalNum 4 and reqNum 2 mean two of four possible gifts are given.
                     * Nothing keeps reqNum at or below totalNum.
                     */
                    private int totalNum;
                    private int reqNum;
                    /**
                     * spu is text and skuId a long, unlike the String ids on SkuListBean, so
                     * matching them needs a conversion. An unset skuId reads as 0.
                     */
                    private String spu;
                    private long skuId;
                    /**
                     * Uses the shop car reply's nested batch type, so a change to that type
                     * changes what is carried here.
                     */
                    private List<QueryShopCarResponse.SkuListBean.ChildInfoBean.BatchInfoBean> batchInfo;
                    /**
                     * The trademan id and name are both text. Nothing here links one to the other.
                     */
                    private String trademanId;
                    private String trademanName;
                    /**
                     * These stage fields are ints, while StagesBean's stage is a String. Each
                     * reads as 0 when unset, which cannot be told apart from a real 0.
                     */
                    private int orderStageValue;
                    private int stage;
                    private int stageMode;
                    private int stageNum;

                    public String getRuleId() {
                        return ruleId;
                    }

                    public void setRuleId(String ruleId) {
                        this.ruleId = ruleId;
                    }

                    public String getErpCode() {
                        return erpCode;
                    }

                    public void setErpCode(String erpCode) {
                        this.erpCode = erpCode;
                    }

                    public int getTotalNum() {
                        return totalNum;
                    }

                    public void setTotalNum(int totalNum) {
                        this.totalNum = totalNum;
                    }

                    public int getReqNum() {
                        return reqNum;
                    }

                    public void setReqNum(int reqNum) {
                        this.reqNum = reqNum;
                    }

                    public String getSpu() {
                        return spu;
                    }

                    public void setSpu(String spu) {
                        this.spu = spu;
                    }

                    public long getSkuId() {
                        return skuId;
                    }

                    public void setSkuId(long skuId) {
                        this.skuId = skuId;
                    }

                    public List<QueryShopCarResponse.SkuListBean.ChildInfoBean.BatchInfoBean> getBatchInfo() {
                        return batchInfo;
                    }

                    public void setBatchInfo(List<QueryShopCarResponse.SkuListBean.ChildInfoBean.BatchInfoBean> batchInfo) {
                        this.batchInfo = batchInfo;
                    }

                    public String getTrademanId() {
                        return trademanId;
                    }

                    public void setTrademanId(String trademanId) {
                        this.trademanId = trademanId;
                    }

                    public String getTrademanName() {
                        return trademanName;
                    }

                    public void setTrademanName(String trademanName) {
                        this.trademanName = trademanName;
                    }

                    public int getOrderStageValue() {
                        return orderStageValue;
                    }

                    public void setOrderStageValue(int orderStageValue) {
                        this.orderStageValue = orderStageValue;
                    }

                    public int getStage() {
                        return stage;
                    }

                    public void setStage(int stage) {
                        this.stage = stage;
                    }

                    public int getStageMode() {
                        return stageMode;
                    }

                    public void setStageMode(int stageMode) {
                        this.stageMode = stageMode;
                    }

                    public int getStageNum() {
                        return stageNum;
                    }

                    public void setStageNum(int stageNum) {
                        this.stageNum = stageNum;
                    }
                }
            }
        }
    }
}
