/*
 * Drives the template screen and the page editor against the decoration theme API, keeping results
 * in SpUtil so later steps can read them. Applying a template, whether through publishTemplate,
 * saveTemplate or openTemplate, goes through apply. apply sends the apply request, then reloads
 * the applied template, which rewrites the "current_template" and "current_id" entries, then
 * optionally uploads the page cached under a subpath. upload sends whatever string SpUtil holds
 * for that subpath, so the page must be cached there before openEditor or openTemplate runs. Each
 * view callback here checks isViewAttached first, so replies after the view detaches are dropped.
 */
package com.quarinex.decoration.theme.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.decoration.theme.api.DecorationThemeApi;
import com.quarinex.decoration.theme.model.DecorationCurrentTemplate;
import com.quarinex.decoration.theme.model.DecorationTemplatesInfo;
import com.quarinex.decoration.theme.model.DecorationUpdateThemeInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import login.LoginManager;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import service.ServiceFactory;
import store.StoreUtils;
import util.SpUtil;

/**
 * Publishing and applying templates, saving an edited page, and the theme colours of the applied
 * template. The page being edited is cached under its subpath; the applied template under
 * "current_template" and its id under "current_id".
 */
public class DecorationEditPresenter extends BSBasePresenterImpl<DecorationEditContract.View> implements DecorationEditContract.Presenter {

    public DecorationThemeApi api = ServiceFactory.create(DecorationThemeApi.class);

    /**
     * Counts a look at the template; a template the backend no longer has ends in onEmptyResult.
     */
    @Override
    public void queryTemplate(String templateId, String platformNum) {
        // Only an empty reply reaches the view: a template with content produces no callback at
        // all.
        api.queryTemplate(DecorationThemeApi.QUERY_TEMPLATE, templateId, platformNum)
                .compose(this.<BaseAppEntity<DecorationTemplatesInfo>>loginTransformer(false))
                .subscribe(entity -> {
                    if (isViewAttached() && entity.getContent() == null) {
                        getView().onEmptyResult();
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        getView().onError(throwable.getMessage());
                    }
                });
    }

    @Override
    public void queryCurrentTemplate() {
        // Both handlers are empty; the only effect is the cache write inside currentTemplate, and
        // a failed load leaves the old cached values in place.
        currentTemplate().subscribe(template -> {
        }, throwable -> {
        });
    }

    /**
     * Loads the applied template and caches it.
     */
    private Observable<DecorationCurrentTemplate> currentTemplate() {
        return api.getCurrentTemplate(DecorationThemeApi.CURRENT, LoginManager.getInstance().getPlatformNum())
                .compose(this.<BaseAppEntity<DecorationCurrentTemplate>>loginTransformer(false))
                .map(entity -> {
                    // An empty reply is cached as an empty DecorationCurrentTemplate, and a null
                    // id is stored as an empty string, so readers of "current_id" never get null
                    // from this path.
                    DecorationCurrentTemplate template = entity.getContent() == null ? new DecorationCurrentTemplate() : entity.getContent();
                    SpUtil.put("current_template", JSON.toJSONString(template));
                    SpUtil.put("current_id", template.getCurrent_template_id() == null ? "" : template.getCurrent_template_id());
                    return template;
                });
    }

    @Override
    public void publishTemplate(DecorationTemplatesInfo info) {
        saveTemplate(StoreUtils.getCurrentStoreId(), info);
    }

    /**
     * Applies the template to the store (the current store when storeId is empty), then hands its
     * colours to the shop's theme.
     */
    @Override
    public void saveTemplate(String storeId, DecorationTemplatesInfo info) {
        apply(storeId, info, null);
    }

