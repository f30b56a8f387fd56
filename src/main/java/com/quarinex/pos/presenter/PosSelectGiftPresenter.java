/*
 * Drives a screen for choosing gift items under one promotion rule. submitGift stores the rule,
 * till ids and the rule's SKU rows, then refreshes; loadFirstPage hands chosenSkus to the list as
 * a single page. selectSku either opens a picker page or fills a row directly; selectProduct
 * writes a picker's result back into the row. Every change ends in confirmSelection, which
 * recomputes the total and writes the shown rows into the rule. clearSelection checks the
 * quantities and returns the rule as the activity result, while searchGoods asks the server which
 * of the stored rows still match the search text.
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
import com.quarinex.pos.adapter.PosSelectGiftAdapter;
import com.quarinex.pos.model.PosGiftSaleResponse;
import com.quarinex.pos.model.QueryGoodsResponse;
import com.quarinex.pos.model.QueryShopCarResponse;

import callback.ResultCallback;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pos.api.PosApiService;

import login.LoginManager;

import config.ApiPath;

import setting.PosSettingHelper;

public class PosSelectGiftPresenter extends BaseRecyclerRefreshPresenter<PosSelectGiftContract.View, PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean> implements PosSelectGiftContract.SelectGiftPresenter {

    /**
     * Rows shown in the list, handed over whole by loadFirstPage. submitGift appends to it without
     * clearing, and searchGoods clears and refills it.
     */
    public List<PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean> chosenSkus = new ArrayList<>();

    public PosApiService api;
    public PosGiftSaleResponse.ResultBean.RuleListBean rule;
    public int ruleIndex;
    public String posId;
    public String uid;
    /**
     * The rule's full SKU list, the same list object as rule.getSkuList(). searchGoods filters
     * against it, and clearSelection puts it back on the rule.
     */
    public List<PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean> skuList;

    public PosSelectGiftPresenter() {
        this.api = ServiceFactory.create(PosApiService.class);
    }

    /**
     * Applies a picker page's result to the row at products.getIndex(), the field that selectSku
     * sets. goodsType "2" takes the spec choice with count2 as the quantity, "1" sums the chosen
     * batches, and any other value falls back to count2.
     */
    @Override
    public void selectProduct(QueryGoodsResponse.ResultBean.ProductsBean.RowsBean products, String goodsType) {
        List<PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean> dataList = ((PosSelectGiftAdapter) getView().getRecyclerAdapter()).getDataList();
        PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean skuListBean = dataList.get(products.getIndex());
        if (TextUtils.equals("2", goodsType)) {
            skuListBean.setGoodsName(products.getSkuTitle());
            getView().getRecyclerAdapter().notifyDataSetChanged();
            PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean.RuleinfonewBean ruleinfonewBean = new PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean.RuleinfonewBean();
            ruleinfonewBean.setRuleId(rule.getRuleId());
            ruleinfonewBean.setErpCode(skuListBean.getGoodsCode());
            ruleinfonewBean.setTotalNum(skuListBean.getAmount());
            ruleinfonewBean.setReqNum(skuListBean.getCount2());
            ruleinfonewBean.setSpu(products.getSpuId());
            // An empty id becomes 0; any other value must parse as a long or a
            // NumberFormatException is thrown.
            ruleinfonewBean.setSkuId(TextUtils.isEmpty(products.getSkuId()) ? 0 : Long.valueOf(products.getSkuId()));
            skuListBean.setRuleinfonewBean(ruleinfonewBean);
            skuListBean.setCount(skuListBean.getCount2());
            skuListBean.setValidType("2");
        } else if (TextUtils.equals("1", goodsType)) {
            // Example: batches of 2 and 3 give 5; if the row's amount is 4, a toast is shown and
            // the method returns with the row unchanged and no price update.
            int amount = 0;
            for (QueryShopCarResponse.SkuListBean.ChildInfoBean.BatchInfoBean infoBean : products.getBatchInfo()) {
                amount += infoBean.getNum();
            }
            if (amount > dataList.get(products.getIndex()).getAmount()) {
                getView().showToast("选择数量大于可赠送数量");
                return;
            }
            PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean.RuleinfonewBean ruleinfonewBean = new PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean.RuleinfonewBean();
            ruleinfonewBean.setRuleId(rule.getRuleId());
            ruleinfonewBean.setErpCode(products.getErpCode());
            ruleinfonewBean.setTotalNum(skuListBean.getAmount());
            ruleinfonewBean.setReqNum(amount);
            ruleinfonewBean.setBatchInfo(products.getBatchInfo());
            skuListBean.setRuleinfonewBean(ruleinfonewBean);
            skuListBean.setCount(amount);
        } else {
            PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean.RuleinfonewBean ruleinfonewBean = new PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean.RuleinfonewBean();
            ruleinfonewBean.setRuleId(rule.getRuleId());
            ruleinfonewBean.setErpCode(skuListBean.getGoodsCode());
            ruleinfonewBean.setTotalNum(skuListBean.getAmount());
            ruleinfonewBean.setReqNum(skuListBean.getCount2());
            skuListBean.setRuleinfonewBean(ruleinfonewBean);
            skuListBean.setCount(skuListBean.getCount2());
            skuListBean.setValidType("2");
        }
        // Redraws the edited row and keeps the rule's price and rows in step with it.
        getView().getRecyclerAdapter().notifyDataSetChanged();
        confirmSelection();
    }

    @Override
    public void loadFirstPage(ResultCallback<PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean> callback) {
        // All rows come from memory, so pull-to-refresh and load-more are turned off.
        getView().getRefreshLayout().setEnableRefresh(false);
        getView().getRefreshLayout().setEnableLoadMore(false);
        // Runs confirmSelection after handing the rows over, so the price matches what is shown.
        callback.onSuccess(chosenSkus);
        confirmSelection();
    }

    /**
     * Left empty, because the list never has a second page.
     */
    @Override
    public void loadNextPage(ResultCallback<PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean> callback) {

    }

    @Override
    public void searchGoods(String search) {
        // Builds the query from the logged-in platform number, the configured department code, the
        // search text and the posid and uid stored by submitGift.
        Map<String, Object> map = new HashMap<>();
        map.put("renterid", LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
        map.put("entityid", PosSettingHelper.getPosSettingModel().getDeptCode());
        map.put("goodsinfo", search);
        map.put("posid", posId);
        map.put("uid", uid);
        api
                .queryGiftSaleByJson(ApiPath.QUERY_GIFT_SALE, new JSONObject(map))
                .compose(this.<BaseAppEntity<PosGiftSaleResponse>>errorTransformer())
                .subscribe(new Consumer<BaseAppEntity<PosGiftSaleResponse>>() {
                    @Override
                    public void accept(BaseAppEntity<PosGiftSaleResponse> value) throws Exception {
                        // Cleared before the content check, but onRefresh runs only when at least
                        // one rule comes back. An empty answer therefore empties chosenSkus
                        // without redrawing the list.
                        chosenSkus.clear();
                        if (value.getContent() != null && value.getContent().getResult().getRuleList() != null && value.getContent().getResult().getRuleList().size() > 0) {
                            // This screen's rule is found in the response by its id, whatever the
                            // number and order of the rules answered.
                            for (PosGiftSaleResponse.ResultBean.RuleListBean ruleListBean : value.getContent().getResult().getRuleList()) {
                                if (!TextUtils.equals(ruleListBean.getRuleId(), rule.getRuleId())) {
                                    continue;
                                }
                                List<PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean> oldSkuList = ruleListBean.getSkuList();
                                // A stored row is kept when both its skuId and spuId match a
                                // returned SKU. The local bean2 is added, so counts already chosen
                                // survive; repeated matches add the row again.
                                for (PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean bean1 : oldSkuList) {
                                    for (PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean bean2 : skuList) {
                                        if (TextUtils.equals(bean1.getSkuId(), bean2.getSkuId()) && TextUtils.equals(bean1.getSpuId(), bean2.getSpuId())) {
                                            chosenSkus.add(bean2);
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
                        // A failed request shows only the error's message as a toast.
                        getView().showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Seeds the presenter's state. The other methods read rule, and most of them read it with no
     * null check, so this must run before any of them.
     */
    @Override
    public void submitGift(PosGiftSaleResponse.ResultBean.RuleListBean ruleListBean, int ruleIndex, String posid, String uid) {
        this.rule = ruleListBean;
        this.ruleIndex = ruleIndex;
        this.posId = posid;
        this.uid = uid;
        if (ruleListBean.getSkuList() != null) {
            // A null SKU list adds nothing, and skuList is then null too.
            chosenSkus.addAll(ruleListBean.getSkuList());
        }
        skuList = ruleListBean.getSkuList();
        onRefresh();
    }

    /**
     * Checks the quantities and, if they pass, returns the rule to the caller with RESULT_OK.
     * Otherwise it shows a toast and stays on the screen.
     */
    @Override
    public void clearSelection() {
        int count = 0;
        for (PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean bean : ((PosSelectGiftAdapter) (getView().getRecyclerAdapter())).getDataList()) {
            // Gift send type 1 caps each row at its own sendNum; the first row over its cap stops
            // the check.
            if (rule.getGiftSendType() == 1) {
                if (bean.getCount() > bean.getSendNum()) {
                    getView().showToast("赠品:" + bean.getGoodsName() + "选择数量大于可赠送数量" + bean.getSendNum());
                    return;
                }
            }
            count += bean.getCount();
        }
        // Example: rows with counts 2 and 1 total 3, and a giftGrantAmt of 2 rejects them.
        if (count > rule.getGiftGrantAmt()) {
            getView().showToast("选择数量大于可赠送数量");
            return;
        }
        // Set before the zero check, so a rule with nothing chosen is still marked selected when
        // the method returns.
        rule.setSelect(true);
        if (count == 0) {
            getView().showToast("请选择商品");
            return;
        }
        // Replaces the shown rows that confirmSelection stored, which may be a search subset, with
        // the full list.
        rule.setSkuList(skuList);
        Intent intent = new Intent();
        intent.putExtra("ruleListBean", rule);
        getView().setResultAndFinish(Activity.RESULT_OK, intent);
    }

    /**
     * Totals price times count over the shown rows. Example: 5×2 plus 3×1 gives 13. The total is
     * written to the rule and to the view.
     */
    @Override
    public void confirmSelection() {
        List<PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean> dataList = ((PosSelectGiftAdapter) (getView().getRecyclerAdapter())).getDataList();
        int price = 0;
        for (PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean bean : dataList) {
            price += bean.getPrice() * bean.getCount();
        }
        rule.setRulePrice(price);
        // Stores the list currently shown, which clearSelection later swaps back for the full
        // skuList.
        rule.setSkuList(dataList);
        getView().setPrice(price + "");
    }

    @Override
    public void selectSku(PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean skuListBean, int index) {
        // A row with an spuId opens the multi-spec page with request code 1; other rows are
        // handled as single items.
        if (!TextUtils.isEmpty(skuListBean.getSpuId())) {//组装多规格
            QueryGoodsResponse.ResultBean.ProductsBean.RowsBean rowsBean = new QueryGoodsResponse.ResultBean.ProductsBean.RowsBean();
            rowsBean.setSpuId(skuListBean.getSpuId());
            rowsBean.setIndex(index);
            rowsBean.setSkuTitle(skuListBean.getGoodsName2());
            rowsBean.setErpCode(skuListBean.getGoodsCode());
            rowsBean.setSkuBarCode(skuListBean.getGaseBarCode());
            Bundle bundle = new Bundle();
            bundle.putSerializable("products", rowsBean);
            bundle.putString("posid", posId);
            bundle.putString("uid", uid);
            // The bundle always sends index 0. The row's own index travels in rowsBean for
            // selectProduct to read.
            bundle.putInt("index", 0);
            bundle.putBoolean("isGzZenPin", true);
            getView().navigateTo("posproductvariousspecification", bundle, 1);
        } else {//组装单品
            // Appending "" turns the valid type into a string, whatever its type. Only "1" opens
            // the single-item page, with request code 2 and any batches chosen earlier.
            if (TextUtils.equals("1", skuListBean.getValidType() + "")) {
                QueryGoodsResponse.ResultBean.ProductsBean.RowsBean rowsBean = new QueryGoodsResponse.ResultBean.ProductsBean.RowsBean();
                rowsBean.setSkuTitle(skuListBean.getGoodsName());
                rowsBean.setErpCode(skuListBean.getGoodsCode());
                rowsBean.setSkuType(1);
                rowsBean.setIndex(index);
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
                // Any other valid type needs no picker page: the row takes count2 at once, with
                // the same rule info as selectProduct's fallback branch.
                PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean.RuleinfonewBean ruleinfonewBean = new PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean.RuleinfonewBean();
                ruleinfonewBean.setRuleId(rule.getRuleId());
                ruleinfonewBean.setErpCode(skuListBean.getGoodsCode());
                ruleinfonewBean.setTotalNum(skuListBean.getAmount());
                ruleinfonewBean.setReqNum(skuListBean.getCount2());
                skuListBean.setRuleinfonewBean(ruleinfonewBean);
                skuListBean.setCount(skuListBean.getCount2());
                getView().getRecyclerAdapter().notifyDataSetChanged();
                confirmSelection();
            }
        }
    }
}
