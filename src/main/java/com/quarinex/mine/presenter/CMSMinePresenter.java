/*
 * Presents a CMS-built personal page by fetching the page layout and the function list in
 * parallel, merging them through the NetworkModule component, and handing the merged CmsData to
 * the view. refreshCms is the main entry point. With userCms set, it first calls loadCmsData,
 * which looks up cmsHelper and shows locally held or built-in page data. It then zips two requests
 * and runs loadUserInfo after either success or failure. loadUserInfo fetches store details for
 * the signed-in user, writes them back into the shared login model and re-renders the page through
 * cmsHelper, while loadMineCms is a separate single-request path from personalJsonUrl.
 */
package com.quarinex.mine.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.basic.app.ExApplication;
import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.function.model.LSLoginInfoModel;
import com.quarinex.common.model.BaseContentEntity;
import com.quarinex.common.model.BaseDataEntity;
import com.quarinex.common.model.BaseDataEntity2;
import com.quarinex.common.model.CMSBaseDataEntity;
import com.quarinex.mine.model.FunBean;
import com.quarinex.mine.model.StoreDetailNew;
import com.quarinex.mine.model.StoreDetailNewResult;
import com.quarinex.template.CmsData;
import com.quarinex.template.CmsDataParser;

import service.ServiceFactory;

import app.mine.MineUrls;

import remote.MineApi;

import appconfig.AppConfig;
import codec.Base64Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import login.LoginManager;

import networkmodule.NetworkModule;

public class CMSMinePresenter extends BSBasePresenterImpl<CMSMineContract.View> {
    /**
     * Created in the constructor and used by every request in this presenter.
     */
    public MineApi api;
    /**
     * Assigned by loadCmsData from the application's component lookup and null until that runs.
     * loadUserInfo and the zip step in refreshCms both use it to prepare, store and combine page
     * data.
     */
    public NetworkModule cmsHelper;

    public CMSMinePresenter() {
        this.api = ServiceFactory.create(MineApi.class);
    }

    /**
     * Fetches store details for the signed-in user and folds them into the shared login model and
     * the page. It returns silently when there is no login model or the mobile is empty, so
     * nothing reaches the view in those cases.
     */
    @SuppressLint("CheckResult")
    private void loadUserInfo() {
        if (LoginManager.getInstance().getLsLoginInfoModel() == null) {
            return;
        }
        LSLoginInfoModel user = LoginManager.getInstance().getLsLoginInfoModel();
        if (user == null || TextUtils.isEmpty(user.getMobile())) {
            return;
        }

        // A null or empty platform number, user id or token is each sent as an empty string, so
        // every parameter value is non-null. Mobile needs no such default because the check above
        // already rejects an empty one.
        String platformNum = user.getPlatformNum();
        if (TextUtils.isEmpty(platformNum)) {
            platformNum = "";
        }

        String userId = user.getUserId();
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }

        String token = user.getToken();
        if (TextUtils.isEmpty(token)) {
            token = "";
        }
        Map<String, String> params = new HashMap<>();
        params.put("_platform_num", platformNum);
        params.put("mobile", user.getMobile());
        // The user id is sent Base64-encoded with any line breaks removed, keeping the value on
        // one line. For example, "42" becomes "NDI=".
        params.put("siteUserId", Base64Utils.encode(userId.getBytes()).replaceAll("\\n", ""));
        params.put("siteToken", token);


