/*
 * Drives the bargain form through MarketingApi calls, each an RxJava chain whose result is pushed
 * into BargainContract.View. setBundle reads the kind and, given an activity_id, loads the saved
 * bargain, which fills the shared request, serviceType and the picture list. Picking goods,
 * picking a service and importing goods each rewrite the linked goods and the sku id kept in the
 * request's extend. setBargainEnabled sends the request once the view's check passes, turning pics
 * into cover_img just before the call. request, response, pics and copy are public and shared with
 * subclasses such as CopyBargainPresenter, which sets copy in its constructor before any bundle
 * arrives.
 */
package com.quarinex.decoration.marketing.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.quarinex.comment.model.BBSSharePicEntry;
import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.function.event.LSPageRefreshEvent;
import com.quarinex.decoration.editer.model.ProductDetailResponse;
import com.quarinex.decoration.editer.model.ShopInfo;
import com.quarinex.decoration.marketing.model.AuthStoreResponse;
import com.quarinex.decoration.marketing.model.BargainRequest;
import com.quarinex.decoration.marketing.model.BargainResponse;
import com.quarinex.decoration.marketing.model.GoodsCategoryTreeModel;
import com.quarinex.decoration.editer.model.ProductInfo;
import com.quarinex.decoration.marketing.model.SalableMarketingListItem;
import com.quarinex.decoration.marketing.utils.BatchImageUtils;
import com.quarinex.router.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import api.MarketingApi;
import app.event.EventBusHelper;
import app.url.ApiUrls;
import constants.ApiParams;
import constants.MenuConstants;
import service.ServiceFactory;

/**
 * Presenter of the bargain screens (create, edit, copy). It keeps the request the form writes
 * into and, for a saved bargain, its response; links the goods (2) or service (3) the bargain is
 * for, keeps the uploaded goods pictures and saves the bargain.
 */
public class BargainPresenter extends BSBasePresenterImpl<BargainContract.View> implements BargainContract.BargainActions {

    /**
     * One MarketingApi service, built by ServiceFactory when the presenter is created.
     */
    public MarketingApi api = ServiceFactory.create(MarketingApi.class);
    /**
     * Created with the presenter because the form and the goods callbacks write into it even when
     * no saved bargain exists.
     */
    public BargainRequest request = new BargainRequest();
    /**
     * Stays null for a new bargain; setRichText checks for null before writing into it.
     */
    public BargainResponse response;
    /**
     * Null or empty means a new bargain. When copying, takeStored still leaves the request's
     * activity_id null, so the save creates a new one.
     */
    public String activity_id;
    /**
     * Starts at 2 for goods. setProductInfo and setProductDetail set 2, setGoodsInfo sets 3, and a
     * loaded bargain's non-zero service_type replaces it.
     */
    public int serviceType = 2;
    /**
     * Kept in display order; covers() later keeps only the entries whose picWebUrl is not empty.
     */
    public List<BBSSharePicEntry> pics = new ArrayList<>();
    /**
     * A copy starts from a saved bargain but saves as a new one.
     */
    public boolean copy;

    @Override
    public BargainResponse getResponse() {
        return response;
    }

    @Override
    public void setResponse(BargainResponse response) {
        this.response = response;
    }

    @Override
    public BargainRequest getRequest() {
        return request;
    }

