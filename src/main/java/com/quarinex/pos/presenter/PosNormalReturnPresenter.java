package com.quarinex.pos.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quarinex.basic.network.bean.ExBaseEntity;
import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.pos.model.AddBatchInfo;
import com.quarinex.pos.model.BatchInfo;
import com.quarinex.pos.model.PosGoodsSaleAddItemData;
import com.quarinex.pos.model.QueryGoodsResponse;
import com.quarinex.pos.model.QueryShopCarResponse;
import com.quarinex.pos.model.SystemParamsInfo;
import com.quarinex.router.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import config.ApiPath;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import login.LoginManager;
import pos.api.PosApiService;
import service.ServiceFactory;
import setting.PosSettingHelper;
import util.SpUtil;

/**
 * Presenter of the return without an original order: the return cart of this POS and customer
 * (uid) is filled and edited like the sale cart, then settled at the goods-return cashier.
 */
public class PosNormalReturnPresenter extends BSBasePresenterImpl<PosNormalReturnContract.View> {

    public PosApiService apiService = ServiceFactory.create(PosApiService.class);
    public CommonPresenter commonPresenter = new CommonPresenter();
    public String uid;
    public String posId;
    public String companyId;
    /** Code prefix of weighed goods, from the system parameters. */
    public String patchCodePrefix;

    public void setUidAndPosId(String uid, String posId) {
        this.uid = uid;
        this.posId = posId;
    }

    public String getUid() {
        return uid;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    /** The identity every cart request sends. */
    private Map<String, String> cartParams() {
        Map<String, String> params = new HashMap<>();
        params.put("renterid", LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
        params.put("entityid", PosSettingHelper.getPosSettingModel().getDeptCode());
        params.put("posid", posId == null ? "" : posId);
        params.put("uid", uid == null ? "" : uid);
        return params;
    }

    /** A cart request: its answer goes to onAnswer; a refusal is shown while the view is there. */
    private <T extends ExBaseEntity> void call(Observable<T> request, Consumer<T> onAnswer) {
        call(request, onAnswer, throwable -> getView().showErrorMessage(throwable.getMessage()));
    }

    @SuppressLint("CheckResult")
    private <T extends ExBaseEntity> void call(Observable<T> request, Consumer<T> onAnswer, Consumer<Throwable> onError) {
        request.compose(this.<T>errorTransformer()).subscribe(onAnswer, throwable -> {
            if (isViewAttached()) {
                onError.accept(throwable);
            }
        });
    }

    public void getSysParams() {
        call(apiService.querySyParams(ApiPath.SYS_PARAMS), entity -> {
            if (entity.getContent() != null && entity.getContent().getResult() != null) {
                patchCodePrefix = entity.getContent().getResult().getPatchCodePerfix();
            }
        });
    }

    /** The store's quantity and money limits and points method, for the list's dialogs. */
    public void getSystemParams() {
        commonPresenter.querySystemParams("INTEGRALPROCESSMETHOD,MAXBILLAMOUNT,MAXBILLMONEY,HANDREBATECAUSEINPUTMODE", new CommonContract.ResultCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object object) {
                if (isViewAttached() && object != null) {
                    getView().showSystemParams((ArrayList<SystemParamsInfo>) object);
                }
            }

            @Override
            public void onFailure(String message) {
                if (isViewAttached()) {
                    getView().showErrorMessage(message);
                }
            }
        });
    }

    /**
     * Loads the return cart. With askToTakeIn (a member was just chosen) a cart that already holds
     * goods is offered to be taken in instead of being shown at once.
     */
    public void queryShopCar(final boolean askToTakeIn) {
        if (PosSettingHelper.getPosSettingModel() == null || TextUtils.isEmpty(uid)) {
            return;
        }
        call(apiService.queryShopCart(ApiPath.PATH_INIT_CASHIER, cartParams()), entity -> {
            if (!isViewAttached()) {
                return;
            }
            QueryShopCarResponse cart = entity.getData();
            if (askToTakeIn && cart != null && cart.getSkuList() != null && !cart.getSkuList().isEmpty()) {
                getView().refreshShopCar(cart);
            } else {
                getView().showShopCar(cart);
            }
        });
    }

