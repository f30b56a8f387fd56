/*
 * Drives the group buying create, edit and copy screens. setBundle picks the kind and, given an
 * activity id, loadDetail fills request, serviceType and pics from the server. Goods picks arrive
 * through onEventMainThread, setProductInfo or handleProductDetail, which set serviceType 2.
 * Service picks arrive through setSkuInfo, which sets serviceType 3. Each picture enters pics at
 * once, and uploadPic fills in its web address later. save writes the covers and serviceType into
 * the request, posts it, and on success broadcasts a marketing page refresh and closes the view.
 */
package com.quarinex.decoration.marketing.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.quarinex.comment.model.BBSSharePicEntry;
import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.function.event.LSPageRefreshEvent;
import com.quarinex.decoration.editer.model.ProductDetailResponse;
import com.quarinex.decoration.editer.model.ProductInfo;
import com.quarinex.decoration.editer.model.ShopInfo;
import com.quarinex.decoration.marketing.model.AuthStoreResponse;
import com.quarinex.decoration.marketing.model.GoodsCategoryTreeModel;
import com.quarinex.decoration.marketing.model.GroupBuyingRequest;
import com.quarinex.decoration.marketing.model.GroupBuyingResponse;
import com.quarinex.decoration.marketing.model.SalableMarketingListItem;
import com.quarinex.decoration.marketing.utils.BatchImageUtils;
import com.quarinex.router.Router;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import api.MarketingApi;
import app.event.EventBusHelper;
import app.url.ApiUrls;
import constants.ApiParams;
import constants.MenuConstants;
import event.ProductInfoEvent;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import service.ServiceFactory;

/**
 * Presenter of the group buying screens. It keeps the request the form writes into (and the
 * response of a saved activity), links the goods or service the activity is for, uploads the
 * goods pictures and saves the activity.
 * <p>
 * Service type 2 is goods (their stores are the shop's stores), 3 a service (its stores come with
 * the service's details).
 */
public class GroupBuyingPresenter extends BSBasePresenterImpl<GroupBuyingContract.View> implements GroupBuyingContract.Presenter {

    /**
     * All state is kept in public fields, so code outside this class can change request, pics or
     * serviceType between the calls made here.
     */
    public MarketingApi api = ServiceFactory.create(MarketingApi.class);
    /**
     * Created once and never reassigned in this class, only mutated, so every step below writes
     * into the same object that save posts.
     */
    public GroupBuyingRequest request = new GroupBuyingRequest();
    /**
     * Stays null until loadDetail succeeds; setRichText checks for that before writing to it.
     */
    public GroupBuyingResponse response;
    public String activity_id;
    /**
     * 2 is goods and 3 a service, and a new activity starts as goods. save copies this value into
     * the request, so whichever pick came last decides the saved type.
     */
    public int serviceType = 2;
    /**
     * Pictures in display order. Entries are added before their upload finishes, and loadDetail
     * replaces the whole list with the saved cover pictures.
     */
    public List<BBSSharePicEntry> pics = new ArrayList<>();
    /**
     * A copy starts from a saved group buying but saves as a new one.
     */
    public boolean copy;

    /**
     * Registers at construction so that a goods pick made on the search screen reaches this
     * presenter; onDestroy is where it is unregistered again.
     */
    public GroupBuyingPresenter() {
        // Picked goods arrive as a ProductInfoEvent (see onEventMainThread).
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the event bus from delivering picks to this presenter once its
        // screen is destroyed.
        EventBusHelper.unregister(this);
    }

    public GroupBuyingRequest getRequest() {
        return request;
    }

    public GroupBuyingResponse getResponse() {
        return response;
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
     * "type" picks the kind of group buying (default 2, online); "activity_id" loads a saved one.
     */
    public void setBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // A missing type falls back to 2. The view is told the type at once, and loadDetail tells
        // it again after the saved record is taken in.
        request.setType(bundle.getInt("type", 2));
        getView().setActivityType(request.getType());
        activity_id = bundle.getString("activity_id");
        // Only a non-empty id loads a saved activity; a null or empty one leaves the blank form.
        if (!TextUtils.isEmpty(activity_id)) {
            loadDetail(activity_id);
        }
    }

