/*
 * Presents a suit product's bound items (the VecBindPo entries of one selected row) as a single,
 * non-paged list and turns the user's SKU choices into a cart or gift request. selectRow must run
 * first: it stores the row and session context, and for each bound item marked with specification
 * "0" it fetches SPU detail so the adapter can offer enabled SKUs. loadFirstPage prepends a header
 * entry for the row itself and hands the row's list to the refresh callback. reloadProducts then
 * reads the selections back from the adapter through getShopParams or getGiftParams, and either
 * posts a NormalReturnEvent or calls onConfirm (cart) or onCancel (gift).
 */
package com.quarinex.pos.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import pos.api.PosApiService;

import callback.ResultCallback;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.basic.network.exception.KResultException;
import com.quarinex.common.base.refresh.BaseRecyclerRefreshPresenter;
import com.quarinex.common.model.BApiDataEntity4;
import com.quarinex.common.model.BaseDataEntity3;
import com.quarinex.pos.adapter.PosProductSuitVariousSpecificationAdapter;
import com.quarinex.pos.event.InitShopCarEvent;
import com.quarinex.pos.event.NormalReturnEvent;
import com.quarinex.pos.event.QueryShopEvent;
import com.quarinex.pos.model.QueryGoodsResponse;
import com.quarinex.pos.model.SpuDetailBean;

import config.ApiPath;

import app.event.EventBusHelper;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import login.LoginManager;

import service.ServiceFactory;

import setting.PosSettingHelper;

import state.LoginState;

import util.SpUtil;

/**
 * The list item type is the bound-item bean, so the refresh base class, the adapter and the header
 * entry built in loadFirstPage all share that type.
 */
public class PosProductSuitVariousSpecificationPresenter extends BaseRecyclerRefreshPresenter<PosProductSuitVariousSpecificationContract.View, QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean> implements PosProductSuitVariousSpecificationContract.SpecificationActions {
    public ResultCallback<QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean> callback;
    public QueryGoodsResponse.ResultBean.ProductsBean.RowsBean selectedRow;
    public PosApiService apiService;
    public String posId;
    public String uid;
    /**
     * Starts at 0 until selectRow copies the caller's value. Both the success and error handlers
     * of onCancel and onConfirm increment it before returning it in the "index" extra, so a caller
     * passing 3 gets 4 back.
     */
    public int index = 0;
    /**
     * Chooses between the gift JSON path (getGiftParams and onCancel) and the sku-list string path
     * (getShopParams and onConfirm).
     */
    public boolean giftMode;
    /**
     * When true, reloadProducts posts an event instead of calling the server, and the "12311"
     * handlers pass "0" rather than "1" to InitShopCarEvent.
     */
    public boolean normalReturn;

    public PosProductSuitVariousSpecificationPresenter() {
        // One service instance is created per presenter and reused for detail, cart and gift
        // requests.
        apiService = ServiceFactory.create(PosApiService.class);
    }

    @Override
    public void selectRow(QueryGoodsResponse.ResultBean.ProductsBean.RowsBean row, String posId, String uid, int index, boolean giftMode, boolean normalReturn) {
        this.selectedRow = row;
        this.posId = posId;
        this.uid = uid;
        this.index = index;
        this.giftMode = giftMode;
        this.normalReturn = normalReturn;
        // Only items whose specificationX is exactly "0" get a detail request. Requests are issued
        // one after another without waiting, and each response fills only its own bean.
        for (QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean bean : row.getVecBindPo()) {
            if (TextUtils.equals("0", bean.getSpecificationX())) {
                selectVecBind(bean);
            }
        }
    }

