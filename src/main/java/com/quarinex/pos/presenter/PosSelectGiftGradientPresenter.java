/*
 * Drives a gift-picking screen for one promotion rule split into stages, where each stage can be
 * taken some number of times and carries SKUs with counts. submitGift loads the rule's stages into
 * the list, and loadFirstPage hands them to the adapter. The view's later actions come back
 * through selectStage, selectSku and selectProduct, which edit the stage and SKU beans the adapter
 * holds, and most of them end with confirmSelection to total the price and copy SKU lists onto the
 * rule. searchGoods narrows the list to the stages the server answers for this rule, reusing the
 * rule's own stage objects so edits persist. clearSelection checks the limits and returns the rule
 * to the calling screen with RESULT_OK.
 */
package com.quarinex.pos.presenter;

import service.ServiceFactory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.common.base.refresh.BaseRecyclerRefreshPresenter;
import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.pos.adapter.PosSelectGiftGadientAdapter;
import com.quarinex.pos.model.PosGiftSaleResponse;
import com.quarinex.pos.model.QueryGoodsResponse;
import com.quarinex.pos.model.QueryShopCarResponse;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.ResultCallback;

import config.ApiPath;

import setting.PosSettingHelper;

import login.LoginManager;

import pos.api.PosApiService;

/**
 * Rows are the rule's stage beans, and the view contract supplies the refresh layout, adapter,
 * toasts and navigation used below.
 */
public class PosSelectGiftGradientPresenter extends BaseRecyclerRefreshPresenter<PosSelectGiftGradientContract.View, PosGiftSaleResponse.ResultBean.RuleListBean.StagesBean> implements PosSelectGiftGradientContract.SelectGiftGradientPresenter {

    /**
     * Rows shown in the list: filled by submitGift and replaced by each successful searchGoods
     * answer; they hold the same bean objects as ruleStages.
     */
    public List<PosGiftSaleResponse.ResultBean.RuleListBean.StagesBean> stages = new ArrayList<>();
    /**
     * Rule being edited; its price, stages and select flag are written here and it is sent back
     * whole in the result intent.
     */
    public PosGiftSaleResponse.ResultBean.RuleListBean ruleListBean;
    /**
     * Full stage list of the rule, kept apart from stages so that a search that shows fewer rows
     * does not lose the others when the rule is returned.
     */
    public List<PosGiftSaleResponse.ResultBean.RuleListBean.StagesBean> ruleStages;
    /**
     * Position of this rule in the gift choice's rule list.
     */
    public int ruleIndex;
    /**
     * posId and uid are only passed on, to the picker screens and to the search request.
     */
    public String posId;
    public String uid;
    public PosApiService posApiService;

    /**
     * The API service is built once here and used only by searchGoods.
     */
    public PosSelectGiftGradientPresenter() {
        posApiService = ServiceFactory.create(PosApiService.class);
    }

    /**
     * Must run before any other call, since every handler reads ruleListBean; it appends to stages
     * without clearing, so it is meant to be called once per presenter.
     */
    @Override
    public void submitGift(PosGiftSaleResponse.ResultBean.RuleListBean ruleListBean, int index, String posId, String uid) {
        this.ruleListBean = ruleListBean;
        this.ruleIndex = index;
        this.posId = posId;
        this.uid = uid;
        if (ruleListBean.getStages() != null) {
            this.stages.addAll(ruleListBean.getStages());
        }
        // Each SKU gets the rule's stage mode and order stage value so a SKU row can be drawn
        // without reaching back to its rule.
        for (PosGiftSaleResponse.ResultBean.RuleListBean.StagesBean stagesBean : stages) {
            for (PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean skuListBean : stagesBean.getSkuList()) {
                skuListBean.setStageMode(ruleListBean.getStageMode());
                skuListBean.setOrderStageValue(ruleListBean.getOrderStageValue());
            }
        }
        //单梯度数量
        if (stages.size() == 1) {
            // With a single stage there is nothing to choose, so it is selected up front and taken
            // as many times as the order value allows.
            PosGiftSaleResponse.ResultBean.RuleListBean.StagesBean stagesBean = stages.get(0);
            stagesBean.setSelect(true);
            // Example: order value 25000 and threshold 10000 give 250 / 100.0 = 2.5, floored to 2.
            stagesBean.setNum((int) Math.floor(new BigDecimal(String.valueOf(ruleListBean.getOrderStageValue() / 100)).divide(new BigDecimal(String.valueOf(stagesBean.getThreshold() / 100d)), 0, RoundingMode.FLOOR).doubleValue()));

            // Total limit is the times taken multiplied by the per-time limit, e.g. 2 times with a
            // limit of 3 gives 6 for the stage and for each of its SKUs.
            int limitNum = new BigDecimal(String.valueOf(stagesBean.getNum()))
                    .multiply(new BigDecimal(String.valueOf(stagesBean.getLimitNum()))).intValue();
            stagesBean.setLimitNumber(limitNum);
            for (PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean skuListBean : stagesBean.getSkuList()) {
                skuListBean.setCanChangeNumber(limitNum);
            }
        }
        // ruleStages is the rule's own list object, so the later writes in confirmSelection and
        // the final setStages refer to these same beans.
        ruleStages = ruleListBean.getStages();
        onRefresh();
    }

