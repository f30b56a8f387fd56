/*
 * Lets the user pick one SKU of a product row and applies that choice in one of several ways.
 * loadSpecifications must be called first: it stores the row, session context and flags, and
 * fetches SPU detail to fill skuList with enabled SKUs for the view. confirmSelection receives the
 * chosen SKU id. For a normal return it stores a sku string or gift JSON on the row and posts a
 * NormalReturnEvent; otherwise selectSku hands the row back, or submitShopCart or submitGift sends
 * the choice to the server. buildSkuParams and buildGiftParams format the id for those paths.
 */
package com.quarinex.pos.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import pos.api.PosApiService;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.basic.network.exception.KResultException;
import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.model.BApiDataEntity4;
import com.quarinex.common.model.BaseDataEntity3;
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

public class PosProductVariousSpecificationPresenter extends BSBasePresenterImpl<PosProductVariousSpecificationContract.View> implements PosProductVariousSpecificationContract.Presenter {
    public QueryGoodsResponse.ResultBean.ProductsBean.RowsBean row;
    /**
     * Holds only SKUs with state 1 from the latest non-empty detail response, and is read by
     * selectSku to extend the title.
     */
    public List<SpuDetailBean.SpuSkulistBean> skuList = new ArrayList<>();
    public String posId;
    public String uid;
    /**
     * Copied from the caller by loadSpecifications. Both handlers of submitShopCart and submitGift
     * increment it before returning it in "index", so 0 comes back as 1.
     */
    public int index = 0;
    public boolean giftMode;
    /**
     * When true and not a normal return, confirmSelection returns the row through selectSku
     * instead of calling the server.
     */
    public boolean selectSku;
    public boolean normalReturn;

    public PosApiService apiService;

    public PosProductVariousSpecificationPresenter() {
        apiService = ServiceFactory.create(PosApiService.class);
    }

    @Override
    public void loadSpecifications(QueryGoodsResponse.ResultBean.ProductsBean.RowsBean bean, String posId, String uid, int index, boolean giftMode, boolean selectSku, boolean normalReturn) {
        this.row = bean;
        this.posId = posId;
        this.uid = uid;
        this.index = index;
        this.giftMode = giftMode;
        this.selectSku = selectSku;
        this.normalReturn = normalReturn;
        Map<String, String> params = new HashMap<>();
        params.put("sp", bean.getSpuId());
        params.put("entityid", PosSettingHelper.getPosSettingModel().getDeptCode());
        apiService.querySpuDetail(ApiPath.SPU_DETAIL_PATH, params)
                .compose(this.errorTransformer())
                .subscribe(new Consumer<BaseDataEntity3<SpuDetailBean>>() {
                    @Override
                    public void accept(BaseDataEntity3<SpuDetailBean> entity) throws Exception {
                        // A missing or empty response keeps the previous skuList and does not call
                        // the view. A list whose SKUs are all disabled clears skuList and shows an
                        // empty list.
                        if (entity.getData() != null && entity.getData().getSpu_skulist() != null && entity.getData().getSpu_skulist().size() > 0) {
                            skuList.clear();
                            for (SpuDetailBean.SpuSkulistBean bean : entity.getData().getSpu_skulist()) {
                                if (bean.getSku_state() == 1) {
                                    skuList.add(bean);
                                }
                            }
                            getView().showSkuList(skuList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showToast(throwable.getMessage());
                    }
                });
    }

    @Override
    public void selectSku(String skuid) {
        row.setSkuId(skuid);
        String skuTitle = row.getSkuTitle();
        for (SpuDetailBean.SpuSkulistBean bean : skuList) {
            if (TextUtils.equals(skuid, bean.getSkuid())) {
                for (SpuDetailBean.SpuSkulistBean.SkusaleattrBean bbean : bean.getSkusaleattr()) {
                    skuTitle = skuTitle + bbean.getAttrdesc();
                }
            }
        }
        row.setSkuTitle(skuTitle);
        Intent data = new Intent();
        // The caller receives ValidType "2" and the updated row under "products". putExtra accepts
        // the row object, so RowsBean is Parcelable or Serializable.
        data.putExtra("ValidType", "2");
        data.putExtra("products", row);
        getView().setResultAndFinish(Activity.RESULT_OK, data);
    }

    @Override
    public void submitShopCart(String skuid) {
        Map<String, String> params = new HashMap<>();
        params.put("renterid", LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
        params.put("entityid", PosSettingHelper.getPosSettingModel().getDeptCode());
        params.put("posid", posId);
        params.put("uid", uid);
        params.put("goodstype", "1");
        params.put("goodscode", row.getErpCode());
        params.put("trademanid", SpUtil.getString("sale_code_1", ""));
        params.put("trademanname", SpUtil.getString("sale_man_1", ""));
        params.put("spu", row.getSpuId());
        // skulist is a single "spu,sku" pair from buildSkuParams; for example, SPU "100" and SKU
        // "7" give "100,7".
        params.put("skulist", buildSkuParams(skuid));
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
                        // As in the suit presenter, the throwable is cast to KResultException.
                        // Code "12311" closes the view without a result, and any other error
                        // returns RESULT_OK with the advanced index.
                        if (TextUtils.equals("12311", ((KResultException) throwable).getCode())) {
                            LoginState.state = -1;
                            EventBusHelper.register(new InitShopCarEvent(normalReturn ? "0" : "1"));
                            getView().closeView();
                        } else {
                            getView().setResultAndFinish(Activity.RESULT_OK, data);
                        }
                    }
                });
    }

