/*
 * Walks the rows the user ticked in the goods list one at a time and adds each to the shop cart.
 * Some rows are posted to the sale API directly, and others open a selection page for a spec, lot
 * or combination choice. showGoods stores the rows and session ids, loadFirstPage shows them, and
 * showEmpty collects the ticked rows into selectedRows and starts at index 0. setSelectedIndex is
 * the shared step that handles selectedRows[currentIndex]; each network reply or failure moves
 * currentIndex on by one and calls it again, and once the index passes the last row it posts a
 * QueryShopEvent and closes the view.
 */
package com.quarinex.pos.presenter;

import service.ServiceFactory;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.basic.network.exception.KResultException;
import com.quarinex.common.base.refresh.BaseRecyclerRefreshPresenter;
import com.quarinex.common.model.BApiDataEntity4;
import com.quarinex.common.model.BaseDataEntity3;
import com.quarinex.pos.adapter.PosSelectGoodsAdapter;
import com.quarinex.pos.event.InitShopCarEvent;
import com.quarinex.pos.event.QueryShopEvent;
import com.quarinex.pos.model.PosGoodsSale;
import com.quarinex.pos.model.PosGoodsSaleAddItemData;
import com.quarinex.pos.model.QueryGoodsResponse;
import com.quarinex.pos.model.SpuBean;
import com.quarinex.router.Router;

import app.event.EventBusHelper;

import callback.ResultCallback;

import util.SpUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pos.api.PosApiService;

import login.LoginManager;

import config.ApiPath;

import state.LoginState;

import setting.PosSettingHelper;

/**
 * 类名称:PosSelectGoodsPresenter
 */

public class PosSelectGoodsPresenter extends BaseRecyclerRefreshPresenter<PosSelectGoodsContract.View, QueryGoodsResponse.ResultBean.ProductsBean.RowsBean> implements PosSelectGoodsContract.GoodsSelectPresenter {

    /**
     * Position in selectedRows of the row being handled. Each finished or failed add increments it
     * before calling setSelectedIndex, and it is passed to every opened page under "index".
     */
    public int currentIndex = 0;
    /**
     * Rows ticked in the adapter, rebuilt by showEmpty. Every add method reads
     * selectedRows.get(currentIndex), so this list must be set before setSelectedIndex runs.
     */
    public List<QueryGoodsResponse.ResultBean.ProductsBean.RowsBean> selectedRows;
    public PosApiService saleApi;
    public ResultCallback<QueryGoodsResponse.ResultBean.ProductsBean.RowsBean> listCallback;
    /**
     * Session ids copied in by showGoods and sent with every cart request and page bundle; they
     * stay empty strings until then.
     */
    public String posId = "";
    public String userId = "";
    /**
     * Rows given by showGoods and handed to the list by loadFirstPage; null shows an empty list.
     */
    public List<QueryGoodsResponse.ResultBean.ProductsBean.RowsBean> pendingRows;
    /**
     * When set, rows that need no selection page go through refreshGoods (ApiPath.GIFT_SELECT)
     * instead of clearSelection, and the flag is put into every opened page's bundle.
     */
    public boolean isZenPin;
    /**
     * When set, setSelectedIndex sends each row straight to addItemToCart, and the server's error
     * code decides whether a page is needed.
     */
    public boolean isBatchMode;

    public PosSelectGoodsPresenter() {
        saleApi = ServiceFactory.getService(PosApiService.class);
    }