    /**
     * All rows are already in memory, so refresh and load-more are switched off, and
     * confirmSelection runs after the callback because it reads the adapter's list, which then
     * shows a preselected stage's price.
     */
    @Override
    public void loadFirstPage(ResultCallback<PosGiftSaleResponse.ResultBean.RuleListBean.StagesBean> callback) {
        getView().getRefreshLayout().setEnableRefresh(false);
        getView().getRefreshLayout().setEnableLoadMore(false);
        callback.onSuccess(stages);
        confirmSelection();
    }

    /**
     * No paging: the whole list is served by loadFirstPage.
     */
    @Override
    public void loadNextPage(ResultCallback<PosGiftSaleResponse.ResultBean.RuleListBean.StagesBean> callback) {

    }

    /**
     * Total price is the sum of price times committed count over the SKUs of selected stages only.
     * E.g. one selected stage with SKUs priced 500 x 2 and 300 x 1 gives 1300, stored on the rule
     * and shown as text.
     */
    @Override
    public void confirmSelection() {
        List<PosGiftSaleResponse.ResultBean.RuleListBean.StagesBean> list = ((PosSelectGiftGadientAdapter) getView().getRecyclerAdapter()).getDataList();
        int price = 0;
        for (int i = 0; i < list.size(); i++) {
            PosGiftSaleResponse.ResultBean.RuleListBean.StagesBean stagesBean = list.get(i);
            if (stagesBean.isSelect()) {
                for (PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean skuListBean : stagesBean.getSkuList()) {
                    price += skuListBean.getPrice() * skuListBean.getCount();
                }
                // Copies the edited SKU list back onto the rule's stage with the row's stage id.
                for (PosGiftSaleResponse.ResultBean.RuleListBean.StagesBean ruleStage : ruleListBean.getStages()) {
                    // Stages are matched by their stage id string, so each rule stage with that id
                    // receives the row's SKU list object itself.
                    if (TextUtils.equals(ruleStage.getStage(), stagesBean.getStage())) {
                        ruleStage.setSkuList(stagesBean.getSkuList());
                    }
                }
            }
        }
        ruleListBean.setRulePrice(price);
        getView().setPrice(price + "");
    }