    private void apply(String storeId, DecorationTemplatesInfo info, String pageSubpath) {
        // An empty or null storeId falls back to the current store; the resolved id is reused by
        // the optional upload so the page lands in the same store.
        final String store = TextUtils.isEmpty(storeId) ? StoreUtils.getCurrentStoreId() : storeId;
        // The steps run strictly in order: apply, then refresh the cached current template, then
        // upload. Any failure along the chain skips the rest and ends in onPublishError. A null
        // apply reply also ends there, because RxJava 2 rejects null from map.
        api.applyTemplate(DecorationThemeApi.APPLY_TEMPLATE, info.getId(), store, LoginManager.getInstance().getPlatformNum())
                .compose(this.<BaseAppEntity<String>>loginTransformer(false))
                .flatMap(entity -> currentTemplate().map(template -> entity.getContent()))
                .flatMap(id -> pageSubpath == null ? Observable.just(id)
                        : upload(store, "", "", pageSubpath).compose(this.<BaseAppEntity>loginTransformer(false)).map(e -> id))
                .subscribe(id -> {
                    // applyCurrentTemplate runs after onPublishSuccess; its default forwards to
                    // updateThemeInfo, so a view that overrides neither gets only the success
                    // call.
                    if (isViewAttached()) {
                        getView().onPublishSuccess(id);
                        getView().applyCurrentTemplate();
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        getView().onPublishError(throwable.getMessage());
                    }
                });
    }

    @Override
    public void updateTheme(String templateId, DecorationUpdateThemeInfo info, String siteId, String pageId) {
        // Fire-and-forget: neither the reply nor an error reaches the view.
        api.updateTheme(DecorationThemeApi.UPDATE_THEME, templateId, siteId, pageId, info)
                .compose(this.<BaseAppEntity>loginTransformer(false))
                .subscribe(entity -> {
                }, throwable -> {
                });
    }

    private Observable<BaseAppEntity> upload(String storeId, String siteId, String pageId, String subpath) {
        // A subpath with nothing cached sends an empty body rather than failing before the
        // request.
        String page = SpUtil.get(subpath);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), page == null ? "" : page);
        return api.savePage(DecorationThemeApi.SAVE_PAGE, storeId, siteId, pageId, subpath, body);
    }

    /**
     * Saves the edited page of the applied template over the store's copy.
     */
    @Override
    public void openEditor(DecorationTemplatesInfo templateInfo, DecorationTemplatesInfo.TemplatePageInfo pageInfo,
                           String subpath, String siteId, String pageId) {
        // Uses the current store, not one taken from templateInfo; siteId and pageId go to
        // savePage unchanged, whereas apply passes empty strings for both.
        upload(StoreUtils.getCurrentStoreId(), siteId, pageId, subpath)
                .compose(this.<BaseAppEntity>loginTransformer(false))
                .subscribe(entity -> {
                    if (isViewAttached()) {
                        getView().onSaveSuccess();
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        getView().onSaveError(throwable.getMessage());
                    }
                });
    }

    /**
     * A page edited on a template that is not applied: the template is applied first, then the page
     * saved over the store's new copy.
     */
    @Override
    public void openTemplate(String subpath, DecorationTemplatesInfo templateInfo) {
        apply(StoreUtils.getCurrentStoreId(), templateInfo, subpath);
    }

    /**
     * A template's page names the template's own product pools; each is swapped for the shop's pool
     * the backend maps it to (unmapped ones stay).
     */
    @Override
    public Observable<JSONObject> replaceProductPoolId(JSONObject page, String subpath) {
        // Unlike the other requests this one skips loginTransformer and applies no observeOn, so
        // callers choose the thread they observe on.
        return api.getProductPoolMap(DecorationThemeApi.POOL_MAP, LoginManager.getInstance().getPlatformNum())
                .subscribeOn(Schedulers.io())
                .map(entity -> {
                    Map<String, String> map = entity.getContent();
                    // A page without data.content, or a reply without a map, is returned
                    // untouched.
                    JSONObject data = page.optJSONObject("data");
                    JSONArray content = data == null ? null : data.optJSONArray("content");
                    if (map != null && content != null) {
                        for (int i = 0; i < content.length(); i++) {
                            // Entries that are not objects, or have no data object, are skipped
                            // rather than failing the whole walk.
                            JSONObject moduleData = content.optJSONObject(i) == null ? null : content.optJSONObject(i).optJSONObject("data");
                            String poolId = moduleData == null ? null : moduleData.optString("poolId", null);
                            if (poolId != null && map.containsKey(poolId)) {
                                // Example: with map {"a":"b"}, a module whose poolId is "a"
                                // becomes "b", and one with "c" keeps "c"; the JSONObject is
                                // changed in place.
                                moduleData.put("poolId", map.get(poolId));
                            }
                        }
                    }
                    // The same object passed in is returned, now modified, not a copy.
                    return page;
                });
    }
}