    /**
     * Batch-mode add: posts selectedRows[currentIndex] to ApiPath.GOODS_SALE_ADD_ITEM and lets the
     * returned error code choose what follows. Code 0 means the row was added and the walk moves
     * on. Codes 1, 2 and 3 open the goods, single or combination page built from the reply and do
     * not advance here. Any other code becomes a KResultException and goes to the error handler.
     */
    @SuppressLint("CheckResult")
    private void addItemToCart() {

        // The progress indicator is hidden only in the success handler below.
        getView().showLoadingProgress();
        QueryGoodsResponse.ResultBean.ProductsBean.RowsBean rowsBeanFinal = selectedRows.get(currentIndex);

        Map<String, String> params = new HashMap<>();
        params.put("renterid", LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
        params.put("entityid", PosSettingHelper.getPosSettingModel().getDeptCode());
        params.put("posid", posId);
        params.put("uid", userId);
        params.put("goodscode", rowsBeanFinal.getErpCode());
        params.put("goodstype", "1");
        // Salesperson code and name are read from SpUtil and default to empty strings when not
        // stored.
        params.put("trademanid", SpUtil.getString("sale_code_1", ""));
        params.put("trademanname", SpUtil.getString("sale_man_1", ""));

        // spu and skulist are sent only when both ids are non-empty; e.g. spuId "S1" and skuId
        // "42" give skulist "S1,42".
        if (!TextUtils.isEmpty(rowsBeanFinal.getSpuId()) && !TextUtils.isEmpty(rowsBeanFinal.getSkuId())) {
            params.put("spu", rowsBeanFinal.getSpuId());
            params.put("skulist", rowsBeanFinal.getSpuId() + "," + rowsBeanFinal.getSkuId());
        }

        saleApi.queryGoodsSaleAddItem(ApiPath.GOODS_SALE_ADD_ITEM, params)
                .filter(new Predicate<BApiDataEntity4<PosGoodsSaleAddItemData>>() {
                    @Override
                    public boolean test(BApiDataEntity4<PosGoodsSaleAddItemData> response) throws Exception {
                        // Codes 0 to 3 pass through to the success handler. Throwing here turns
                        // any other code into an onError call carrying the code and message, so
                        // that row is skipped after a toast.
                        switch (response.getErrCode()) {
                            case "0":
                            case "1":
                            case "2":
                            case "3":
                                return true;
                            default:
                                throw new KResultException(response.getErrCode(), response.getMessage());
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BApiDataEntity4<PosGoodsSaleAddItemData>>() {
                    @Override
                    public void accept(BApiDataEntity4<PosGoodsSaleAddItemData> response) throws Exception {

                        getView().hideLoadingProgress();
                        PosGoodsSaleAddItemData responseData = response.getData();
                        switch (response.getErrCode()) {
                            case "0":
                                // Pre-increment stores the next index in currentIndex before
                                // setSelectedIndex reads it; e.g. at index 2 of 3 rows it becomes
                                // 3, which is past the last index 2 and ends the walk.
                                setSelectedIndex(++currentIndex);
                                break;
                            case "3":
                                // The posted row's ERP code is passed so openCombinationSelect can
                                // set it on the rebuilt row and look up its title in the reply's
                                // goods list.
                                dispatchCombinationSelect(PosSelectGoodsPresenter.this, rowsBeanFinal.getErpCode(), responseData);
                                break;
                            case "1":
                                dispatchGoodsSelect(PosSelectGoodsPresenter.this, responseData);
                                break;
                            case "2":
                                dispatchSingleSelect(PosSelectGoodsPresenter.this, responseData);
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed add still advances, so one rejected row does not stop the rest
                        // of the walk.
                        setSelectedIndex(++currentIndex);
                        getView().showToast(throwable.getMessage());
                        // Only a KResultException carrying code 12311 also sets LoginState.state
                        // to -1 and posts InitShopCarEvent("1"). Other errors only show the toast.
                        if (throwable instanceof KResultException
                                && TextUtils.equals("12311", ((KResultException) throwable).getCode())) {
                            LoginState.state = -1;
                            EventBusHelper.register(new InitShopCarEvent("1"));
                        }
                    }
                });
    }


    /**
     * The three static dispatchers only forward to the matching private open method on the given
     * presenter; the success handler calls them with PosSelectGoodsPresenter.this.
     */
    public static void dispatchCombinationSelect(PosSelectGoodsPresenter posSelectGoodsPresenter, String goodCode, PosGoodsSaleAddItemData posGoodsSaleAddItemData) {
        posSelectGoodsPresenter.openCombinationSelect(goodCode,posGoodsSaleAddItemData);
    }

    public static void dispatchGoodsSelect(PosSelectGoodsPresenter posSelectGoodsPresenter, PosGoodsSaleAddItemData posGoodsSaleAddItemData) {
        posSelectGoodsPresenter.openGoodsSelect(posGoodsSaleAddItemData);
    }

    public static void dispatchSingleSelect(PosSelectGoodsPresenter posSelectGoodsPresenter, PosGoodsSaleAddItemData posGoodsSaleAddItemData) {
        posSelectGoodsPresenter.openSingleGoodsSelect(posGoodsSaleAddItemData);
    }

    /**
     * Builds a new row holding goodsCode and its name from the reply's goods list, with the
     * reply's child items as its bound list, then opens the combination page for it. A null reply
     * or an empty child list opens nothing and leaves currentIndex unchanged.
     */
    private void openCombinationSelect(String goodsCode, PosGoodsSaleAddItemData posGoodsSaleAddItemData) {

        if (posGoodsSaleAddItemData == null) {
            return;
        }
        List<PosGoodsSale> childInfo = posGoodsSaleAddItemData.getChildInfo();
        if (childInfo == null || childInfo.isEmpty()) {
            return;
        }

        Bundle args = new Bundle();
        QueryGoodsResponse.ResultBean.ProductsBean.RowsBean rowsBean = new QueryGoodsResponse.ResultBean.ProductsBean.RowsBean();
        rowsBean.setErpCode(goodsCode);
        // If several goods entries share goodsCode, the last one's name wins; with no match the
        // title stays unset.
        if (posGoodsSaleAddItemData.getGoodsList() != null) {
            for (PosGoodsSale goods : posGoodsSaleAddItemData.getGoodsList()) {
                if (TextUtils.equals(goodsCode, goods.getGoodsCode())) {
                    rowsBean.setSkuTitle(goods.getGoodsName());
                }
            }
        }
        List<QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean> vecBindPoBeanList = new ArrayList<>();

        // Each child item becomes one bound entry with its name, code and amount, and is flagged
        // with islotcontrolX 1.
        for (PosGoodsSale info : childInfo) {
            QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean vecBindPoBean = new QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean();
            vecBindPoBean.setSkuTitleX(info.getGoodsName());
            vecBindPoBean.setErpCodeX(info.getGoodsCode());
            vecBindPoBean.setCount(info.getAmount());
            vecBindPoBean.setIslotcontrolX(1);
            vecBindPoBeanList.add(vecBindPoBean);
        }
        rowsBean.setVecBindPo(vecBindPoBeanList);
        args.putSerializable("products", rowsBean);
        args.putString("posid", posId);
        args.putString("uid", userId);
        args.putInt("index", currentIndex);
        args.putBoolean("isUpdate", false);
        args.putBoolean("isZenPin", isZenPin);
        getView().openPage("goodcombinationsselect", args);
    }

    /**
     * Turns every entry of the reply's goods list into a row (code, bar code, sku id, name, sale
     * price), wraps them in a ProductsBean and opens the goods selection page. A null reply or an
     * empty goods list opens nothing and leaves currentIndex where it is.
     */
    private void openGoodsSelect(PosGoodsSaleAddItemData posGoodsSaleAddItemData) {

        if (posGoodsSaleAddItemData == null) {
            return;
        }
        List<PosGoodsSale> goodsList = posGoodsSaleAddItemData.getGoodsList();
        if (goodsList == null || goodsList.isEmpty()) {
            return;
        }

        List<QueryGoodsResponse.ResultBean.ProductsBean.RowsBean> rowsBeanList = new ArrayList<>();
        for (PosGoodsSale goodsSale : goodsList) {
            QueryGoodsResponse.ResultBean.ProductsBean.RowsBean rowsBean = new QueryGoodsResponse.ResultBean.ProductsBean.RowsBean();
            rowsBean.setErpCode(goodsSale.getGoodsCode());
            rowsBean.setSkuBarCode(goodsSale.getBaseBarCode());
            rowsBean.setSkuId(goodsSale.getSkuId());
            rowsBean.setSkuTitle(goodsSale.getGoodsName());
            rowsBean.setAreaPrice(goodsSale.getSalePrice());
            rowsBeanList.add(rowsBean);
        }
        QueryGoodsResponse.ResultBean.ProductsBean productsBean = new QueryGoodsResponse.ResultBean.ProductsBean();
        productsBean.setRows(rowsBeanList);

        Bundle args = new Bundle();
        args.putSerializable("products", productsBean);
        args.putString("posid", posId);
        args.putString("uid", userId);
        args.putInt("index", currentIndex);
        args.putBoolean("isZenPin", isZenPin);
        getView().openPage("goodsselect", args);
    }

    /**
     * Opens the single-goods page for the first entry of the reply's goods list only, copying its
     * code and sku id; further entries are ignored. A null first entry still opens the page with
     * an empty row, while a null reply or empty list opens nothing.
     */
    private void openSingleGoodsSelect(PosGoodsSaleAddItemData posGoodsSaleAddItemData) {

        if (posGoodsSaleAddItemData == null) {
            return;
        }
        List<PosGoodsSale> goodsList = posGoodsSaleAddItemData.getGoodsList();
        if (goodsList == null || goodsList.isEmpty()) {
            return;
        }

        QueryGoodsResponse.ResultBean.ProductsBean.RowsBean rowsBean = new QueryGoodsResponse.ResultBean.ProductsBean.RowsBean();
        PosGoodsSale goodsSale =  goodsList.get(0);
        if (goodsSale != null) {
            rowsBean.setErpCode(goodsSale.getGoodsCode());
            rowsBean.setSkuId(goodsSale.getSkuId());
        }

        Bundle args = new Bundle();
        args.putSerializable("products", rowsBean);
        args.putString("posid", posId);
        args.putString("uid", userId);
        args.putInt("index", currentIndex);
        args.putBoolean("isUpdate", false);
        args.putBoolean("isZenPin", isZenPin);
        getView().openPage("goodsinglesselect", args);
    }


    /**
     * Moves the walk to index and handles that row. Past the last row it ends the walk, and an
     * empty selectedRows ends it too, since index 0 is greater than size - 1 = -1. In batch mode
     * the row goes to addItemToCart. Otherwise the row's own flags decide whether a page opens or
     * the row is posted directly. The direct paths come back here with the next index from their
     * reply handlers.
     */
    @Override
    public void setSelectedIndex(int index) {
        currentIndex = index;
        if (currentIndex > selectedRows.size() - 1) {
            EventBusHelper.register(new QueryShopEvent(userId, posId));
            getView().closeView();
            return;
        }
        if (selectedRows.isEmpty()) {
            return;
        }

        if(isBatchMode) {
            addItemToCart();
            return;
        }
        final QueryGoodsResponse.ResultBean.ProductsBean.RowsBean rows = selectedRows.get(currentIndex);
        // Weighed goods (measureProperty 2) only show a toast, and the walk moves on to the next
        // row.
        if (rows.getMeasureProperty() == 2) {
            getView().showToast("称重商品不支持加入购物车");
            setSelectedIndex(++currentIndex);
            return;
        }
        // A row with bound items takes flags from them. Any bound item with islotcontrolX 1 sets
        // the row's islotcontrol to 1, and any with specificationX "0" sets its specification to
        // "0". The row object itself is changed, and these values steer the branches below.
        if (rows.getVecBindPo() != null && rows.getVecBindPo().size() > 0) {
            for (QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean rowsBean : rows.getVecBindPo()) {
                if (TextUtils.equals("1", rowsBean.getIslotcontrolX() + "")) {
                    rows.setIslotcontrol(1);
                }
                if (TextUtils.equals("0", rowsBean.getSpecificationX())) {
                    rows.setSpecification("0");
                }
            }
        }
        // Specification "0" together with skuNumMatch "0" sends the row to a spec page, the suite
        // variant when it has bound items. getSpecification() is joined with "" so the value is
        // compared as text.
        if (TextUtils.equals("0", rows.getSpecification() + "") && TextUtils.equals("0", rows.getSkuNumMatch())) {
            if (rows.getVecBindPo() != null && rows.getVecBindPo().size() > 0) {
                //多规格套餐
                Bundle bundle = new Bundle();
                bundle.putSerializable("products", rows);
                bundle.putString("posid", posId);
                bundle.putString("uid", userId);
                bundle.putInt("index", currentIndex);
                bundle.putBoolean("isZenPin", isZenPin);
                getView().openPage("posproductsuitvariousspecification", bundle);
            } else {
                //多规格
                Bundle bundle = new Bundle();
                bundle.putSerializable("products", rows);
                bundle.putString("posid", posId);
                bundle.putString("uid", userId);
                bundle.putInt("index", currentIndex);
                bundle.putBoolean("isZenPin", isZenPin);
                getView().openPage("posproductvariousspecification", bundle);
            }
        } else {
            // Lot-controlled rows open the combination page if they have bound items, else the
            // single page; all other rows are posted without a page.
            if (rows.getIslotcontrol() == 1) {
                if (rows.getVecBindPo() != null && rows.getVecBindPo().size() > 0) {
                    //搭配套餐
                    Bundle args = new Bundle();
                    args.putSerializable("products", rows);
                    args.putString("posid", posId);
                    args.putString("uid", userId);
                    args.putInt("index", currentIndex);
                    args.putBoolean("isUpdate", false);
                    args.putBoolean("isZenPin", isZenPin);
                    getView().openPage("goodcombinationsselect", args);
                } else {
                    //单品
                    Bundle args = new Bundle();
                    args.putSerializable("products", rows);
                    args.putString("posid", posId);
                    args.putString("uid", userId);
                    args.putInt("index", currentIndex);
                    args.putBoolean("isUpdate", false);
                    args.putBoolean("isZenPin", isZenPin);
                    getView().openPage("goodsinglesselect", args);
                }
            } else {
                // 普通商品直接加入，赠品模式加入赠品
                if (!isZenPin) {
                    clearSelection();
                } else {
                    refreshGoods();
                }
            }
        }

    }



    /**
     * The whole list is handed over at once, so refresh and load-more are turned off.
     */
    @Override
    public void loadFirstPage(ResultCallback<QueryGoodsResponse.ResultBean.ProductsBean.RowsBean> pageCallback) {
        getView().setEnableRefresh(false);
        getView().setEnableLoadMore(false);
        pageCallback.onSuccess(pendingRows == null?new ArrayList<>():pendingRows);
    }

    /**
     * Starts the add walk. It resets currentIndex, keeps only the adapter rows whose isSelect() is
     * true in adapter order, and calls setSelectedIndex(0). The cast requires the view's adapter
     * to be a PosSelectGoodsAdapter.
     */
    @Override
    public void showEmpty() {
        currentIndex = 0;
        List<QueryGoodsResponse.ResultBean.ProductsBean.RowsBean> datas = ((PosSelectGoodsAdapter) getView().getRecyclerAdapter()).getDataList();
        selectedRows = new ArrayList<>();
        for (QueryGoodsResponse.ResultBean.ProductsBean.RowsBean p : datas) {
            if(p.isSelect())
                selectedRows.add(p);
        }
        setSelectedIndex(currentIndex);
    }

    /**
     * Adds nothing, since loadFirstPage supplies every row at once.
     */
    @Override
    public void loadNextPage(ResultCallback<QueryGoodsResponse.ResultBean.ProductsBean.RowsBean> pageCallback) {

    }

    /**
     * Only stores its arguments; loadFirstPage and every request read them later, so this must run
     * first.
     */
    @Override
    public void showGoods(List<QueryGoodsResponse.ResultBean.ProductsBean.RowsBean> rows, String posId, String userId, boolean isZenpin, boolean isBatchMode) {
        pendingRows = rows;
        isZenPin = isZenpin;
        this.posId = posId;
        this.userId = userId;
        this.isBatchMode = isBatchMode;
    }

    public int getIndex() {
        return currentIndex;
    }


    /**
     * Looks up the given SPU ids, sent as "sp", for the current department. When the reply has a
     * non-empty bind_spulist it routes to the suite spec page, else to the plain spec page,
     * passing the SpuBean as "spuBean". A reply with null data opens nothing, and failures only
     * show a toast.
     */
    @Override
    public void searchGoods(String spuIds) {
        Map<String, String> params = new HashMap<>();
        params.put("sp", spuIds);
        params.put("entityid", PosSettingHelper.getPosSettingModel().getDeptCode());

        saleApi.querySpuList(ApiPath.SPU_LIST, params).compose(errorTransformer()).subscribe(new Consumer<BaseDataEntity3<SpuBean>>() {
            @Override
            public void accept(BaseDataEntity3<SpuBean> spuBeanBaseDataEntity3) throws Exception {

                if(spuBeanBaseDataEntity3.getData() != null) {
                    if(spuBeanBaseDataEntity3.getData().getBind_spulist()!= null && spuBeanBaseDataEntity3.getData().getBind_spulist().size() > 0) {
                        Router.getInstance().build("posproductsuitvariousspecification")
                                .withSerializable("spuBean", spuBeanBaseDataEntity3.getData()).navigation(getView().provideContext());

                    } else {
                        Router.getInstance().build("posproductvariousspecification")
                                .withSerializable("spuBean", spuBeanBaseDataEntity3.getData()).navigation(getView().provideContext());
                    }
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

                getView().showToast(throwable.getMessage());
            }
        });
    }

    /**
     * Gift path for a row that needs no selection page: posts it to ApiPath.GIFT_SELECT with
     * quantity 1, then advances on success and on failure alike.
     */
    @Override
    public void refreshGoods() {
        final QueryGoodsResponse.ResultBean.ProductsBean.RowsBean rowsBean = selectedRows.get(currentIndex);

        Map<String, String> params = new HashMap<>();
        params.put("renterid", LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
        params.put("entityid", PosSettingHelper.getPosSettingModel().getDeptCode());
        params.put("posid", posId);
        params.put("uid", userId);
        // giftinfo is the code and quantity joined by a comma; e.g. ERP code "100234" gives
        // "100234,1".
        params.put("giftinfo", rowsBean.getErpCode() + "," + "1");
        params.put("trademanid", SpUtil.getString("sale_code_1", ""));
        params.put("trademanname", SpUtil.getString("sale_man_1", ""));


        // With both ids present a JSON form is sent as well. For example, spuId "S1" and skuId
        // "42" give one GiftInfoList entry with Spu "S1", SkuId 42 as a number, the ERP code, Num
        // 1 and Weight 0. Long.valueOf throws NumberFormatException before any request when skuId
        // is not a decimal number.
        if (!TextUtils.isEmpty(rowsBean.getSpuId()) && !TextUtils.isEmpty(rowsBean.getSkuId())) {
            JSONObject object = new JSONObject();
            object.put("Spu", rowsBean.getSpuId());
            object.put("SkuId", Long.valueOf(rowsBean.getSkuId()));
            object.put("ErpCode", rowsBean.getErpCode());
            object.put("Num", 1);
            object.put("Weight", 0);
            JSONArray array = new JSONArray();
            array.add(object);
            JSONObject finalObject = new JSONObject();
            finalObject.put("GiftInfoList", array);
            params.put("giftinfonew", finalObject.toJSONString());
        }

        saleApi.queryShopCart(ApiPath.GIFT_SELECT, params).compose(errorTransformer()).subscribe(new Consumer<BApiDataEntity4>() {
            @Override
            public void accept(BApiDataEntity4 response) throws Exception {

                setSelectedIndex(++currentIndex);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

                setSelectedIndex(++currentIndex);
                getView().showToast(throwable.getMessage());
                // Same code-12311 handling as in addItemToCart.
                if (TextUtils.equals("12311", ((KResultException) throwable).getCode())) {
                    LoginState.state = -1;
                    EventBusHelper.register(new InitShopCarEvent("1"));
                }
            }
        });
    }

    /**
     * Direct add for a normal row: posts selectedRows[currentIndex] to ApiPath.GOODS_SELECT with
     * the same parameters addItemToCart builds. It then advances on success and on failure, so the
     * walk continues after every row.
     */
    @Override
    public void clearSelection() {
        final QueryGoodsResponse.ResultBean.ProductsBean.RowsBean rowsBean = selectedRows.get(currentIndex);

        Map<String, String> params = new HashMap<>();
        params.put("renterid", LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
        params.put("entityid", PosSettingHelper.getPosSettingModel().getDeptCode());
        params.put("posid", posId);
        params.put("uid", userId);
        params.put("goodscode", rowsBean.getErpCode());
        params.put("goodstype", "1");
        params.put("trademanid", SpUtil.getString("sale_code_1", ""));
        params.put("trademanname", SpUtil.getString("sale_man_1", ""));


        // Same spu/skulist rule as in addItemToCart.
        if (!TextUtils.isEmpty(rowsBean.getSpuId()) && !TextUtils.isEmpty(rowsBean.getSkuId())) {
            params.put("spu", rowsBean.getSpuId());
            params.put("skulist", rowsBean.getSpuId() + "," + rowsBean.getSkuId());
        }

        saleApi.queryShopCart(ApiPath.GOODS_SELECT, params).compose(errorTransformer()).subscribe(new Consumer<BApiDataEntity4>() {
            @Override
            public void accept(BApiDataEntity4 response) throws Exception {

                setSelectedIndex(++currentIndex);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

                // Advancing before the toast keeps the walk going even when this add fails.
                setSelectedIndex(++currentIndex);
                getView().showToast(throwable.getMessage());
                if (TextUtils.equals("12311", ((KResultException) throwable).getCode())) {
                    LoginState.state = -1;
                    EventBusHelper.register(new InitShopCarEvent("1"));
                }
            }
        });
    }

}