    /**
     * Takes a product chosen on a picker screen and applies it to every SKU whose goods code
     * equals its erp code; skuType decides whether the count comes from the SKU's pending count2
     * or from the picked batches.
     */
    @Override
    public void selectProduct(QueryGoodsResponse.ResultBean.ProductsBean.RowsBean rowsBean, String skuType) {
        for (PosGiftSaleResponse.ResultBean.RuleListBean.StagesBean stagesBean : ((PosSelectGiftGadientAdapter) getView().getRecyclerAdapter()).getDataList()) {
            for (PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean skuListBean : stagesBean.getSkuList()) {
                // Writes go to the SKU whose goods code was picked, in each stage that holds it.
                if (skuListBean != null && TextUtils.equals(skuListBean.getGoodsCode(), rowsBean.getErpCode())) {
                    PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean skuListBean1 = skuListBean;
                    // Type "2" also takes the picked title as the goods name and records spu and
                    // sku id on the rule info before committing count2 as the count.
                    if (TextUtils.equals("2", skuType)) {
                        skuListBean1.setGoodsName(rowsBean.getSkuTitle());
                        getView().getRecyclerAdapter().notifyDataSetChanged();
                        PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean.RuleinfonewBean ruleinfoBean = new PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean.RuleinfonewBean();
                        ruleinfoBean.setRuleId(ruleListBean.getRuleId());
                        ruleinfoBean.setErpCode(skuListBean1.getGoodsCode());
                        ruleinfoBean.setTotalNum(ruleListBean.getGiftGrantAmt());//规则下可以赠送的数量
                        ruleinfoBean.setReqNum(skuListBean1.getCount2());//本次需要赠送的数量
                        ruleinfoBean.setSpu(rowsBean.getSpuId());
                        // An empty sku id is sent as 0, and a non-numeric one makes Long.valueOf
                        // throw NumberFormatException.
                        ruleinfoBean.setSkuId(TextUtils.isEmpty(rowsBean.getSkuId()) ? 0 : Long.valueOf(rowsBean.getSkuId()));
                        skuListBean1.setRuleinfonewBean(ruleinfoBean);
                        skuListBean1.setCount(skuListBean1.getCount2());
                        skuListBean1.setValidType("2");
                    } else {
                        // Type "1" counts the picked batches, e.g. batches of 2 and 3 give 5,
                        // which is refused when the SKU's amount is 4.
                        if (TextUtils.equals("1", skuType)) {
                            int count = 0;
                            for (QueryShopCarResponse.SkuListBean.ChildInfoBean.BatchInfoBean bean : rowsBean.getBatchInfo()) {
                                count += bean.getNum();
                            }
                            if (count > skuListBean1.getAmount()) {
                                getView().showToast("选择数量大于可赠送数量");
                                // This return leaves the whole method, so SKUs written earlier in
                                // the loops stay changed but the list is not redrawn and the price
                                // is not recomputed.
                                return;
                            }
                            PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean.RuleinfonewBean ruleinfoBean = new PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean.RuleinfonewBean();
                            ruleinfoBean.setRuleId(ruleListBean.getRuleId());
                            ruleinfoBean.setErpCode(rowsBean.getErpCode());
                            ruleinfoBean.setTotalNum(ruleListBean.getGiftGrantAmt());
                            ruleinfoBean.setReqNum(count);
                            ruleinfoBean.setBatchInfo(rowsBean.getBatchInfo());
                            skuListBean1.setRuleinfonewBean(ruleinfoBean);
                            skuListBean1.setCount(count);
                        } else {
                            // Any other type commits the pending count2 the same way as type "2",
                            // without spu or sku id.
                            PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean.RuleinfonewBean ruleinfoBean = new PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean.RuleinfonewBean();
                            ruleinfoBean.setRuleId(ruleListBean.getRuleId());
                            ruleinfoBean.setErpCode(skuListBean1.getGoodsCode());
                            ruleinfoBean.setTotalNum(ruleListBean.getGiftGrantAmt());
                            ruleinfoBean.setReqNum(skuListBean1.getCount2());
                            skuListBean1.setRuleinfonewBean(ruleinfoBean);
                            skuListBean1.setCount(skuListBean1.getCount2());
                            skuListBean1.setValidType("2");
                        }
                    }
                }
            }
        }
        // One redraw and one price pass after all matches, covering every stage that held the
        // product.
        getView().getRecyclerAdapter().notifyDataSetChanged();
        confirmSelection();
    }

    /**
     * Despite its name this is the submit step: it sums committed counts over selected stages,
     * rejects a stage over its limit, rejects an empty choice, and otherwise finishes with the
     * rule.
     */
    @Override
    public void clearSelection() {
        int totalCount = 0;
        List<PosGiftSaleResponse.ResultBean.RuleListBean.StagesBean> list = ((PosSelectGiftGadientAdapter) getView().getRecyclerAdapter()).getDataList();
        for (PosGiftSaleResponse.ResultBean.RuleListBean.StagesBean stagesBean : list) {
            if (stagesBean.isSelect()) {
                int count = 0;
                for (PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean skuListBean : stagesBean.getSkuList()) {
                    count += skuListBean.getCount();
                }
                totalCount += count;
                // A limit of 0 skips the check, e.g. limit 6 with counts 4 and 3 gives 7 and is
                // refused with a toast naming the stage.
                if (stagesBean.getLimitNumber() > 0 && stagesBean.getLimitNumber() < count) {
                    getView().showToast(stagesBean.getName() + "数量不能大于" + stagesBean.getLimitNumber());
                    return;
                }
            }
        }
        // The rule is flagged selected before the empty check, so the flag stays set on that early
        // return too.
        ruleListBean.setSelect(true);
        if (totalCount == 0) {
            getView().showToast("请选择商品");
            return;
        }
        // The rule's full stage list is set on the rule before it goes back under
        // "ruleListBean".
        ruleListBean.setStages(ruleStages);
        Intent intent = new Intent();
        intent.putExtra("ruleListBean", ruleListBean);
        getView().setResultAndFinish(Activity.RESULT_OK, intent);
    }