    public void loadDetail(String id) {
        api.getGroupBuying(ApiParams.groupBuyingDetail, id)
                .compose(loginTransformer(true))
                .subscribe(entity -> {
                    // A failed call or an empty payload stops here, leaving request, serviceType
                    // and pics as they were.
                    if (!entity.isSuccessful() || entity.getData() == null) {
                        getView().showError(entity.getMessage());
                        return;
                    }
                    response = entity.getData();
                    // The copy flag is read only here, so it has to be set before this callback
                    // runs.
                    BargainAndGroupBuying.takeStored(request, response, id, copy);
                    request.setExtend(response.getExtend());
                    // A stored service type of 0 is read as goods (2); any other value is kept as
                    // it is, for example 3 stays 3.
                    serviceType = response.getService_type() == 0 ? 2 : response.getService_type();
                    // The list is replaced rather than added to, so pictures added before the load
                    // leave the list.
                    pics = BargainAndGroupBuying.pics(response.getCover_img());
                    getView().setActivityType(request.getType());
                    getView().setPicAdapter(pics);
                    // Sections are rebuilt last, once request, serviceType and pics all hold the
                    // loaded values.
                    getView().initSections();
                }, error -> getView().showNetworkError());
    }

    @Override
    public void getShopList() {
        api.getAuthStoreList(ApiParams.authStoreList, new HashMap<>())
                .compose(loginTransformer(false))
                .subscribe(entity -> {
                    AuthStoreResponse content = entity.getContent();
                    // Missing content counts as an empty store list, which ends in a toast instead
                    // of an empty picker.
                    ArrayList<ShopInfo> list = content == null ? new ArrayList<>() : content.toShopList();
                    if (list.isEmpty()) {
                        getView().showToast("未获取到门店信息");
                    } else {
                        getView().showShopList(list);
                    }
                }, error -> getView().showToast(error.getMessage()));
    }

    @Override
    public void getConfigInfo() {
        api.getConfigInfo(ApiUrls.miaoshaJson)
                .compose(loginTransformer(false))
                .subscribe(entity -> {
                    // Only a successful, non-empty payload reaches the view; failures and errors
                    // are ignored, and the view stays as it was.
                    if (entity.isSuccessful() && entity.getData() != null) {
                        getView().showConfigInfo(entity.getData());
                    }
                }, error -> {
                });
    }

    @Override
    public void chooseGoods() {
        // Sets showService, so MarketingSearchV3Presenter adds service tabs next to goods unless
        // the business type rules them out.
        Router.getInstance().build("decoration_search_product_v2")
                .withBoolean("showService", true)
                .navigation(getView().provideContext());
    }

    @Override
    public void changeGoods() {
        chooseGoods();
    }

    @Override
    public void refresh() {
        getView().initSections();
    }

    /**
     * Goods picked on the search screen.
     */
    public void onEventMainThread(ProductInfoEvent event) {
        // An event with no info, or one arriving after the view detached, is dropped, since every
        // later step touches the view.
        if (event == null || event.getInfo() == null || !isViewAttached()) {
            return;
        }
        // A goods pick always resets the type to 2, even after a service was picked.
        serviceType = 2;
        BargainAndGroupBuying.linkGoods(request, event.getInfo().getSkuName(), event.getInfo().getSkuPicUrl());
        request.getExtend().setSkuId(event.getInfo().getSkuId());
        BargainAndGroupBuying.nameIfUnnamed(request, event.getInfo().getSkuName());
        getView().initSections();
    }

    /**
     * A service (salable item) picked on the search screen: its stores come with its details.
     */
    public void setSkuInfo(SalableMarketingListItem item) {
        // The type, name and sku id are set before the detail call, so the request stays linked to
        // the service even if that call fails.
        serviceType = 3;
        request.setDialog_goods_name(item.getPkgName());
        request.getExtend().setSkuId(item.getStkId());
        BargainAndGroupBuying.nameIfUnnamed(request, item.getPkgName());
        // The reply's data goes to refreshStoreList. Sections are rebuilt whether or not data came
        // back, but a network error only shows a toast.
        api.getServiceDetail(ApiUrls.serviceDetail, item.getStkId(), "", "", "3")
                .compose(loginTransformer(false))
                .subscribe(entity -> {
                    if (entity.getData() != null) {
                        getView().refreshStoreList(entity.getData());
                    }
                    getView().initSections();
                }, error -> getView().showToast(error.getMessage()));
    }

    public void setPackageInfo(SalableMarketingListItem item) {
        setSkuInfo(item);
    }

    public void handleProductDetail(ProductDetailResponse.ResultBean data) {
        // This links goods the same way a picked goods event does, but the picture comes from the
        // main sku picture and nameIfUnnamed is not called.
        serviceType = 2;
        BargainAndGroupBuying.linkGoods(request, data.getSkuName(), data.getSkuMainPic());
        request.getExtend().setSkuId(data.getSkuid());
        getView().initSections();
    }

    /**
     * Imports the linked goods into the picked category, then links the imported goods.
     */
    public void handleGoodsCategory(GoodsCategoryTreeModel.ResultBean category) {
        // This reads the sku id already linked, so it needs a goods pick first. A result then
        // relinks through handleProductDetail with the sku id the reply carries.
        api.getProductDetail(ApiParams.productDetail, request.getExtend().getSkuId(), category.getPubNavId())
                .compose(loginTransformer(true))
                .subscribe(entity -> {
                    if (entity.getContent() != null && entity.getContent().getResult() != null) {
                        handleProductDetail(entity.getContent().getResult());
                    } else {
                        getView().showToast(entity.getMessage());
                    }
                }, error -> getView().showToast(error.getMessage()));
    }