        // loginTransformer(false) is applied before subscribing, and the outcome reaches the view
        // only while it is still attached.
        api.queryStoreDetail(MineUrls.queryUserRoleUrl, params)
                .compose(CMSMinePresenter.this.loginTransformer(false))
                .subscribe(
                        new Consumer<BaseContentEntity<StoreDetailNew>>() {
                            @Override
                            public void accept(BaseContentEntity<StoreDetailNew> entityModel) throws Exception {
                                // Both the content and its result must be present; otherwise the
                                // response is dropped without telling the view.
                                if (isViewAttached() && entityModel.getContent() != null && entityModel.getContent().getResult() != null) {
                                    LSLoginInfoModel user = LoginManager.getInstance().getLsLoginInfoModel();

                                    StoreDetailNewResult data = entityModel.getContent().getResult();
                                    // The login model fetched from LoginManager is updated in
                                    // place, so later readers of it see the server's company name,
                                    // name, mobile and head picture URL.
                                    user.setCompanyName(data.getCompanyName());
                                    user.setName(data.getName());
                                    user.setMobile(data.getMobile());
                                    user.setPicUrl(data.getHeadPicUrl());
                                    // The view's current page data goes through prepareCmsData and
                                    // updateCmsData and is shown again. Only after that is the raw
                                    // result handed to setUserInfo.
                                    CmsData result = getView().getCmsData();
                                    cmsHelper.updateCmsData(cmsHelper.prepareCmsData(result));
                                    getView().showCmsData(result);
                                    getView().setUserInfo(data);
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                if (isViewAttached()) {
                                    getView().error(e);
                                }
                            }
                        });
    }