    /**
     * pos picks the action: 0 takes the stage one time fewer, 1 and 3 one time more (3 stays
     * silent when refused), and 2 sets the times from the number typed into the stage's dialog.
     */
    @Override
    public void selectStage(PosGiftSaleResponse.ResultBean.RuleListBean.StagesBean stagesBean, int pos, int adapterPosition) {
        if (pos == 0) {
            if (stagesBean.getNum() > 0) {
                int count = 0;
                for (PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean skuListBean : stagesBean.getSkuList()) {
                    count += skuListBean.getCount2();
                }
                // Going down is refused while the pending counts exceed the new limit, e.g. num 3,
                // per-time limit 2 and pending 5 give a new limit of 4, so the toast asks to
                // remove gifts first.
                int limitNum = new BigDecimal(String.valueOf(stagesBean.getNum() - 1)).multiply(new BigDecimal(String.valueOf(stagesBean.getLimitNum()))).intValue();
                if (count > limitNum) {
                    getView().showToast("请先减少已选赠品数量!");
                    return;
                }
                stagesBean.setNum(stagesBean.getNum() - 1);
                stagesBean.setLimitNumber(limitNum);
                for (PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean skuListBean : stagesBean.getSkuList()) {
                    skuListBean.setCanChangeNumber(limitNum);
                    skuListBean.setStageNum(stagesBean.getNum());
                }
                getView().getRecyclerAdapter().notifyDataSetChanged();
                confirmSelection();
            } else {
                getView().showToast("梯度数量不能小于0");
            }
        } else if (pos == 1 || pos == 3) {
            // Every stage's times multiplied by its threshold, plus one more threshold for this
            // stage, must not pass the order stage value. E.g. thresholds 10000 x 1 and 5000 x 2
            // plus 5000 give 25000, allowed for an order value of 25000.
            double results = 0d;
            for (PosGiftSaleResponse.ResultBean.RuleListBean.StagesBean stagesBean1 : ((PosSelectGiftGadientAdapter) getView().getRecyclerAdapter()).getDataList()) {
                results += new BigDecimal(String.valueOf(stagesBean1.getNum())).multiply(new BigDecimal(String.valueOf(stagesBean1.getThreshold()))).doubleValue();
            }
            results += new BigDecimal("1").multiply(new BigDecimal(String.valueOf(stagesBean.getThreshold()))).doubleValue();
            if (results > ruleListBean.getOrderStageValue()) {
                if (pos == 3)
                    return;
                // Rule types 29 and 30 report the figures as item counts; the others are shown
                // divided by 100.
                if (ruleListBean.getRuleType() == 29 || ruleListBean.getRuleType() == 30) {//商品总件数
                    getView().showToast("当前规则下梯度总件数" + (int) results + "大于订单门槛件数" + ruleListBean.getOrderStageValue());
                } else {
                    getView().showToast("当前规则下梯度总金额" + results / 100d + "大于订单门槛金额" + ruleListBean.getOrderStageValue() / 100);
                }
            } else {
                // No confirmSelection here: the price depends only on SKU prices and counts, which
                // a higher limit does not change.
                stagesBean.setNum(stagesBean.getNum() + 1);
                int limitNum = new BigDecimal(String.valueOf(stagesBean.getNum())).multiply(new BigDecimal(String.valueOf(stagesBean.getLimitNum()))).intValue();
                stagesBean.setLimitNumber(limitNum);
                for (PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean skuListBean : stagesBean.getSkuList()) {
                    skuListBean.setCanChangeNumber(limitNum);
                    skuListBean.setStageNum(stagesBean.getNum());
                }
                getView().getRecyclerAdapter().notifyDataSetChanged();
            }
        } else if (pos == 2) {
            // Same sum as for adding, but this stage's own times are left out via equals and
            // replaced by the dialog number.
            double results = 0d;
            for (PosGiftSaleResponse.ResultBean.RuleListBean.StagesBean stagesBean1 : ((PosSelectGiftGadientAdapter) getView().getRecyclerAdapter()).getDataList()) {
                if (!stagesBean1.equals(stagesBean)) {
                    results += new BigDecimal(String.valueOf(stagesBean1.getNum())).multiply(new BigDecimal(String.valueOf(stagesBean1.getThreshold()))).doubleValue();
                }
            }
            // The dialog number is a string; a non-numeric value makes new BigDecimal throw
            // NumberFormatException.
            results += new BigDecimal(stagesBean.getDialogNumber()).multiply(new BigDecimal(String.valueOf(stagesBean.getThreshold()))).doubleValue();
            if (results > ruleListBean.getOrderStageValue()) {
                getView().showToast("当前规则下梯度总金额" + results / 100 + "大于订单门槛金额" + ruleListBean.getOrderStageValue() / 100);
            } else {
                int count = 0;
                for (PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean skuListBean : stagesBean.getSkuList()) {
                    count += skuListBean.getCount2();
                }
                // The typed times are refused when the pending counts exceed the limit they would
                // give, as in the decrement branch.
                int limitNum = new BigDecimal(String.valueOf(stagesBean.getDialogNumber())).multiply(new BigDecimal(String.valueOf(stagesBean.getLimitNum()))).intValue();
                if (count > limitNum) {
                    getView().showToast("请先减少已选赠品数量!");
                    return;
                }
                stagesBean.setNum(new BigDecimal(stagesBean.getDialogNumber()).intValue());
                stagesBean.setLimitNumber(limitNum);
                for (PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean skuListBean : stagesBean.getSkuList()) {
                    skuListBean.setCanChangeNumber(limitNum);
                    skuListBean.setStageNum(Integer.parseInt(stagesBean.getDialogNumber()));
                }
                getView().getRecyclerAdapter().notifyDataSetChanged();
                confirmSelection();
            }
        }
    }