    @Override
    public void addPic() {
        Context context = getView().provideContext();
        BatchImageUtils utils = BatchImageUtils.of(context);
        // of returns null when the screen never started its BatchImageUtils; in that case no
        // picker opens.
        if (utils != null) {
            utils.pick();
        }
    }

    /**
     * Shows the picture at once and uploads it; the uploaded URL is what the request carries.
     */
    @Override
    public void uploadPic(BBSSharePicEntry entry) {
        // Adding the entry before reading lets the view show the picture straight away. Every
        // failure path below removes the same entry again.
        pics.add(entry);
        getView().setPicAdapter(pics);
        byte[] bytes;
        // Any failure to open or read the content, including a null stream, lands in the catch
        // block, which undoes the add.
        try (InputStream in = getView().provideContext().getContentResolver().openInputStream(entry.rawUri)) {
            bytes = in.readAllBytes();
        } catch (Exception e) {
            pics.remove(entry);
            getView().setPicAdapter(pics);
            getView().showToast("图片读取失败");
            return;
        }
        // Every picture is sent as a JPEG form part named "file", whatever its source format.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", "pic.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), bytes));
        api.uploadPic(ApiParams.uploadPic, part)
                .compose(loginTransformer(false))
                .subscribe(entity -> {
                    if (entity.isSuccessful()) {
                        // Success only records the web address. The entry is already in pics, so
                        // the view is not refreshed.
                        entry.picWebUrl = entity.getData();
                    } else {
                        pics.remove(entry);
                        getView().setPicAdapter(pics);
                        getView().showToast(entity.getMessage());
                    }
                }, error -> {
                    pics.remove(entry);
                    getView().setPicAdapter(pics);
                    getView().showToast(error.getMessage());
                });
    }

    // Names the edit and copy screens call some of these by.

    public void choosePic() {
        addPic();
    }

    /**
     * An uploaded picture (its picWebUrl set) joins the list.
     */
    public void addPicEntry(BBSSharePicEntry entry) {
        pics.add(entry);
        getView().setPicAdapter(pics);
    }

    public void editGroupBuyingDetail() {
        openGraphicDetail();
    }

    public void setProductInfo(ProductInfo info) {
        ProductInfoEvent event = new ProductInfoEvent();
        event.setInfo(info);
        onEventMainThread(event);
    }

    public void submit(boolean force) {
        save(force);
    }

    @Override
    public void openGraphicDetail() {
        Bundle bundle = new Bundle();
        // The editor starts from the current detail text. Request code 5 sends its result to the
        // hosting screen, so provideContext must return an Activity for the cast to succeed.
        bundle.putString("data", request.getExtend().getGroup_buying_detail());
        bundle.putString("title", "图文详情");
        Router.getInstance().build("decoration_rich_text_editor").with(bundle)
                .navigation((Activity) getView().provideContext(), 5);
    }

    @Override
    public void setRichText(String richText) {
        // Writing the text to both request and the loaded response keeps the detail the same,
        // whichever of the two the form reads.
        request.getExtend().setGroup_buying_detail(richText);
        if (response != null) {
            response.getExtend().setGroup_buying_detail(richText);
        }
        getView().setGroupBuyingDetail(richText);
    }

    /**
     * Saves the activity once the form passes its checks; the uploaded pictures go as cover_img.
     */
    @Override
    public void save(boolean force) {
        // Form checks run first, so an invalid form never reaches the picture check.
        if (!getView().validateInput()) {
            return;
        }
        ArrayList<String> covers = BargainAndGroupBuying.covers(pics);
        // When covers comes back empty, save stops with a toast and no request is sent; calling
        // save again later retries.
        if (covers.isEmpty()) {
            getView().showToast("图片上传中，请稍后");
            return;
        }
        request.setCover_img(covers);
        // The type is copied in only now, so the last goods or service pick wins.
        request.setService_type(serviceType);
        api.saveGroupBuying(ApiParams.saveGroupBuying, request)
                .compose(errorTransformer())
                .subscribe(entity -> {
                    getView().showToast(entity.getMessage());
                    if (entity.isSuccessful()) {
                        // On success the refresh event lets the marketing list reload before this
                        // screen closes. On failure the screen stays open with the server's
                        // message.
                        EventBusHelper.post(new LSPageRefreshEvent(MenuConstants.marketingPage));
                        getView().closeView();
                    }
                }, error -> getView().showToast(error.getMessage()));
    }
}
