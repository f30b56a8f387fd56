/*
 * Drives a screen where the child items of a combination product are assigned to validity-period
 * batches before the product goes to the cart. addGoodsWithValidity stores the product and the
 * caller's context, then selectBatch fetches batch details for every lot-controlled child and
 * attaches them to the matching child entries. loadFirstPage hands that same child list, headed by
 * an entry for the product itself, to the list. The user's counts are read back from the adapter,
 * checked per child, and sent by one of three requests that onCancel picks from batchMode and
 * giftMode. Each request ends by finishing the view with an incremented submitCount as the index
 * extra.
 */
package com.quarinex.pos.presenter;

import service.ServiceFactory;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.basic.network.exception.KResultException;
import com.quarinex.common.base.refresh.BaseRecyclerRefreshPresenter;
import com.quarinex.component.function.net.KidException;
import com.quarinex.pos.adapter.PosCombinationValidityPeriodAdapter;
import com.quarinex.pos.event.InitShopCarEvent;
import com.quarinex.pos.event.QueryShopEvent;
import com.quarinex.pos.model.CombinationValidityPeriodResponse;
import com.quarinex.pos.model.QueryGoodsResponse;
import com.quarinex.pos.model.QueryShopCarResponse;
import com.quarinex.pos.model.SingleValidityPeriodRequest;
import com.quarinex.pos.model.SingleValidityPeriodResponse;

import callback.ResultCallback;

import util.SpUtil;

import app.event.EventBusHelper;

import state.LoginState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import config.ApiPath;

import pos.api.PosApiService;

import login.LoginManager;

import util.KeyUtils;
import setting.PosSettingHelper;