    /**
     * Tapping a SKU either opens a picker or commits its pending count: SPU goods go to the
     * specification picker (request 1), batch goods (valid type "1") to the batch picker (request
     * 2), and the others are checked and committed here.
     */
    @Override
    public void selectSku(PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean skuListBean, int index) {
        if (!TextUtils.isEmpty(skuListBean.getSpuId())) {
            QueryGoodsResponse.ResultBean.ProductsBean.RowsBean rowsBean = new QueryGoodsResponse.ResultBean.ProductsBean.RowsBean();
            rowsBean.setSpuId(skuListBean.getSpuId());
            rowsBean.setIndex(index);
            rowsBean.setSkuTitle(skuListBean.getGoodsName2());
            rowsBean.setErpCode(skuListBean.getGoodsCode());
            // Fields set on rowsBean and the bundle keys are what the picker screens read; the
            // result is expected back through selectProduct.
            rowsBean.setSkuBarCode(skuListBean.getGaseBarCode());
            //商品加购传递值
            Bundle bundle = new Bundle();
            bundle.putSerializable("products", rowsBean);
            bundle.putString("posid", posId);
            bundle.putString("uid", uid);
            bundle.putInt("index", 0);
            bundle.putBoolean("isGzZenPin", true);
            getView().navigateTo("posproductvariousspecification", bundle, 1);
        } else {
            if (TextUtils.equals("1", skuListBean.getValidType())) {
                QueryGoodsResponse.ResultBean.ProductsBean.RowsBean rowsBean = new QueryGoodsResponse.ResultBean.ProductsBean.RowsBean();
                rowsBean.setSkuTitle(skuListBean.getGoodsName());
                rowsBean.setErpCode(skuListBean.getGoodsCode());
                rowsBean.setSkuType(1);
                rowsBean.setIndex(index);
                // Batches chosen before are passed along so the picker opens with them when
                // updating.
                if (skuListBean.getRuleinfonewBean() != null) {
                    rowsBean.setBatchInfo(skuListBean.getRuleinfonewBean().getBatchInfo());
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("products", rowsBean);
                bundle.putString("posid", posId);
                bundle.putString("uid", uid);
                bundle.putInt("index", 0);
                bundle.putBoolean("isUpdate", true);
                bundle.putBoolean("isGzZenPin", true);
                getView().navigateTo("goodsinglesselect", bundle, 2);
            } else {
                // For each selected stage the pending count2 values are summed and compared with
                // this SKU's allowed number; going over puts count2 back to the committed count
                // and stops.
                for (PosGiftSaleResponse.ResultBean.RuleListBean.StagesBean stagesBean : ((PosSelectGiftGadientAdapter) getView().getRecyclerAdapter()).getDataList()) {
                    if (stagesBean.isSelect()) {
                        int count = 0;
                        for (PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean skuListBean2 : stagesBean.getSkuList()) {
                            count += skuListBean2.getCount2();
                        }
                        if (count > skuListBean.getCanChangeNumber()) {
                            skuListBean.setCount2(skuListBean.getCount());
                            getView().showToast("赠品数量不能大于发放限量");
                            return;
                        }
                    }
                }
                // Commit: the pending count becomes the count and the rule info records the
                // requested number against the rule's total.
                PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean.RuleinfonewBean ruleinfoBean = new PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean.RuleinfonewBean();
                ruleinfoBean.setRuleId(ruleListBean.getRuleId());
                ruleinfoBean.setErpCode(skuListBean.getGoodsCode());
                ruleinfoBean.setTotalNum(ruleListBean.getGiftGrantAmt());
                ruleinfoBean.setReqNum(skuListBean.getCount2());
                skuListBean.setRuleinfonewBean(ruleinfoBean);
                skuListBean.setCount(skuListBean.getCount2());
                ruleinfoBean.setSpu(skuListBean.getSpuId());
                // An empty sku id is sent as 0, and a non-numeric one makes Long.valueOf throw
                // NumberFormatException.
                ruleinfoBean.setSkuId(TextUtils.isEmpty(skuListBean.getSkuId()) ? 0 : Long.valueOf(skuListBean.getSkuId()));
                getView().getRecyclerAdapter().notifyDataSetChanged();
                confirmSelection();
            }
        }
    }

    /**
     * Posts the search key with tenant, department, posId and uid; errors go through the base
     * error transformer and then to the toast below.
     */
    @Override
    public void searchGoods(String key) {
        Map<String, Object> params = new HashMap<>();
        params.put("renterid", LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
        params.put("entityid", PosSettingHelper.getPosSettingModel().getDeptCode());
        params.put("goodsinfo", key);
        params.put("posid", posId);
        params.put("uid", uid);
        posApiService.queryGiftSaleByJson(ApiPath.QUERY_GIFT_SALE, new JSONObject(params)).compose(errorTransformer()).subscribe(new Consumer<BaseAppEntity<PosGiftSaleResponse>>() {
            @Override
            public void accept(BaseAppEntity<PosGiftSaleResponse> response) throws Exception {
                // The list is cleared on every successful answer, but onRefresh runs only when the
                // answer holds at least one rule.
                stages.clear();
                if (response.getContent() != null && response.getContent().getResult().getRuleList() != null
                        && response.getContent().getResult().getRuleList().size() > 0) {
                    // This screen's rule is found in the response by its id, whatever the
                    // number and order of the rules answered.
                    for (PosGiftSaleResponse.ResultBean.RuleListBean ruleListBean : response.getContent().getResult().getRuleList()) {
                        if (!TextUtils.equals(ruleListBean.getRuleId(), PosSelectGiftGradientPresenter.this.ruleListBean.getRuleId())) {
                            continue;
                        }
                        for (PosGiftSaleResponse.ResultBean.RuleListBean.StagesBean stagesBean : ruleListBean.getStages()) {
                            for (PosGiftSaleResponse.ResultBean.RuleListBean.StagesBean searchStageBean : ruleStages) {
                                // The rule's own stage of each answered stage, so what was chosen on
                                // it survives a search.
                                if (TextUtils.equals(stagesBean.getStage(), searchStageBean.getStage())) {
                                    // Each answered stage adds every rule stage with the same id,
                                    // so the rows keep the order of the answer.
                                    stages.add(searchStageBean);
                                }
                            }
                        }
                    }
                    onRefresh();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed search shows the error message and leaves the current rows as they are.
                getView().showToast(throwable.getMessage());
            }
        });
    }

}