    /**
     * Looks up the NetworkModule component, assigning cmsHelper, and shows page data without a
     * network call. It uses the stored CmsData if there is one; otherwise it parses the fallback
     * page below, stores it through cmsHelper and shows it. If the component is not found, nothing
     * is shown and cmsHelper stays null.
     */
    @SuppressLint("CheckResult")
    private void loadCmsData() {
        cmsHelper = (NetworkModule) ((ExApplication) ExApplication.getInstance()).findComponent(NetworkModule.class.getName());
        if (cmsHelper == null) {
            return;
        }
        CmsData data = cmsHelper.getCmsData();
        if (null == data) {
            // The fallback layout has two content blocks. The first is a header block with only a
            // background colour. The second is a title-card block with three image-and-title
            // entries, empty links, and container, image, text, accessory and divider styling.
            CmsData result = CmsDataParser.parse(
                    "{\n" +
                            "\t\"siteId\": 998,\n" +
                            "\t\"pageId\": 23,\n" +
                            "\t\"data\": {\n" +
                            "\t\t\"content\": [{\n" +
                            "\t\t\t\"data\": {\n" +
                            "\t\t\t\t\"data\": {},\n" +
                            "\t\t\t\t\"style\": {\n" +
                            "\t\t\t\t\t\"container\": {\n" +
                            "\t\t\t\t\t\t\"backgroundColor\": \"#f6f6f6\"\n" +
                            "\t\t\t\t\t}\n" +
                            "\t\t\t\t}\n" +
                            "\t\t\t},\n" +
                            "\t\t\t\"meta\": {\n" +
                            "\t\t\t\t\"code\": \"36011\",\n" +
                            "\t\t\t\t\"type\": \"B2B_USERHRADER\"\n" +
                            "\t\t\t}\n" +
                            "\t\t},{\n" +
                            "\t\t\t\"data\": {\n" +
                            "\t\t\t\t\"data\": [{\n" +
                            "\t\t\t\t\t\"leftLineColor\": \"333333\",\n" +
                            "\t\t\t\t\t\"image\": \"https://images.example/e2e2cba0-01a0-11e9-9054-ab8ebcf09d48_size_56x56\",\n" +
                            "\t\t\t\t\t\"title\": \"收藏\",\n" +
                            "\t\t\t\t\t\"subTitle\": \"\",\n" +
                            "\t\t\t\t\t\"accessoryHidden\": \"0\",\n" +
                            "\t\t\t\t\t\"accessoryImage\": \"\",\n" +
                            "\t\t\t\t\t\"link\": \"\"\n" +
                            "\t\t\t\t}, {\n" +
                            "\t\t\t\t\t\"leftLineColor\": \"333333\",\n" +
                            "\t\t\t\t\t\"image\": \"https://images.example/8d729550-01a1-11e9-9054-ab8ebcf09d48_size_56x56\",\n" +
                            "\t\t\t\t\t\"title\": \"排名\",\n" +
                            "\t\t\t\t\t\"subTitle\": \"\",\n" +
                            "\t\t\t\t\t\"accessoryHidden\": \"0\",\n" +
                            "\t\t\t\t\t\"accessoryImage\": \"\",\n" +
                            "\t\t\t\t\t\"link\": \"\"\n" +
                            "\t\t\t\t}, {\n" +
                            "\t\t\t\t\t\"leftLineColor\": \"333333\",\n" +
                            "\t\t\t\t\t\"image\": \"https://images.example/aa730d60-01a1-11e9-9054-ab8ebcf09d48_size_56x56\",\n" +
                            "\t\t\t\t\t\"title\": \"奖金\",\n" +
                            "\t\t\t\t\t\"subTitle\": \"\",\n" +
                            "\t\t\t\t\t\"accessoryHidden\": \"0\",\n" +
                            "\t\t\t\t\t\"accessoryImage\": \"\",\n" +
                            "\t\t\t\t\t\"link\": \"\"\n" +
                            "\t\t\t\t}],\n" +
                            "\t\t\t\t\"setting\": {},\n" +
                            "\t\t\t\t\"style\": {\n" +
                            "\t\t\t\t\t\"container\": {\n" +
                            "\t\t\t\t\t\t\"backgroundColor\": \"#ffffff\",\n" +
                            "\t\t\t\t\t\t\"height\": \"90\",\n" +
                            "\t\t\t\t\t\t\"paddingLeft\": \"15\",\n" +
                            "\t\t\t\t\t\t\"paddingRight\": \"15\",\n" +
                            "\t\t\t\t\t\t\"marginTop\": \"0\",\n" +
                            "\t\t\t\t\t\t\"marginBottom\": \"0\"\n" +
                            "\t\t\t\t\t},\n" +
                            "\t\t\t\t\t\"image\": {\n" +
                            "\t\t\t\t\t\t\"cornerRadius\": \"3\",\n" +
                            "\t\t\t\t\t\t\"height\": \"48\",\n" +
                            "\t\t\t\t\t\t\"width\": \"48\"\n" +
                            "\t\t\t\t\t},\n" +
                            "\t\t\t\t\t\"text\": {\n" +
                            "\t\t\t\t\t\t\"font\": \"30\",\n" +
                            "\t\t\t\t\t\t\"subFont\": \"24\",\n" +
                            "\t\t\t\t\t\t\"paddingLeft\": \"15\",\n" +
                            "\t\t\t\t\t\t\"textColor\": \"333333\",\n" +
                            "\t\t\t\t\t\t\"subTextColor\": \"333333\"\n" +
                            "\t\t\t\t\t},\n" +
                            "\t\t\t\t\t\"accessory\": {\n" +
                            "\t\t\t\t\t\t\"height\": \"24\",\n" +
                            "\t\t\t\t\t\t\"width\": \"13\",\n" +
                            "\t\t\t\t\t\t\"paddingLeft\": \"15\"\n" +
                            "\t\t\t\t\t},\n" +
                            "\t\t\t\t\t\"divider\": {\n" +
                            "\t\t\t\t\t\t\"left\": \"15\",\n" +
                            "\t\t\t\t\t\t\"color\": \"#f7f7f7\"\n" +
                            "\t\t\t\t\t}\n" +
                            "\t\t\t\t}\n" +
                            "\t\t\t},\n" +
                            "\t\t\t\"meta\": {\n" +
                            "\t\t\t\t\"code\": \"36012\",\n" +
                            "\t\t\t\t\"type\": \"B2B_TITLECARD\"\n" +
                            "\t\t\t}\n" +
                            "\t\t}]\n" +
                            "\t},\n" +
                            "\t\"errmsg\": [],\n" +
                            "\t\"start\": 0,\n" +
                            "\t\"expires\": 1800115200000,\n" +
                            "\t\"code\": 0,\n" +
                            "\t\"message\": \"成功\"\n" +
                            "}");
            cmsHelper.updateCmsData(cmsHelper.prepareCmsData(result));
            getView().showCmsData(result);
        } else {
            // Stored data is shown only while a view is attached.
            if (isViewAttached()) {
                getView().showCmsData(data);
            }
        }
    }