    public String buildSkuParams(String skuid) {
        // Plain string concatenation turns a null skuid into "100,null" for SPU "100".
        return row.getSpuId() + "," + skuid;
    }

    @Override
    public void confirmSelection(String info) {
        // An empty id only shows the prompt toast; every other path needs a non-empty id.
        if (!TextUtils.isEmpty(info)) {
            if (normalReturn) {
                NormalReturnEvent event = new NormalReturnEvent();
                row.setSelect(true);
                event.setObject(row);
                // In normal return the server is not called. The row is marked selected and
                // carries either the sku string or the gift JSON, and the event type follows
                // giftMode and isMoreOne.
                if (!giftMode) {
                    row.setSkulist(buildSkuParams(info));
                    if (row.isMoreOne()) {
                        event.setType(8);
                    } else {
                        event.setType(10);
                    }
                } else {
                    row.setGiftinfonew(buildGiftParams(info));
                    if (row.isMoreOne()) {
                        event.setType(9);
                    } else {
                        event.setType(11);
                    }
                }
                EventBusHelper.register(event);
                getView().closeView();
            } else {
                // selectSku takes priority over giftMode, so a picker opened with selectSku true
                // never submits to the cart or gift endpoints.
                if (selectSku) {
                    selectSku(info);
                } else if (!giftMode) {
                    submitShopCart(info);
                } else {
                    submitGift(info);
                }
            }
        } else {
            getView().showToast("请选择商品规格");
        }
    }

    @Override
    public void submitGift(String skuid) {
        Map<String, String> params = new HashMap<>();
        params.put("renterid", LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
        params.put("entityid", PosSettingHelper.getPosSettingModel().getDeptCode());
        params.put("posid", posId);
        params.put("uid", uid);
        params.put("giftinfo", row.getErpCode() + "," + 1);
        params.put("trademanid", SpUtil.getString("sale_code_1", ""));
        params.put("trademanname", SpUtil.getString("sale_man_1", ""));
        // buildGiftParams parses skuid as a long while the parameters are being built, so a
        // non-numeric id throws before any request is sent.
        params.put("giftinfonew", buildGiftParams(skuid));
        apiService.queryShopCart(ApiPath.GIFT_PATH, params)
                .compose(this.errorTransformer())
                .subscribe(new Consumer<BApiDataEntity4>() {
                    @Override
                    public void accept(BApiDataEntity4 entity) throws Exception {
                        // The success path matches submitShopCart: advance index, raise
                        // QueryShopEvent, and return RESULT_OK with the new index.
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
                        if (TextUtils.equals("12311", ((KResultException) throwable).getCode())) {
                            LoginState.state = -1;
                            EventBusHelper.register(new InitShopCarEvent(normalReturn ? "0" : "1"));
                            getView().closeView();
                        } else {
                            getView().setResultAndFinish(Activity.RESULT_OK, data);
                        }
                    }
                });
    }

    /**
     * Wraps one gift entry for the row in a GiftInfoList array, with Num fixed at 1, Weight at 0
     * and no ChildSkuInfo. Example: SPU "100" and SKU "7" give one entry with Spu "100" and
     * numeric SkuId 7.
     */
    public String buildGiftParams(String skuid) {
        JSONObject object = new JSONObject();
        object.put("Spu", row.getSpuId());
        object.put("SkuId", Long.valueOf(skuid));
        object.put("ErpCode", row.getErpCode());
        object.put("Num", 1);
        object.put("Weight", 0);
        JSONArray array = new JSONArray();
        array.add(object);
        JSONObject gift = new JSONObject();
        gift.put("GiftInfoList", array);
        return gift.toJSONString();
    }
}
