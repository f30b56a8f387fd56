/*
 * Declares the roles for a tiered gift screen, where the list rows are the stages of a gift rule
 * and each stage holds SKUs. Row actions carry a parentPos alongside the stage or SKU they
 * concern. The presenter selects stages and SKUs, searches goods and applies a product with a link
 * code, submits a rule with a position and rule and stage ids, and confirms or clears the
 * selection.
 */
package com.quarinex.pos.presenter;

import android.os.Bundle;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshContact;
import com.quarinex.pos.model.PosGiftSaleResponse;
import com.quarinex.pos.model.QueryGoodsResponse;

/**
 * 梯度选赠品页面的 MVP 合约接口。
 */
public interface PosSelectGiftGradientContract {

    /**
     * 梯度赠品页面 View 层方法。
     */
    interface View extends BaseRecyclerRefreshContact.View {
        void setPrice(String price);

        void navigateTo(String path, Bundle bundle, int requestCode);
    }

    /**
     * 阶段与赠品列表项的操作回调。
     */
    interface GradientActionListener {
        /**
         * Takes no arguments, unlike the other actions, which each name a stage or SKU and a
         * position.
         */
        void resetStages();

        void onStageSelected(PosGiftSaleResponse.ResultBean.RuleListBean.StagesBean stagesBean, int pos, int parentPos);
        void onSkuIncrease(PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean skuListBean, int parentPos);
        void onSkuDecrease(PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean skuListBean, int parentPos);
        void onSkuSelect(PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean skuListBean, int parentPos);
    }

    /**
     * 梯度赠品 Presenter，列表数据为各阶段。
     */
    interface SelectGiftGradientPresenter extends BaseRecyclerRefreshContact.PageLoadContact<PosGiftSaleResponse.ResultBean.RuleListBean.StagesBean> {
        /**
         * Receives both the stage's pos and a parentPos, matching the onStageSelected row action.
         */
        void selectStage(PosGiftSaleResponse.ResultBean.RuleListBean.StagesBean stage, int pos, int parentPos);

        void selectSku(PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean skuListBean, int parentPos);

        void searchGoods(String gid);

        void selectProduct(QueryGoodsResponse.ResultBean.ProductsBean.RowsBean rowsBean, String linkCode);

        void submitGift(PosGiftSaleResponse.ResultBean.RuleListBean ruleListBean, int pos, String ruleId, String stageId);

        void clearSelection();

        void confirmSelection();
    }
}