    /**
     * Adds the goods with this code (or barcode) to the return cart. Several matches open the
     * chooser, batch-controlled goods the batch screen; a code no goods has is searched by name.
     */
    public void searchProduct(final String text, final boolean gift) {
        if (TextUtils.isEmpty(text)) {
            getView().showErrorMessage("请输入商品代码/条码");
            return;
        }
        if (getView().isShowSaleManDialog()) {
            return;
        }
        Map<String, String> params = cartParams();
        params.put("goodscode", text);
        params.put("goodstype", gift ? "1" : "0");
        params.put("trademanid", SpUtil.getString("sale_code_1", ""));
        params.put("trademanname", SpUtil.getString("sale_man_1", ""));
        call(apiService.queryGoodsSaleAddItem(ApiPath.PATH_GOODS_QUERY_ADD, params), entity -> {
            if (!isViewAttached()) {
                return;
            }
            PosGoodsSaleAddItemData data = entity.getData();
            if (TextUtils.equals("1", entity.getErrCode()) || TextUtils.equals("2", entity.getErrCode())) {
                openChooser(data, TextUtils.equals("2", entity.getErrCode()), gift);
            } else {
                getView().showOrderId(text);
                queryShopCar(false);
            }
        }, throwable -> getView().showFailMessage(throwable.getMessage()));
    }

    /** Several goods matched (or one that needs its batch): the cashier picks them. */
    private void openChooser(PosGoodsSaleAddItemData data, boolean batch, boolean gift) {
        ArrayList<QueryGoodsResponse.ResultBean.ProductsBean.RowsBean> rows = new ArrayList<>();
        if (data != null && data.getGoodsList() != null) {
            for (com.quarinex.pos.model.PosGoodsSale goods : data.getGoodsList()) {
                QueryGoodsResponse.ResultBean.ProductsBean.RowsBean row = new QueryGoodsResponse.ResultBean.ProductsBean.RowsBean();
                row.setErpCode(goods.getGoodsCode());
                row.setSkuBarCode(goods.getBaseBarCode());
                row.setSkuId(goods.getSkuId());
                row.setSkuTitle(goods.getGoodsName());
                row.setAreaPrice(goods.getSalePrice() == null ? 0 : goods.getSalePrice());
                rows.add(row);
            }
        }
        if (batch && !rows.isEmpty()) {
            QueryGoodsResponse.ResultBean.ProductsBean.RowsBean row = rows.get(0);
            row.setNumber("1");
            Router.getInstance().build("normalreturnchoicesinglebatch").withSerializable("info", row)
                    .withInt("addorchange", 0).navigation(getView().provideContext());
            return;
        }
        QueryGoodsResponse.ResultBean.ProductsBean products = new QueryGoodsResponse.ResultBean.ProductsBean();
        products.setRows(rows);
        Router.getInstance().build("normalreturnchoiceproduct").withSerializable("products", products)
                .withString("posid", posId).withString("uid", uid).withBoolean("isZenPin", gift)
                .navigation(getView().provideContext());
    }

    /** The chosen batches of a product, as the cart stores them ("batch,start,end" and number). */
    public List<BatchInfo> buildBatchList(QueryGoodsResponse.ResultBean.ProductsBean.RowsBean rowsBean) {
        List<BatchInfo> list = new ArrayList<>();
        if (rowsBean.getAddBatchInfoList() != null) {
            for (AddBatchInfo add : rowsBean.getAddBatchInfoList()) {
                BatchInfo batch = new BatchInfo();
                batch.setBatchNo(add.getBatchNo() + "," + add.getStartTime() + "," + add.getEndTime());
                batch.setNumber(add.getNumber());
                list.add(batch);
            }
        }
        return list;
    }

    /** A batch-controlled product comes back from its batch screen: it is added with its batches. */
    public void addBatch(QueryGoodsResponse.ResultBean.ProductsBean.RowsBean rowsBean) {
        Map<String, String> params = cartParams();
        params.put("goodscode", rowsBean.getErpCode());
        params.put("goodstype", "0");
        params.put("number", String.valueOf(rowsBean.getReturnNum()));
        params.put("batchinfo", JSON.toJSONString(buildBatchList(rowsBean)));
        params.put("trademanid", SpUtil.getString("sale_code_1", ""));
        params.put("trademanname", SpUtil.getString("sale_man_1", ""));
        call(apiService.queryShopCartInfo(ApiPath.PATH_GOODS_UPDATE, params), entity -> queryShopCar(false));
    }