    @Override
    public void setRequest(BargainRequest request) {
        this.request = request;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * "type" is the kind of bargain (1 pay in store, 2 online); "activity_id" loads a saved one.
     */
    public void setBundle(Bundle bundle) {
        // Without a bundle the defaults stay: kind 2 and no saved bargain.
        if (bundle == null) {
            return;
        }
        // A missing "type" falls back to 2; a later load may overwrite it with the stored kind.
        request.setType(bundle.getInt("type", 2));
        activity_id = bundle.getString("activity_id");
        // Only a non-empty id starts the load.
        if (!TextUtils.isEmpty(activity_id)) {
            getBargainInfo();
        }
    }

    /**
     * Loads the saved bargain; its pictures become the picture list and the form is redrawn.
     */
    @Override
    public void getBargainInfo() {
        api.getBargain(ApiParams.bargainDetail, activity_id)
                .compose(loginTransformer(true))
                .subscribe(entity -> {
                    // A failed reply or one with no data leaves the form untouched and only shows
                    // the server message.
                    if (!entity.isSuccessful() || entity.getData() == null) {
                        getView().showToast(entity.getMessage());
                        return;
                    }
                    response = entity.getData();
                    // Runs after response is set. It copies the stored kind and linked goods into
                    // the request, and clears activity_id when copy is true so the save makes a
                    // new bargain.
                    BargainAndGroupBuying.takeStored(request, response, activity_id, copy);
                    // The stored extend replaces the request's own, bringing the saved sku id and
                    // detail text into the form.
                    request.setExtend(response.getExtend());
                    // A stored 0 is read as goods: 0 becomes 2, while 3 stays 3.
                    serviceType = response.getService_type() == 0 ? 2 : response.getService_type();
                    // Rebuilt from the stored URLs; a null list gives an empty one, and pictures
                    // held before are replaced.
                    pics = BargainAndGroupBuying.pics(response.getCover_img());
                    getView().setPicAdapter(pics);
                    getView().hideEmptyState();
                }, error -> getView().showLoadError());
    }

    @Override
    public BargainContract.View getView() {
        return super.getView();
    }

    @Override
    public void getMouldInfo() {
        getConfigInfo();
    }

    @Override
    public void getConfigInfo() {
        // A failed reply and a network error both end in showConfigError, one with the server
        // message and one with the exception message.
        api.getConfigInfo(ApiUrls.miaoshaJson)
                .compose(loginTransformer(false))
                .subscribe(entity -> {
                    if (entity.isSuccessful() && entity.getData() != null) {
                        getView().showConfigInfo(entity.getData());
                    } else {
                        getView().showConfigError(entity.getMessage());
                    }
                }, error -> getView().showConfigError(error.getMessage()));
    }

    @Override
    public void getShopList() {
        api.getAuthStoreList(ApiParams.authStoreList, new HashMap<>())
                .compose(loginTransformer(false))
                .subscribe(entity -> {
                    AuthStoreResponse content = entity.getContent();
                    // Null content is treated as an empty list, so both cases show the no-store
                    // message.
                    ArrayList<ShopInfo> list = content == null ? new ArrayList<>() : content.toShopList();
                    if (list.isEmpty()) {
                        getView().showShopError("未获取到门店信息");
                    } else {
                        getView().showShopList(list);
                    }
                }, error -> getView().showShopError(error.getMessage()));
    }

    /**
     * Opens goods picking when no goods are linked yet.
     */
    @Override
    public void checkProductList() {
        // Once goods are linked, nothing opens; the change-goods path calls selectProduct
        // directly.
        if (TextUtils.isEmpty(request.getRel_goods_name())) {
            selectProduct();
        }
    }

    public void selectProduct() {
        // Opens the goods picker route with isshowspecs false, on the view's context.
        Router.getInstance().build("prechoiceproduct")
                .withBoolean("isshowspecs", false)
                .navigation(getView().provideContext());
    }

    /**
     * Goods picked from the shop's goods.
     */
    public void setProductInfo(ProductInfo info) {
        // A null pick is ignored and the current goods stay linked.
        if (info == null) {
            return;
        }
        // Back to goods mode; the sku id in extend now names the picked goods.
        serviceType = 2;
        BargainAndGroupBuying.linkGoods(request, info.getSkuName(), info.getSkuPicUrl());
        request.getExtend().setSkuId(info.getSkuId());
        BargainAndGroupBuying.nameIfUnnamed(request, info.getSkuName());
        getView().hideEmptyState();
    }

    /**
     * A service picked: its stores come with its details.
     */
    public void setGoodsInfo(SalableMarketingListItem item) {
        // Service mode changes only the dialog name and the sku id; rel_goods_name and
        // rel_goods_img keep their old values.
        serviceType = 3;
        request.setDialog_goods_name(item.getPkgName());
        request.getExtend().setSkuId(item.getStkId());
        BargainAndGroupBuying.nameIfUnnamed(request, item.getPkgName());
        // The details arrive later. hideEmptyState runs even when the data is null, but a network
        // error only shows a toast.
        api.getServiceDetail(ApiUrls.serviceDetail, item.getStkId(), "", "", "3")
                .compose(loginTransformer(false))
                .subscribe(entity -> {
                    if (entity.getData() != null) {
                        getView().showDetail(entity.getData());
                    }
                    getView().hideEmptyState();
                }, error -> getView().showToast(error.getMessage()));
    }

    /**
     * Goods imported into the shop (see addCategoryProduct): they become the linked goods.
     */
    public void setProductDetail(ProductDetailResponse.ResultBean data) {
        // Switches to goods mode and links the imported goods under the sku id the import
        // returned.
        serviceType = 2;
        BargainAndGroupBuying.linkGoods(request, data.getSkuName(), data.getSkuMainPic());
        request.getExtend().setSkuId(data.getSkuid());
        getView().showSuccess();
        getView().hideEmptyState();
    }

    @Override
    public void loadGoodsCategoryTree() {
        api.getGoodsCategoryTree(ApiParams.goodsCategoryTree)
                .compose(loginTransformer(true))
                .subscribe(entity -> {
                    // A missing content or result shows the server message instead of a tree.
                    if (entity.getContent() != null && entity.getContent().getResult() != null) {
                        getView().showCategoryTree(entity.getContent().getResult());
                    } else {
                        getView().showToast(entity.getMessage());
                    }
                }, error -> getView().showToast(error.getMessage()));
    }

    /**
     * Imports the linked goods into the picked category, then links the imported goods.
     */
    @Override
    public void addCategoryProduct(GoodsCategoryTreeModel.ResultBean category) {
        // Sends the sku id currently in extend together with the chosen category's pubNavId; on
        // success setProductDetail replaces that id with the imported goods' id.
        api.getProductDetail(ApiParams.productDetail, request.getExtend().getSkuId(), category.getPubNavId())
                .compose(loginTransformer(true))
                .subscribe(entity -> {
                    if (entity.getContent() != null && entity.getContent().getResult() != null) {
                        setProductDetail(entity.getContent().getResult());
                    } else {
                        getView().showToast(entity.getMessage());
                    }
                }, error -> getView().showToast(error.getMessage()));
    }

    public void addPic() {
        // of() can return null, in which case nothing is picked.
        BatchImageUtils utils = BatchImageUtils.of(getView().provideContext());
        if (utils != null) {
            utils.pick();
        }
    }

    /**
     * An uploaded goods picture (its picWebUrl set) joins the list.
     */
    @Override
    public void addSharePic(BBSSharePicEntry entry) {
        // Appends with no duplicate check, then hands the whole list to the view again.
        pics.add(entry);
        getView().setPicAdapter(pics);
    }

    public void editDetail() {
        // The editor opens on the current detail text. Request code 5 is passed with the screen,
        // and the cast requires provideContext to return an Activity.
        Bundle bundle = new Bundle();
        bundle.putString("data", request.getExtend().getGoods_detail());
        bundle.putString("title", "图文详情");
        Router.getInstance().build("decoration_rich_text_editor").with(bundle)
                .navigation((Activity) getView().provideContext(), 5);
    }

    public void setRichText(String richText) {
        request.getExtend().setGoods_detail(richText);
        // Keeps a loaded bargain's extend in step, so both hold the new text.
        if (response != null) {
            response.getExtend().setGoods_detail(richText);
        }
        getView().setBargainDetail(richText);
    }

    @Override
    public void refreshState() {
        getView().hideEmptyState();
    }

    /**
     * Saves the bargain once the form passes its checks (the screen writes the stores, coupons,
     * share and refund settings into the request while checking); the pictures go as cover_img.
     */
    @Override
    public void setBargainEnabled(boolean allowed) {
        // The view checks the form and fills the request; if the check fails, nothing is sent.
        if (!getView().isAllowed()) {
            return;
        }
        // Set just before sending, so pictures added after loading are included; entries with an
        // empty URL are left out.
        request.setCover_img(BargainAndGroupBuying.covers(pics));
        request.setService_type(serviceType);
        // Uses errorTransformer. The server message shows whether or not the save worked, and only
        // a success refreshes the marketing page and closes the screen.
        api.saveBargain(ApiParams.saveBargain, request)
                .compose(errorTransformer())
                .subscribe(entity -> {
                    getView().showToast(entity.getMessage());
                    if (entity.isSuccessful()) {
                        // Posts a refresh event for MenuConstants.marketingPage through
                        // EventBusHelper for pages listening for it.
                        EventBusHelper.post(new LSPageRefreshEvent(MenuConstants.marketingPage));
                        getView().closeView();
                    }
                }, error -> getView().showToast(error.getMessage()));
    }

    // The edit screen's names for the same actions.

    public void save(boolean force) {
        setBargainEnabled(force);
    }

    public void selectPic() {
        addPic();
    }

    public void handlePicEntry(BBSSharePicEntry entry) {
        addSharePic(entry);
    }

    public void handleProductInfo(ProductInfo info) {
        setProductInfo(info);
    }

    public void editBargainDetail() {
        editDetail();
    }
}
