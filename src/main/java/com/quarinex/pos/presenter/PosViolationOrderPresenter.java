/*
 * Loads violation orders for the current cashier and hands the user's chosen order to a cashier or
 * return screen. loadFirstPage only shows an empty list and keeps its callback, so setQueryParams
 * and the first-page load must come before loadOrders, which posts a signed request and pushes the
 * result through that stored callback. The posId, companyId, saleTag and dealType fields decide
 * the endpoint, the signed fields and the route openCashier takes. When dealType is non-empty, the
 * chosen order's goods are packed as a JSON list for the virtual service cashier.
 */
package com.quarinex.pos.presenter;

import service.ServiceFactory;

import android.os.Bundle;
import android.text.TextUtils;

import callback.ResultCallback;

import com.alibaba.fastjson.JSON;
import com.quarinex.common.base.refresh.BaseRecyclerRefreshPresenter;
import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.pos.adapter.PosViolationOrderAdapter;
import pos.api.PosApiService;
import com.quarinex.pos.model.MemberLoginInfo;
import com.quarinex.pos.model.PosVSCashierCardPay;
import com.quarinex.pos.model.ViolationOrderListResponse;
import com.quarinex.pos.model.ViolationOrderRequest;
import com.quarinex.router.Router;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import login.LoginManager;

import config.ApiPath;

import util.KeyUtils;
import setting.PosSettingHelper;

public class PosViolationOrderPresenter extends BaseRecyclerRefreshPresenter<PosViolationOrderContract.View, ViolationOrderListResponse.ResultBean> implements PosViolationOrderContract.ViolationOrderActions{
    public PosApiService orderService;
    /**
     * Set by loadFirstPage and dereferenced by loadOrders when a response arrives, so it is null
     * until the first page has loaded.
     */
    public ResultCallback<ViolationOrderListResponse.ResultBean> loadCallback;
    public String saleTag;
    public String posId;
    public String companyId;
    /**
     * Remembered by loadOrders so openCashier can forward the member the list was queried for; it
     * is null after the default load.
     */
    public MemberLoginInfo memberInfo;
    /**
     * When non-empty, this switches the endpoint, the signed fields and the cashier route to the
     * deal-type variant.
     */
    public String dealType;

    public PosViolationOrderPresenter() {
        orderService = ServiceFactory.create(PosApiService.class);
    }
    @Override
    public void loadFirstPage(ResultCallback<ViolationOrderListResponse.ResultBean> callback) {
        // Paging and pull-to-refresh are off; the list starts empty and is filled only when
        // loadOrders completes.
        getView().getRefreshLayout().setEnableRefresh(false);
        getView().getRefreshLayout().setEnableLoadMore(false);
        callback.onSuccess(new ArrayList<>());
        loadCallback = callback;
    }

    @Override
    public void loadNextPage(ResultCallback<ViolationOrderListResponse.ResultBean> callback) {
    }

    @Override
    public void setQueryParams(String posId, String companyId, String saleTag,String dealType) {
        this.posId = posId;
        this.companyId = companyId;
        this.saleTag = saleTag;
        this.dealType = dealType;
    }


    @Override
    public void loadDefaultOrders() {
        // Only sale tag "0" loads orders here, with no member or deal code; any other tag waits
        // for an explicit loadOrders call.
        if (TextUtils.equals(saleTag,"0")) {
            loadOrders(null, null);
        }
    }