    /** A set whose parts carry batches: added the same way, under the set's code. */
    public void addMultiBatch(QueryGoodsResponse.ResultBean.ProductsBean.RowsBean rowsBean) {
        addBatch(rowsBean);
    }

    /** Sets the return quantity of a cart line (and its batches, as JSON, when it has any). */
    public void updateReturnNum(String sequence, int number, String batchJson) {
        Map<String, String> params = cartParams();
        params.put("sequence", sequence);
        params.put("number", String.valueOf(number));
        params.put("batchinfo", batchJson == null ? "" : batchJson);
        call(apiService.submitCounterData(ApiPath.UPDATE_NUMBER, params), entity -> queryShopCar(false), throwable -> {
            getView().showErrorMessage(throwable.getMessage());
            queryShopCar(false);
        });
    }

    /** The typed unit price, in yuan. */
    public void changePrice(String sequence, String price) {
        Map<String, String> params = cartParams();
        params.put("sequence", sequence);
        params.put("price", price);
        editLine(ApiPath.UPDATE_PRICE, params);
    }

    /** type 0: koulv is a rate in percent; else the line's money after the discount. */
    public void changeDiscount(int type, boolean fullPrice, QueryShopCarResponse.SkuListBean bean, String reason, String reasonName) {
        Map<String, String> params = cartParams();
        params.put("sequence", bean.getSequence() + "");
        if (type == 0) {
            params.put("discountamount", "");
            params.put("discountratio", bean.getKoulv());
        } else {
            params.put("salemoney", bean.getKoulv());
        }
        params.put("scoreflag", fullPrice ? "1" : "2");
        params.put("reasoncode", TextUtils.isEmpty(reason) ? "" : reason);
        params.put("reasonname", TextUtils.isEmpty(reasonName) ? "" : reasonName);
        editLine(ApiPath.UPDATE_DISCOUNT, params);
    }

    public void changeSaleMan(QueryShopCarResponse.SkuListBean bean) {
        Map<String, String> params = cartParams();
        params.put("sequence", bean.getSequence() + "");
        params.put("trademanid", bean.getTrademanId());
        params.put("trademanname", bean.getTrademanName());
        editLine(ApiPath.UPDATE_TRADEMAN, params);
    }

    public void deleteGoods(String sequence) {
        Map<String, String> params = cartParams();
        params.put("sequence", sequence);
        editLine(ApiPath.REMOVE_ITEM, params);
    }

    /** A line edit: the cart is reloaded after it, and a refusal is shown. */
    private void editLine(String path, Map<String, String> params) {
        call(apiService.submitSalesRecord(path, params), entity -> queryShopCar(false));
    }

    /** Empties the return cart of this POS and customer. */
    public void clearCart() {
        if (PosSettingHelper.getPosSettingModel() == null || TextUtils.isEmpty(uid)) {
            return;
        }
        call(apiService.submitFormStep(ApiPath.PATH_RESET_CART, cartParams()), entity -> {
            if (isViewAttached()) {
                getView().resetInput();
            }
        });
    }

    /** The cart is emptied; with notify the view is told to reload it. */
    public void resetCart(boolean notify) {
        clearCart();
        if (notify && isViewAttached()) {
            getView().refreshList();
        }
    }

    /** A suspended return order is taken up: its cart is loaded. */
    public void queryOrder(String uid, String posId) {
        setUidAndPosId(uid, posId);
        queryShopCar(false);
    }

    /** The violation bill is taken in: it is recalled into the cart. */
    public void confirmIllegalBill(String billNo) {
        Map<String, String> params = cartParams();
        params.put("bdealcode", billNo);
        call(apiService.postDealRecord(ApiPath.PATH_RECALL_ORDER, params), entity -> queryShopCar(false));
    }

    /** The violation bill is deleted. */
    public void cancelIllegalBill(String billNo) {
        call(apiService.cancelDeal(ApiPath.PATH_DELETE_ORDER, billNo, "1"), entity -> queryShopCar(false));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        commonPresenter.onDestroy();
    }
}