    @Override
    public void reloadProducts() {
        // Normal-return path: the row is marked selected, carries the built selection and is
        // handed to a NormalReturnEvent, with no server call made here.
        if (normalReturn) {
            NormalReturnEvent event = new NormalReturnEvent();
            selectedRow.setSelect(true);
            event.setObject(selectedRow);
            if (!giftMode) {
                // An empty string from getShopParams means an item with SKU choices has none
                // picked, or nothing was selectable. The prompt toast is shown and the view stays
                // open.
                String info = getShopParams();
                if (!TextUtils.isEmpty(info)) {
                    selectedRow.setSkulist(info);
                    if (selectedRow.isMoreOne()) {
                        event.setType(8);
                    } else {
                        event.setType(10);
                    }
                } else {
                    getView().showToast("请选择商品规格");
                    return;
                }
            } else {
                // getGiftParams returns empty only when an item with SKU choices lacks a
                // selection, because otherwise it always wraps the child array in a GiftInfoList
                // object.
                String info = getGiftParams();
                if (!TextUtils.isEmpty(info)) {
                    selectedRow.setGiftinfonew(info);
                    if (selectedRow.isMoreOne()) {
                        event.setType(8);
                    } else {
                        event.setType(11);
                    }
                } else {
                    getView().showToast("请选择商品规格");
                    return;
                }
            }
            EventBusHelper.register(event);
            getView().closeView();
            return;
        }
        // Outside normal return the server is called: plain mode goes through onConfirm with the
        // sku-list string, and gift mode goes through onCancel with the gift JSON.
        if (!giftMode) {
            onConfirm();
        } else {
            onCancel();
        }
    }