    /**
     * Loads the page from personalJsonUrl and shows it, with the loading indicator up while the
     * request runs.
     */
    @SuppressLint("CheckResult")
    public void loadMineCms() {
        api.getCmsJson(MineUrls.personalJsonUrl)
                .compose(errorTransformer())
                .map(new Function<CMSBaseDataEntity<Object>, BaseDataEntity<CmsData>>() {
                    @Override
                    public BaseDataEntity<CmsData> apply(CMSBaseDataEntity<Object> entity) throws Exception {
                        BaseDataEntity<CmsData> remote = new BaseDataEntity<>();
                        remote.setCode(entity.getCode());
                        remote.setMsg(entity.getMsg());

                        JSONObject json = new JSONObject();
                        json.put("data", entity.getData());
                        remote.setData(CmsDataParser.parse(json.toJSONString(), ""));
                        return remote;
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (isViewAttached()) {
                            getView().showLoadingProgress();
                        }
                    }
                })
                .subscribe(new Consumer<BaseDataEntity<CmsData>>() {
                               @Override
                               public void accept(BaseDataEntity<CmsData> result) throws Exception {
                                   if (isViewAttached()) {
                                       getView().showCmsData(result.getData());
                                       getView().hideLoadingProgress();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                if (isViewAttached()) {
                                    getView().error(e);
                                    getView().hideLoadingProgress();
                                }
                            }
                        }
                );
    }

    /**
     * Reloads the page from two sources: the publish page URL, formatted with the BASE_MINECMSURL
     * config value, and the function list at mineUrl. With userCms true, the cached or fallback
     * page is shown first and cmsHelper is looked up, so the view has content while the requests
     * run.
     */
    @SuppressLint("CheckResult")
    public void refreshCms(boolean userCms) {
        if (userCms) {
            loadCmsData();
        }
        String url = String.format(MineUrls.publishPageUrl, AppConfig.getConfig("BASE_MINECMSURL"));
        // 通过 Observable.zip() 将 ob1 和 ob2 组合起来.
        Observable<BaseDataEntity<Object>> ob1 = api.getCmsPage(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());

        // Both sources subscribe and deliver on the io scheduler, so the two requests run in
        // parallel and the zip function runs off the main thread.
        Observable<BaseDataEntity2<FunBean>> ob2 = api.getFunList(MineUrls.mineUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());


        // zip emits only after both requests have each produced a value, and it fails if either
        // one fails. A single failed request therefore sends the whole refresh to the error
        // consumer.
        Observable.zip(ob1,
                ob2,
                new BiFunction<BaseDataEntity<Object>, BaseDataEntity2<FunBean>, BaseDataEntity<CmsData>>() {

                    @Override
                    public BaseDataEntity<CmsData> apply(BaseDataEntity<Object> objectBaseDataEntity, BaseDataEntity2<FunBean> funBeanBaseDataEntity2) throws Exception {
                        // Merging is delegated to combineCmsData, which turns the page response
                        // and the function list into the single BaseDataEntity<CmsData> that the
                        // subscriber shows.
                        NetworkModule networkModule = cmsHelper;
                        return networkModule.combineCmsData(objectBaseDataEntity, funBeanBaseDataEntity2);
                    }
                }).compose(loginTransformer(false))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (isViewAttached()) {
                            getView().showLoadingProgress();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<BaseDataEntity<CmsData>>() {
                            // After the view update, loadUserInfo is called on both the success
                            // and the error path, so store details are requested even when the
                            // page refresh fails.
                            @Override
                            public void accept(BaseDataEntity<CmsData> result) throws Exception {
                                if (isViewAttached()) {
                                    getView().showCmsData(result.getData());
                                    getView().hideLoadingProgress();
                                }
                                loadUserInfo();
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                if (isViewAttached()) {
                                    getView().error(e);
                                    getView().hideLoadingProgress();
                                }
                                loadUserInfo();
                            }
                        });
    }


    public void onDestroy2() {
    }
}