    @Override
    public void loadOrders(MemberLoginInfo memberInfo, String dealCode) {
        this.memberInfo = memberInfo;
        // One timestamp string goes into both the signed map and the request, so the signature
        // covers the value that is sent.
        String timestamp = System.currentTimeMillis() + "";
        // This map is used only to compute the signature below, and it is filled under the same
        // conditions as the request fields.
        Map<String, String> para = new HashMap();
        para.put("_platform_num", LoginManager.getInstance().getPlatformNum());
        para.put("nodeCode", PosSettingHelper.getPosSettingModel().getDeptCode());
        para.put("saleTag", saleTag);
        para.put("cashierId", LoginManager.getInstance().getLsLoginInfoModel().getCode());
        if (memberInfo != null) {
            para.put("uid", memberInfo.getUid());
        }
        if (dealCode != null) {
            para.put("dealCode", dealCode);
        }
        para.put("timestamp", timestamp);
        // With a deal type, the deal type itself is signed; without one, the fixed deal source
        // "16" and the POS id are signed instead.
        if (!TextUtils.isEmpty(dealType)){
            para.put("dealType",dealType);
        }else {
            para.put("dealSource", "16");
            para.put("posId",posId);
        }
        ViolationOrderRequest request = new ViolationOrderRequest();
        request.set_platform_num(LoginManager.getInstance().getPlatformNum());
        request.setNodeCode(PosSettingHelper.getPosSettingModel().getDeptCode());
        request.setSaleTag(saleTag);
        request.setCashierId(LoginManager.getInstance().getLsLoginInfoModel().getCode());
        if (memberInfo != null) {
            request.setUid(memberInfo.getUid());
        }
        if (dealCode != null) {
            request.setDealCode(dealCode);
        }
        if (TextUtils.isEmpty(dealType)) {
            request.setPosId(posId);
            request.setDealSource("16");
        }
        request.setTimestamp(timestamp);
        // dealType is always set on the request, but it is added to the signed map only when
        // non-empty.
        request.setDealType(dealType);
        request.setSign(KeyUtils.sign(para));
        // Errors pass through the base errorTransformer. A response with no content or no result
        // leaves the list unchanged.
        orderService.queryViolationOrderList(resolveApiPath(),request).compose(this.errorTransformer())
                .subscribe(new Consumer<BaseAppEntity<ViolationOrderListResponse>>() {
                    @Override
                    public void accept(BaseAppEntity<ViolationOrderListResponse> response) throws Exception {
                        if (response.getContent() != null && response.getContent().getResult() != null) {
                            loadCallback.onSuccess(response.getContent().getResult());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure only shows the exception message; the list keeps its current
                        // rows.
                        getView().showToast(throwable.getMessage());
                    }
                });
    }

    // orders queried by deal type use their own endpoint
    private String resolveApiPath() {
        // Falls back to the general list path whenever dealType is null or empty.
        String proPath = ApiPath.VIOLATION_ORDER_LIST;
        if (!TextUtils.isEmpty(dealType)) {
            proPath = ApiPath.DEAL_TYPE_VIOLATION_ORDER_LIST;
        }
        return proPath;
    }

    @Override
    public void openCashier(String orderType) {
        // Scans the adapter's current rows; if several are selected, the last one wins because the
        // loop keeps overwriting.
        List<ViolationOrderListResponse.ResultBean> dataList = ((PosViolationOrderAdapter) (getView().getRecyclerAdapter())).getDataList();
        String billNumber = null;
        ViolationOrderListResponse.ResultBean select = null;
        for (ViolationOrderListResponse.ResultBean model : dataList) {
            if (model.isSelect()) {
                billNumber = model.getBillNumber();
                select = model;
            }
        }
        // An empty list closes the screen. A non-empty list with no selected row, or one whose
        // bill number is empty, shows the prompt instead.
        if (dataList.size() == 0) {
            getView().closeView();
            return;
        }
        if (TextUtils.isEmpty(billNumber)) {
            getView().showToast("请选择销售单号");
            return;
        }
        Bundle b = new Bundle();
        b.putString("posid", posId);
        b.putString("companyid", companyId);
        // The whole member object and its uid are both passed on; after the default load the
        // member is null and no uid is added.
        b.putSerializable("memberinfo", memberInfo);
        if (memberInfo != null) {
            b.putString("uid", memberInfo.getUid());
        }
        b.putString("orderid", billNumber);
        b.putString("order_type", orderType);
        List<PosVSCashierCardPay> virtualSkuList = new ArrayList<PosVSCashierCardPay>();
        // Deal-type orders go to the virtual service cashier with their goods. Other orders route
        // by sale tag: "0" goes to the product cashier and any other tag to goods return.
        if (!TextUtils.isEmpty(dealType)){
            if (select != null) {
                List<ViolationOrderListResponse.ResultBean.GoodsListBean> skuLists = select.getGoodsList();
                for (ViolationOrderListResponse.ResultBean.GoodsListBean goodsModel : skuLists) {
                    if (goodsModel != null) {
                        // Null goods rows are skipped; the sale amount must parse as an integer,
                        // and the sale price is passed in its string form.
                        virtualSkuList.add(new PosVSCashierCardPay(goodsModel.getSkuId(), goodsModel.getGoodsCode(), goodsModel.getSkuType(), goodsModel.getSalePrice() + "", Integer.valueOf(goodsModel.getSaleAmount())));
                    }
                }
                b.putString("sub_amount",select.getSubAmount());
            }
            // Goods travel to the next screen as a JSON string of PosVSCashierCardPay entries.
            b.putString("virtual_sku_list", JSON.toJSONString(virtualSkuList));
            // The return order type opens the return variant of the virtual cashier; every other
            // type opens the sale cashier.
            if (TextUtils.equals(orderType,"posvirtualservicereturn")) {
                Router.getInstance().build("posvirtualservicecashierreturn").with(b).navigation(getView().provideContext());
            }else {
                Router.getInstance().build("posvirtualservicecashier").with(b).navigation(getView().provideContext());
            }
        }else {
            if (TextUtils.equals("0",saleTag)){
                Router.getInstance().build("productcashier").with(b).navigation(getView().provideContext());
            }else {
                Router.getInstance().build("goodsreturn").with(b).navigation(getView().provideContext());
            }
        }
    }
}