    @Override
    public void selectVecBind(QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean bean) {
        // "sp" carries the bound item's SPU id and "entityid" the department code from the POS
        // settings.
        Map<String, String> params = new HashMap<>();
        params.put("sp", bean.getSpuIdX());
        params.put("entityid", PosSettingHelper.getPosSettingModel().getDeptCode());
        apiService.querySpuDetail(ApiPath.SPU_DETAIL_PATH, params)
                .compose(this.errorTransformer())
                .subscribe(new Consumer<BaseDataEntity3<SpuDetailBean>>() {
                    @Override
                    public void accept(BaseDataEntity3<SpuDetailBean> entity) throws Exception {
                        // A missing or empty SKU list leaves the bean's spuBean as it was and
                        // skips the redraw.
                        if (entity.getData() != null && entity.getData().getSpu_skulist() != null && entity.getData().getSpu_skulist().size() > 0) {
                            List<SpuDetailBean.SpuSkulistBean> skus = new ArrayList<>();
                            for (SpuDetailBean.SpuSkulistBean spu : entity.getData().getSpu_skulist()) {
                                // Only SKUs with state 1 are kept. If none match, the bean gets an
                                // empty but non-null list, so getShopParams and getGiftParams
                                // still demand a selected SKU for it.
                                if (spu.getSku_state() == 1) {
                                    skus.add(spu);
                                }
                            }
                            bean.setSpuBean(skus);
                            // The whole list is redrawn because this callback does not know the
                            // bean's adapter position.
                            getView().getRecyclerAdapter().notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure only a toast is shown, and the item's SKU list is not
                        // updated.
                        getView().showToast(throwable.getMessage());
                    }
                });
    }

    @Override
    public boolean isEnableRefresh() {
        // Refresh and load-more are both off, so the list is filled once by loadFirstPage and
        // loadNextPage does nothing.
        return false;
    }

    @Override
    public boolean isEnableLoadMore() {
        return false;
    }

    @Override
    public void loadFirstPage(ResultCallback<QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean> callback) {
        this.callback = callback;
        // 插入整套名称
        if (selectedRow != null) {
            QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean bean = new QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean();
            bean.setSkuTitleX(selectedRow.getSkuTitle());
            bean.setErpCodeX(selectedRow.getErpCode());
            bean.setSkuBarCodeX(selectedRow.getSkuBarCode());
            bean.setCount(TextUtils.isEmpty(selectedRow.getNumber()) ? 1 : Integer.parseInt(selectedRow.getNumber()));
            selectedRow.getVecBindPo().add(0, bean);
        }
        // Without a selected row the callback gets an empty list; otherwise it gets the row's own
        // list rather than a copy, including the inserted header.
        callback.onSuccess(selectedRow == null ? new ArrayList<QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean>() : selectedRow.getVecBindPo());
    }

    @Override
    public void loadNextPage(ResultCallback<QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean> callback) {

    }

    /**
     * Builds one GiftInfoList entry for the selected row (Num 1, Weight 0). Its ChildSkuInfo array
     * lists each bound item's chosen SKU, or its fixed SKU when specificationX is "1". Example: an
     * item on SPU "100" with selected SKU "7" adds an object with Spu "100" and numeric SkuId 7.
     * Every SKU id goes through Long.valueOf, so a non-numeric id throws.
     */
    public String getGiftParams() {
        JSONArray array = new JSONArray();
        for (QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean bean : ((PosProductSuitVariousSpecificationAdapter) getView().getRecyclerAdapter()).getDataList()) {
            if (bean.getSpuBean() != null) {
                // The first item with SKU choices but no selection aborts the whole build, and the
                // caller then shows the prompt.
                if (TextUtils.isEmpty(bean.getSelectSkuId())) {
                    return "";
                }
                JSONObject object = new JSONObject();
                object.put("ErpCode", bean.getErpCodeX());
                object.put("Spu", bean.getSpuIdX());
                object.put("SkuId", Long.valueOf(bean.getSelectSkuId()));
                array.add(object);
            } else {
                if (TextUtils.equals("1", bean.getSpecificationX())) {
                    JSONObject object = new JSONObject();
                    object.put("ErpCode", bean.getErpCodeX());
                    object.put("Spu", bean.getSpuIdX());
                    object.put("SkuId", Long.valueOf(bean.getSkuIdX()));
                    array.add(object);
                }
            }
        }

        // The wrapper is built even when the child array is empty, so any run that finishes the
        // loop returns a non-empty string. The row's own SKU id must also parse as a long.
        JSONObject object = new JSONObject();
        object.put("Spu", selectedRow.getSpuId());
        object.put("SkuId", Long.valueOf(selectedRow.getSkuId()));
        object.put("ErpCode", selectedRow.getErpCode());
        object.put("Num", 1);
        object.put("Weight", 0);
        object.put("ChildSkuInfo", array);
        JSONArray giftArray = new JSONArray();
        giftArray.add(object);
        JSONObject gift = new JSONObject();
        gift.put("GiftInfoList", giftArray);
        return gift.toJSONString();
    }

    /**
     * Joins "spu,sku" pairs with "|". Items with SKU choices use their selected SKU, other items
     * contribute only when specificationX is "1", and everything else is skipped. Example: item A
     * on SPU "100" with SKU "7" selected, plus fixed item B with SPU "200" and SKU "9", gives
     * "100,7|200,9|", which is trimmed to "100,7|200,9".
     */
    public String getShopParams() {
        String info = "";
        for (QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean bean : ((PosProductSuitVariousSpecificationAdapter) getView().getRecyclerAdapter()).getDataList()) {
            if (bean.getSpuBean() != null) {
                if (TextUtils.isEmpty(bean.getSelectSkuId())) {
                    return "";
                }
                info += bean.getSpuIdX() + "," + bean.getSelectSkuId() + "|";
            } else {
                if (TextUtils.equals("1", bean.getSpecificationX())) {
                    info += bean.getSpuIdX() + "," + bean.getSkuIdX() + "|";
                }
            }
        }
        // 没有可选规格时返回空串，由调用方提示
        if (TextUtils.isEmpty(info)) {
            return "";
        }
        // Drops the separator left after the last pair. The empty check above keeps substring from
        // receiving a length of -1.
        return info.substring(0, info.length() - 1);
    }

    @Override
    public void onCancel() {
        // Sends the gift to GIFT_PATH. giftinfo carries the row's ERP code with a fixed count, for
        // example "E01,1", while giftinfonew carries the JSON from getGiftParams.
        String info = getGiftParams();
        if (!TextUtils.isEmpty(info)) {
            Map<String, String> params = new HashMap<>();
            params.put("renterid", LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
            params.put("entityid", PosSettingHelper.getPosSettingModel().getDeptCode());
            params.put("posid", posId);
            params.put("uid", uid);
            params.put("giftinfo", selectedRow.getErpCode() + "," + 1);
            // The salesperson code and name are read from shared preferences under "sale_code_1"
            // and "sale_man_1", defaulting to empty strings.
            params.put("trademanid", SpUtil.getString("sale_code_1", ""));
            params.put("trademanname", SpUtil.getString("sale_man_1", ""));
            params.put("giftinfonew", info);
            apiService.queryShopCart(ApiPath.GIFT_PATH, params)
                    .compose(this.errorTransformer())
                    .subscribe(new Consumer<BApiDataEntity4>() {
                        @Override
                        public void accept(BApiDataEntity4 entity) throws Exception {
                            // The incremented index goes back in the RESULT_OK intent after
                            // QueryShopEvent is raised for this uid and posId.
                            index++;
                            Intent data = new Intent();
                            data.putExtra("index", index);
                            EventBusHelper.register(new QueryShopEvent(uid, posId));
                            getView().setResultAndFinish(Activity.RESULT_OK, data);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The error path also increments index, so a failed submit advances it
                            // just as a successful one does.
                            index++;
                            Intent data = new Intent();
                            data.putExtra("index", index);
                            getView().showToast(throwable.getMessage());
                            // The cast requires every error reaching this handler to be a
                            // KResultException. Code "12311" resets LoginState.state,
                            // reinitialises the cart ("0" for normal return, else "1") and closes
                            // without setting a result.
                            if (TextUtils.equals("12311", ((KResultException) throwable).getCode())) {
                                LoginState.state = -1;
                                EventBusHelper.register(new InitShopCarEvent(normalReturn ? "0" : "1"));
                                getView().closeView();
                            } else {
                                getView().setResultAndFinish(Activity.RESULT_OK, data);
                            }
                        }
                    });
        } else {
            getView().showToast("请选择商品规格");
        }
    }

    @Override
    public void onConfirm() {
        String skuParams = getShopParams();
        if (!TextUtils.isEmpty(skuParams)) {
            Map<String, String> params = new HashMap<>();
            params.put("renterid", LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
            params.put("entityid", PosSettingHelper.getPosSettingModel().getDeptCode());
            params.put("posid", posId);
            params.put("uid", uid);
            params.put("goodstype", "1");
            params.put("goodscode", selectedRow.getErpCode());
            params.put("trademanid", SpUtil.getString("sale_code_1", ""));
            params.put("trademanname", SpUtil.getString("sale_man_1", ""));
            params.put("spu", selectedRow.getSpuId());
            // skulist carries the pipe-joined pairs from getShopParams, next to the row's ERP code
            // as goodscode and its SPU id as spu.
            params.put("skulist", skuParams);
            apiService.queryShopCart(ApiPath.SHOP_PATH, params)
                    .compose(this.<BApiDataEntity4>errorTransformer())
                    .subscribe(new Consumer<BApiDataEntity4>() {
                        @Override
                        public void accept(BApiDataEntity4 entity) throws Exception {
                            index++;
                            Intent data = new Intent();
                            data.putExtra("index", index);
                            EventBusHelper.register(new QueryShopEvent(uid, posId));
                            getView().setResultAndFinish(Activity.RESULT_OK, data);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            index++;
                            Intent data = new Intent();
                            data.putExtra("index", index);
                            getView().showToast(throwable.getMessage());
                            // Same handling as in onCancel: code "12311" closes the view without a
                            // result, and any other error still finishes with RESULT_OK and the
                            // advanced index.
                            if (TextUtils.equals("12311", ((KResultException) throwable).getCode())) {
                                LoginState.state = -1;
                                EventBusHelper.register(new InitShopCarEvent(normalReturn ? "0" : "1"));
                                getView().closeView();
                            } else {
                                getView().setResultAndFinish(Activity.RESULT_OK, data);
                            }
                        }
                    });
        } else {
            getView().showToast("请选择商品规格");
        }
    }
}
