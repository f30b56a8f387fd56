/*
 * Presenter for the live decoration screen: it reads the room token from a Bundle, fetches the
 * live config and room detail together, lists selectable pages, resolves a page item's link and
 * saves the chosen goods against the token. Each request goes through loginTransformer(true), and
 * every success and error path hides the loading progress, with errors shown as a toast of the
 * throwable message. State shared between calls lives in fields: the token set by setBundle is
 * reused by createRoom, and the config model captured during loadData is handed out by
 * getZhiBoPeiZhiModel.
 */
package com.quarinex.decoration.live.presenter;

import service.ServiceFactory;

import android.os.Bundle;
import android.text.TextUtils;

import app.event.EventBusHelper;
import app.urls.ApiUrls;
import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.event.LSChooseMarketItemEvent;
import com.quarinex.common.function.event.LSPageRefreshEvent;
import com.quarinex.common.model.BaseDataEntity3;
import com.quarinex.common.model.BaseDataEntity6;
import com.quarinex.common.model.CMSBaseDataEntity;
import com.quarinex.decoration.live.model.LinkConvertResponse;
import com.quarinex.decoration.live.model.LiveDecorationRequestModel;
import com.quarinex.decoration.live.model.PageItemModel;
import com.quarinex.decoration.live.model.RoomDetailModel;
import com.quarinex.decoration.live.model.ZhiBoPeiZhiModel;
import decoration.DecorationItem;
import service.LiveDecorationApi;
import constants.MenuConstants;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class LiveDecorationPresenter extends BSBasePresenterImpl<LiveDecorationContact.View>
        implements LiveDecorationContact.Presenter {
    /**
     * Created once in the constructor via ServiceFactory, so it is non-null for every request
     * method.
     */
    public LiveDecorationApi api;
    /**
     * Room token; set only by setBundle, and createRoom sends whatever value it holds, null if
     * setBundle never stored one.
     */
    public String token;
    public RoomDetailModel roomDetail;
    /**
     * Filled as a side effect inside the zip step of loadData, only when the config response
     * reports success; stays null before that or while the config has never succeeded.
     */
    public ZhiBoPeiZhiModel zhiBoPeiZhiModel;

    /**
     * When no market item event is attached, it builds one from the page item's image and name,
     * attaches it and opens the page link as-is; otherwise it asks the server to convert the page
     * item's link and opens the converted URL.
     */
    @Override
    public void onGoodsClick(DecorationItem decoration) {
        // Without a chosen market item, build one from the page item and open its link directly
        if (decoration.getChooseMarketItemEvent() == null) {
            LSChooseMarketItemEvent event = new LSChooseMarketItemEvent();
            event.setObj_type(99);
            event.setObj_sub_type(1);
            LSChooseMarketItemEvent.ObjExtendBean objExtend = new LSChooseMarketItemEvent.ObjExtendBean();
            // The cover list holds exactly one entry, the page item's image URL.
            List<LSChooseMarketItemEvent.ObjExtendBean.CoverImgBeanX> coverList = new ArrayList<>();
            LSChooseMarketItemEvent.ObjExtendBean.CoverImgBeanX coverImgBeanX = new LSChooseMarketItemEvent.ObjExtendBean.CoverImgBeanX();
            coverImgBeanX.setUrl(decoration.getPageItemModel().getImage());
            coverList.add(coverImgBeanX);
            objExtend.setCover_img(coverList);
            event.setObj_extend(objExtend);
            event.setObj_name(decoration.getPageItemModel().getName());
            // Attaching the event means a later click on the same item takes the link-conversion
            // path below instead of this branch.
            decoration.setChooseMarketItemEvent(event);
            getView().openLink(decoration, decoration.getPageItemModel().getLink());
            return;
        }
        // Only the data part of the wrapper is passed on; if conversion fails the error is toasted
        // and no link is opened.
        api.convertLink(ApiUrls.PAGE_LINK_CONVERT_URL, decoration.getPageItemModel())
                .compose(this.<BaseDataEntity6<LinkConvertResponse>>loginTransformer(true))
                .map(new Function<BaseDataEntity6<LinkConvertResponse>, LinkConvertResponse>() {
                    @Override
                    public LinkConvertResponse apply(BaseDataEntity6<LinkConvertResponse> entity) throws Exception {
                        return entity.getData();
                    }
                }).subscribe(new Consumer<LinkConvertResponse>() {
            @Override
            public void accept(LinkConvertResponse o) throws Exception {
                getView().hideLoadingProgress();
                getView().openLink(decoration, o.getUrl());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getView().hideLoadingProgress();
                getView().showToast(throwable.getMessage());
            }
        });
    }

    public LiveDecorationPresenter() {
        api = ServiceFactory.create(LiveDecorationApi.class);
    }

    @Override
    public void getPages() {
        // Asks for pages of the "live" kind and passes the unwrapped list straight to the view.
        api.queryPages(ApiUrls.PAGES_URL, "live")
                .compose(this.<BaseDataEntity6<List<PageItemModel>>>loginTransformer(true))
                .map(new Function<BaseDataEntity6<List<PageItemModel>>, List<PageItemModel>>() {
                    @Override
                    public List<PageItemModel> apply(BaseDataEntity6<List<PageItemModel>> entity) throws Exception {
                        return entity.getData();
                    }
                }).subscribe(new Consumer<List<PageItemModel>>() {
            @Override
            public void accept(List<PageItemModel> pageItemModels) throws Exception {
                getView().hideLoadingProgress();
                getView().showPages(pageItemModels);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getView().hideLoadingProgress();
                getView().showToast(throwable.getMessage());
            }
        });
    }

    @Override
    public ZhiBoPeiZhiModel getZhiBoPeiZhiModel() {
        return zhiBoPeiZhiModel;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    /**
     * The zip waits for both requests, so the room detail reaches the view only after the config
     * call also finishes, and a failure in either request ends in the error consumer instead.
     */
    @Override
    public void loadData(String token) {

        // Loads the live config and the room detail together; only the room detail goes on downstream
        Observable.zip(api.getLiveConfig(ApiUrls.LIVE_CONFIG_URL),
                api.getRoomDetail(ApiUrls.ROOM_URL, token),
                new BiFunction<CMSBaseDataEntity<ZhiBoPeiZhiModel>, BaseDataEntity3<RoomDetailModel>, CombinedData>() {
                    // A config response that is not successful is ignored rather than failing the
                    // chain, leaving zhiBoPeiZhiModel at its previous value.
                    @Override
                    public CombinedData apply(CMSBaseDataEntity<ZhiBoPeiZhiModel> configEntity, BaseDataEntity3<RoomDetailModel> roomEntity) throws Exception {
                        CombinedData data = new CombinedData();
                        if (configEntity.isSuccessful()) {
                            data.configEntity = configEntity;
                            zhiBoPeiZhiModel = configEntity.getData();
                        }
                        data.roomEntity = roomEntity;
                        return data;
                    }
                })
                .map(new Function<CombinedData, BaseDataEntity3<RoomDetailModel>>() {
                    // Dropping the config here means the login transformer below sees only the
                    // room response.
                    @Override
                    public BaseDataEntity3<RoomDetailModel> apply(CombinedData combinedData) throws Exception {
                        return combinedData.roomEntity;
                    }
                })
                .compose(this.<BaseDataEntity3<RoomDetailModel>>loginTransformer(true))
                .map(new Function<BaseDataEntity3<RoomDetailModel>, RoomDetailModel>() {
                    @Override
                    public RoomDetailModel apply(BaseDataEntity3<RoomDetailModel> entity) throws Exception {
                        return entity.getData();
                    }
                })
                .subscribe(new Consumer<RoomDetailModel>() {
                    // The room detail is cached in roomDetail before the view is given it.
                    @Override
                    public void accept(RoomDetailModel data) throws Exception {
                        roomDetail = data;
                        getView().hideLoadingProgress();
                        getView().showRoomDetail(roomDetail);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().hideLoadingProgress();
                        getView().showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Carries both zipped responses for the single step between zip and the map that keeps only
     * roomEntity; configEntity stays null when the config call was not successful.
     */
    public class CombinedData {
        public CMSBaseDataEntity<ZhiBoPeiZhiModel> configEntity;
        public BaseDataEntity3<RoomDetailModel> roomEntity;
    }

    /**
     * Entry point for screen arguments: a null bundle, a missing "token" key or an empty token all
     * show the same error toast and close the view; only a non-empty token is stored and triggers
     * loadData.
     */
    public void setBundle(Bundle data) {
        if (data != null && data.containsKey("token")) {//房间token
            token = data.getString("token");
            if (TextUtils.isEmpty(token)) {
                getView().showToast("token信息错误");
                getView().closeView();
            } else {
                loadData(token);
            }
        } else {
            getView().showToast("token信息错误");
            getView().closeView();
        }
    }

    /**
     * Sends the goods currently held by the view with the stored token; on success it shows a
     * toast, passes a page refresh event to EventBusHelper.register and only then calls
     * onCreateSuccess, so the refresh event goes out before the view reacts to the success.
     */
    @Override
    public void createRoom() {
        List<RoomDetailModel.GoodsBean> goodsList = getView().getGoodsList();
        LiveDecorationRequestModel model = new LiveDecorationRequestModel();
        model.setToken(token);
        model.setList(goodsList);
        api.saveGoods(ApiUrls.GOODS_ACTIVITY_URL, model).compose(this.<BaseDataEntity3>loginTransformer(true))
                .subscribe(new Consumer<BaseDataEntity3>() {
                    @Override
                    public void accept(BaseDataEntity3 baseDataEntity3) throws Exception {
                        getView().hideLoadingProgress();
                        getView().showToast("创建成功~");
                        EventBusHelper.register(new LSPageRefreshEvent(MenuConstants.REFRESH_PAGE));
                        getView().onCreateSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().hideLoadingProgress();
                        getView().showToast(throwable.getMessage());
                    }
                });
    }
}