public class PosCombinationValidityPeriodPresenter
        extends
        BaseRecyclerRefreshPresenter<PosCombinationValidityPeriodContract.View, QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean>
        implements PosCombinationValidityPeriodContract.ValidityPeriodPresenter {

    /**
     * The combination product being edited; set by addGoodsWithValidity and read by loadFirstPage,
     * selectBatch and the submit methods. Its child list is changed in place: loadFirstPage
     * inserts an entry at the front and selectBatch attaches detail lists to the children.
     */
    public QueryGoodsResponse.ResultBean.ProductsBean.RowsBean selectedRow;
    /**
     * Callback passed to loadFirstPage, kept after the list has been delivered through it.
     */
    public ResultCallback<QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean> dataCallback;
    /**
     * When true, onCancel routes to onSubmit, and selectBatch fills in counts from each child's
     * saved batch info.
     */
    public boolean batchMode;
    /**
     * Only read when batchMode is false, where it picks refresh (the gift request) over loadMore.
     */
    public boolean giftMode;
    /**
     * Starts at the count given to addGoodsWithValidity and goes up by one after every response of
     * a submitting request, success or failure; the new value is returned as the index extra.
     */
    public int submitCount = 0;
    /**
     * Incremented when a batch query reply is incomplete and reset to 0 after a complete one.
     */
    public int retryCount = 0;
    public String erpCode = "";
    /**
     * Sent as goodstype by loadMore; stays 1 unless the product supplies a non-empty type.
     */
    public String erpType = "1";
    /**
     * posId and uid are copied in by addGoodsWithValidity and sent with every request and with
     * QueryShopEvent.
     */
    public String posId = "";
    public String uid = "";
    public PosApiService apiService = ServiceFactory.create(PosApiService.class);

    @Override
    public void loadNextPage(ResultCallback<QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean> callback) {

    }

    @Override
    public void loadFirstPage(ResultCallback<QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean> callback) {
        // Paging and pull-to-refresh are turned off because the whole child list is delivered in
        // one call; refresh and loadMore serve as submit actions here instead.
        getView().getRefreshLayout().setEnableRefresh(false);
        getView().getRefreshLayout().setEnableLoadMore(false);
        dataCallback = callback;
        if (selectedRow != null) {
            QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean vecBindPoBean = new QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean();
            vecBindPoBean.setSkuTitleX(selectedRow.getSkuTitle());
            // An empty number counts as one: number "3" gives count 3 and "" gives 1.
            vecBindPoBean.setCount(TextUtils.isEmpty(selectedRow.getNumber()) ? 1 : Integer.parseInt(selectedRow.getNumber()));
            // Index 0 holds the main product. The submit loops skip any entry that has no detail
            // list attached.
            selectedRow.getVecBindPo().add(0, vecBindPoBean);
        }
        // With no product set, the view gets an empty list.
        callback.onSuccess(selectedRow == null ? new ArrayList<QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean>() : selectedRow.getVecBindPo());
    }

    @Override
    public void addGoodsWithValidity(QueryGoodsResponse.ResultBean.ProductsBean.RowsBean goods, String posId, String uid, int count, boolean isBatch, boolean isGift) {
        selectedRow = goods;
        this.posId = posId;
        this.uid = uid;
        this.submitCount = count;
        this.batchMode = isBatch;
        this.giftMode = isGift;
        erpCode = goods.getErpCode();
        // A null or empty type leaves erpType at its current value.
        if (goods != null && !TextUtils.isEmpty(goods.getErpType())) {
            erpType = goods.getErpType();
        }
        StringBuilder erpCodeArr = new StringBuilder();
        for (QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean vecBindPoBean : goods.getVecBindPo()) {
            // Only lot-controlled children (flag 1) are queried for batches.
            if (vecBindPoBean.getIslotcontrolX() == 1) {
                erpCodeArr.append(vecBindPoBean.getErpCodeX()).append(",");
            }
        }
        // Drops the trailing comma: children A (flag 1), B (flag 0) and C (flag 1) give "A,C," and
        // then "A,C".
        String batchCodes = erpCodeArr.substring(0, erpCodeArr.length() - 1);
        // The query is asynchronous, so the details reach the children after this method returns.
        selectBatch(batchCodes);
    }

    /**
     * Sends the batch choice for a product already in the cart through UPDATE_GOODS_BATCH,
     * identified by the row's sequence and number.
     */
    @Override
    public void onSubmit() {
        JSONArray batchInfoArr = new JSONArray();
        JSONArray childSkuInfoArr = new JSONArray();
        List<QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean> beans = ((PosCombinationValidityPeriodAdapter) getView().getRecyclerAdapter()).getDataList();
        for (QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean bean : beans) {
            // Children without a detail list are left out of the request.
            if (bean.getDetailBeans() == null) continue;
            JSONObject childSkuInfoObj = new JSONObject();
            JSONArray batchInfoArr1 = new JSONArray();
            int count = 0;
            for (SingleValidityPeriodResponse.ResultBean.DetailBean detailBean : bean.getDetailBeans()) {
                // Batches with a zero count are not sent.
                if (detailBean.getCount() > 0) {
                    JSONObject batchInfoObj = new JSONObject();
                    // BatchNo joins batch number, production date and expiry date with commas, the
                    // same layout selectBatch splits when it restores counts.
                    batchInfoObj.put("BatchNo", detailBean.getBatchNum() + "," + detailBean.getProductDate() + "," + detailBean.getExpirateDate());
                    batchInfoObj.put("Num", detailBean.getCount());
                    batchInfoArr1.add(batchInfoObj);
                    count += detailBean.getCount();
                }
            }
            // The batch counts must add up exactly to the child's count. A child count of 4 passes
            // with batches 3 and 1, but fails with 3 and 2 (total 5) or with 3 alone. One failing
            // child stops the whole submission before anything is sent.
            if (count != bean.getCount()) {
                getView().showToast("效期批号商品数量不得大于子商品数量，请继续维护");
                return;
            }
            childSkuInfoObj.put("ErpCode", bean.getErpCodeX());
            childSkuInfoObj.put("BatchInfo", batchInfoArr1);
            childSkuInfoArr.add(childSkuInfoObj);
        }
        JSONObject mainSkuInfoObj = new JSONObject();
        // The main product's own BatchInfo goes out as an empty array; batches are sent only under
        // ChildSkuInfo.
        mainSkuInfoObj.put("BatchInfo", batchInfoArr);
        mainSkuInfoObj.put("ChildSkuInfo", childSkuInfoArr);
        JSONObject requestObj = new JSONObject();
        requestObj.put("MainSkuInfo", mainSkuInfoObj);

        //提交批号
        Map<String, String> map = new HashMap<>();
        map.put("renterid", LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
        map.put("entityid", PosSettingHelper.getPosSettingModel().getDeptCode());
        map.put("posid", posId);
        map.put("uid", uid);
        map.put("sequence", selectedRow.getSequence() + "");
        map.put("number", selectedRow.getNumber() + "");
        // Sent as one JSON string of the form {MainSkuInfo:{BatchInfo:[], ChildSkuInfo:[{ErpCode,
        // BatchInfo:[{BatchNo, Num}]}]}}.
        map.put("batchinfo", requestObj.toJSONString());

        apiService.submitUserRecord(ApiPath.UPDATE_GOODS_BATCH, map)
                .compose(errorTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            // On success, a QueryShopEvent for this uid and posId is passed to
                            // EventBusHelper.register before finishing.
                            submitCount++;
                            Intent intent = new Intent();
                            intent.putExtra("index", submitCount);
                            EventBusHelper.register(new QueryShopEvent(uid, posId));
                            getView().setResultAndFinish(Activity.RESULT_OK, intent);
                        },
                        throwable -> {
                            // A failure shows the message but still finishes with RESULT_OK and
                            // the incremented index, and posts no QueryShopEvent.
                            submitCount++;
                            Intent intent = new Intent();
                            intent.putExtra("index", submitCount);
                            getView().showToast(throwable.getMessage());
                            getView().setResultAndFinish(Activity.RESULT_OK, intent);
                        });
    }

    /**
     * Picks the request. batchMode goes to onSubmit; otherwise giftMode goes to refresh (gift
     * batch add) and the remaining case to loadMore (goods batch add). All three read the same
     * adapter list.
     */
    @Override
    public void onCancel() {
        if (!batchMode) {
            if (!giftMode) {
                loadMore();
            } else {
                refresh();
            }
        } else {
            onSubmit();
        }
    }

    /**
     * Does not reload the list: it checks the batch counts as onSubmit does and adds the product
     * as a gift through ADD_GIFT_BATCH.
     */
    @Override
    public void refresh() {
        JSONArray batchInfoArr = new JSONArray();
        JSONArray childSkuInfoArr = new JSONArray();
        List<QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean> beans = ((PosCombinationValidityPeriodAdapter) getView().getRecyclerAdapter()).getDataList();
        int giftCount = 0;
        for (QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean bean : beans) {
            if (bean.getDetailBeans() != null) {
                JSONObject childSkuInfoObj = new JSONObject();
                JSONArray batchInfoArr1 = new JSONArray();
                int count = 0;
                for (SingleValidityPeriodResponse.ResultBean.DetailBean detailBean : bean.getDetailBeans()) {
                    if (detailBean.getCount() > 0) {
                        JSONObject batchInfoObj = new JSONObject();
                        batchInfoObj.put("BatchNo", detailBean.getBatchNum() + "," + detailBean.getProductDate() + "," + detailBean.getExpirateDate());
                        batchInfoObj.put("Num", detailBean.getCount());
                        batchInfoArr1.add(batchInfoObj);
                        count += detailBean.getCount();
                    }
                }

                if (count != bean.getCount()) {
                    getView().showToast("效期批号商品数量不等于子商品数量，请继续维护");
                    return;
                }
                // giftCount sums only the children that passed the check: counts 2 and 3 give Num
                // 5 on the main entry.
                giftCount += count;
                childSkuInfoObj.put("ErpCode", bean.getErpCodeX());
                childSkuInfoObj.put("BatchInfo", batchInfoArr1);
                childSkuInfoArr.add(childSkuInfoObj);
            }
        }
        JSONObject mainSkuInfoObj = new JSONObject();
        mainSkuInfoObj.put("BatchInfo", batchInfoArr);
        mainSkuInfoObj.put("ChildSkuInfo", childSkuInfoArr);
        mainSkuInfoObj.put("ErpCode", erpCode);
        mainSkuInfoObj.put("Num", giftCount);
        JSONArray giftArr = new JSONArray();
        giftArr.add(mainSkuInfoObj);
        JSONObject requestObj = new JSONObject();
        // Sent as {GiftInfoList:[{BatchInfo:[], ChildSkuInfo:[...], ErpCode, Num}]}.
        requestObj.put("GiftInfoList", giftArr);

        Map<String, String> map = new HashMap<>();
        map.put("renterid", LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
        map.put("entityid", PosSettingHelper.getPosSettingModel().getDeptCode());
        map.put("posid", posId);
        map.put("uid", uid);
        // The product code paired with a quantity of 1.
        map.put("giftinfo", erpCode + ",1");
        // Salesperson code and name come from shared preferences and are empty when unset.
        map.put("trademanid", SpUtil.getString("sale_code_1", ""));
        map.put("trademanname", SpUtil.getString("sale_man_1", ""));
        map.put("giftnew", requestObj.toJSONString());
        apiService.queryShopCart(ApiPath.ADD_GIFT_BATCH, map)
                .compose(errorTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            submitCount++;
                            Intent intent = new Intent();
                            intent.putExtra("index", submitCount);
                            EventBusHelper.register(new QueryShopEvent(uid, posId));
                            getView().setResultAndFinish(Activity.RESULT_OK, intent);
                        },
                        throwable -> {
                            submitCount++;
                            Intent intent = new Intent();
                            intent.putExtra("index", submitCount);
                            getView().showToast(throwable.getMessage());
                            KResultException resultException = (KResultException) throwable;
                            // on this error code the cart is reset and the page is closed
                            if (TextUtils.equals("12311", resultException.getCode())) {
                                // This path also sets LoginState.state to -1 and ends through
                                // closeView, skipping setResultAndFinish and the index extra.
                                LoginState.state = -1;
                                EventBusHelper.register(new InitShopCarEvent("1"));
                                getView().closeView();
                                return;
                            }
                            // Every other error code finishes with RESULT_OK, as a success does.
                            getView().setResultAndFinish(Activity.RESULT_OK, intent);
                        });
    }

    /**
     * Loads batch details for the comma-separated child codes and attaches each code's list to the
     * child that has the same code.
     */
    @Override
    public void selectBatch(String batchCodes) {
        SingleValidityPeriodRequest request = new SingleValidityPeriodRequest(
                LoginManager.getInstance().getPlatformNum(),
                PosSettingHelper.getPosSettingModel().getDeptCode(),
                batchCodes,
                KeyUtils.getGoodCodeSign()
        );
        apiService.combinedValidity(ApiPath.QUERY_COMBINATION_VALIDITY, request)
                .compose(loginTransformer(true))
                .subscribe(response -> {
                    // The reply must hold one result per requested code: "A,C" needs exactly 2
                    // results.
                    if (response.getContent() == null || response.getContent().getResult() == null ||
                            response.getContent().getResult().size() != batchCodes.split(",").length) {
                        retryCount++;
                        // Thrown inside the success consumer, so RxJava passes it to the error
                        // consumer below, which shows the message and closes the view.
                        throw new KidException("查询商品失败");
                    }
                    List<CombinationValidityPeriodResponse.ResultBean> resultBeans = response.getContent().getResult();
                    // Nested match by code: each child takes the detail list of every result whose
                    // goods code equals its own.
                    for (QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean vecBindPoBean : selectedRow.getVecBindPo()) {
                        for (CombinationValidityPeriodResponse.ResultBean resultBean : resultBeans) {
                            if (TextUtils.equals(vecBindPoBean.getErpCodeX(), resultBean.getGoodsCode())) {
                                if (!batchMode) {
                                    // Outside batch mode, the server's detail list and counts are
                                    // used as they come.
                                    vecBindPoBean.setDetailBeans((ArrayList<SingleValidityPeriodResponse.ResultBean.DetailBean>) resultBean.getDetail());
                                } else {
                                    ArrayList<SingleValidityPeriodResponse.ResultBean.DetailBean> detailBeans = new ArrayList<>();
                                    for (SingleValidityPeriodResponse.ResultBean.DetailBean detailBean : resultBean.getDetail()) {
                                        for (QueryShopCarResponse.SkuListBean.ChildInfoBean.BatchInfoBean batchInfoBean : vecBindPoBean.getChildInfo()) {
                                            // In batch mode, a server batch takes the count of the
                                            // child's saved batch whose BatchNo starts with the
                                            // same batch number and production date. For example,
                                            // a saved "L1,P,E" with Num 2 sets count 2 on batch L1
                                            // made on P. Unmatched batches keep the server's
                                            // count, and every batch stays in the list.
                                            if (TextUtils.equals(detailBean.getBatchNum(), batchInfoBean.getBatchNo().split(",")[0])
                                                    && TextUtils.equals(detailBean.getProductDate(), batchInfoBean.getBatchNo().split(",")[1])) {
                                                detailBean.setCount(batchInfoBean.getNum());
                                            }
                                        }
                                        detailBeans.add(detailBean);
                                    }
                                    vecBindPoBean.setDetailBeans(detailBeans);
                                }
                            }
                        }
                    }
                    // Success resets the retry count and redraws the list with the new details.
                    retryCount = 0;
                    ((PosCombinationValidityPeriodAdapter) getView().getRecyclerAdapter()).notifyDataSetChanged();
                }, throwable -> {
                    // Any failure, including an incomplete reply, ends the screen.
                    getView().showToast(throwable.getMessage());
                    getView().closeView();
                });
    }

    /**
     * Submits instead of paging: it checks counts as onSubmit does and adds the product with its
     * batches through ADD_GOODS_BATCH, sending goodscode and goodstype.
     */
    @Override
    public void loadMore() {
        JSONArray batchInfoArr = new JSONArray();
        JSONArray childSkuInfoArr = new JSONArray();
        List<QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean> beans = ((PosCombinationValidityPeriodAdapter) getView().getRecyclerAdapter()).getDataList();
        for (QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean bean : beans) {
            if (bean.getDetailBeans() != null) {
                JSONObject childSkuInfoObj = new JSONObject();
                JSONArray batchInfoArr1 = new JSONArray();
                int count = 0;
                for (SingleValidityPeriodResponse.ResultBean.DetailBean detailBean : bean.getDetailBeans()) {
                    if (detailBean.getCount() > 0) {
                        JSONObject batchInfoObj = new JSONObject();
                        batchInfoObj.put("BatchNo", detailBean.getBatchNum() + "," + detailBean.getProductDate() + "," + detailBean.getExpirateDate());
                        batchInfoObj.put("Num", detailBean.getCount());
                        batchInfoArr1.add(batchInfoObj);
                        count += detailBean.getCount();
                    }
                }

                // As in onSubmit, a mismatch on any child ends the call before the request is
                // built.
                if (count != bean.getCount()) {
                    getView().showToast("效期批号商品数量不等于子商品数量，请继续维护");
                    return;
                }
                childSkuInfoObj.put("ErpCode", bean.getErpCodeX());
                childSkuInfoObj.put("BatchInfo", batchInfoArr1);
                childSkuInfoArr.add(childSkuInfoObj);
            }
        }
        JSONObject mainSkuInfoObj = new JSONObject();
        mainSkuInfoObj.put("BatchInfo", batchInfoArr);
        mainSkuInfoObj.put("ChildSkuInfo", childSkuInfoArr);
        JSONObject requestObj = new JSONObject();
        requestObj.put("MainSkuInfo", mainSkuInfoObj);

        Map<String, String> map = new HashMap<>();
        map.put("renterid", LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
        map.put("entityid", PosSettingHelper.getPosSettingModel().getDeptCode());
        map.put("posid", posId);
        map.put("uid", uid);
        map.put("goodscode", erpCode);
        map.put("goodstype", erpType);
        map.put("trademanid", SpUtil.getString("sale_code_1", ""));
        map.put("trademanname", SpUtil.getString("sale_man_1", ""));
        // Same MainSkuInfo shape as onSubmit, sent under the key batchinfo.
        map.put("batchinfo", requestObj.toJSONString());
        apiService.queryShopCart(ApiPath.ADD_GOODS_BATCH, map)
                .compose(errorTransformer())
                .subscribe(response -> {
                            submitCount++;
                            Intent intent = new Intent();
                            intent.putExtra("index", submitCount);
                            EventBusHelper.register(new QueryShopEvent(uid, posId));
                            getView().setResultAndFinish(Activity.RESULT_OK, intent);
                        },
                        throwable -> {
                            submitCount++;
                            Intent intent = new Intent();
                            intent.putExtra("index", submitCount);
                            getView().showToast(throwable.getMessage());
                            // Error handling matches refresh, including the closeView path for
                            // code 12311.
                            KResultException resultException = (KResultException) throwable;
                            // on this error code the cart is reset and the page is closed
                            if (TextUtils.equals("12311", resultException.getCode())) {
                                LoginState.state = -1;
                                EventBusHelper.register(new InitShopCarEvent("1"));
                                getView().closeView();
                                return;
                            }
                            getView().setResultAndFinish(Activity.RESULT_OK, intent);
                        });
    }
}
