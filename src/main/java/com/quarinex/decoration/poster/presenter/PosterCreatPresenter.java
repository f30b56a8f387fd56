/*
 * Loads what the poster screen needs in two independent requests and reports each result to the
 * attached view. loadTemplate downloads the theme picture through Glide on an io thread to learn
 * its full pixel size, and loadPoster fetches the poster document as raw text and picks one layout
 * out of it with parsePoster. Both deliver on the main thread, do nothing once the view is
 * detached, and register their subscriptions through addDisposable. On failure the picture path
 * closes the screen, while the document path falls back to showPosterView with empty text.
 */
package com.quarinex.decoration.poster.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.request.target.Target;
import com.quarinex.comment.model.BBSSharePicEntry;
import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.decoration.poster.model.ParamsInfo;
import com.quarinex.shell.AppContext;

import java.util.ArrayList;

import com.bumptech.glide.Glide;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Url;
import service.ServiceFactory;

public class PosterCreatPresenter extends BSBasePresenterImpl<PosterCreatContract.View> implements PosterCreatContract.Presenter {

    /**
     * The poster document: {"data": {posterType: [element params, ...]}}.
     */
    public interface PosterApi {
        @GET
        Observable<String> getPosterDocument(@Url String url);
    }

    @Override
    public void loadTemplate(final String url) {
        // Without a theme picture there is nothing to draw the poster on, so the screen is closed
        // at once instead of being left empty.
        if (TextUtils.isEmpty(url)) {
            getView().showToast("海报底图不存在");
            getView().closeView();
            return;
        }
        getView().showLoadingProgress();
        addDisposable(Single.fromCallable(() -> {
                    // SIZE_ORIGINAL in both dimensions keeps Glide from scaling, so width and
                    // height are the picture's own pixels; get() blocks until the download ends,
                    // which is why the callable runs on Schedulers.io.
                    Bitmap bitmap = Glide.with(AppContext.getInstance()).load(url).asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    BBSSharePicEntry entry = new BBSSharePicEntry();
                    entry.width = bitmap.getWidth();
                    entry.height = bitmap.getHeight();
                    entry.picWebUrl = url;
                    return entry;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BBSSharePicEntry>() {
                    @Override
                    public void accept(BBSSharePicEntry entry) throws Exception {
                        // The download can finish after the screen has gone, and without this
                        // check the callbacks would reach a view that is no longer attached.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideLoadingProgress();
                        getView().onSharePicEntry(entry);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideLoadingProgress();
                        getView().showToast("海报底图加载失败");
                        getView().closeView();
                    }
                }));
    }

    @Override
    public void loadPoster(String url, final String posterType) {
        addDisposable(ServiceFactory.getService(PosterApi.class).getPosterDocument(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }
                        // An empty list means the document lacks layout posterType, or posterType
                        // was empty, and the view then gets the raw document text instead of
                        // elements.
                        ArrayList<ParamsInfo> list = parsePoster(json, posterType);
                        if (list.isEmpty()) {
                            getView().showPosterView(json);
                        } else {
                            getView().showPosterParams(list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isViewAttached()) {
                            // A failed request is handled like a document without the layout:
                            // showPosterView receives empty text.
                            getView().showPosterView("");
                        }
                    }
                }));
    }

    /**
     * The elements of layout posterType in the document; none when it lacks that layout.
     */
    public static ArrayList<ParamsInfo> parsePoster(String json, String posterType) {
        ArrayList<ParamsInfo> list = new ArrayList<>();
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(posterType)) {
            return list;
        }
        // For {"data":{"2":[{...},{...}]}} and posterType "2", params holds two objects and the
        // list gets two ParamsInfo; a document without "data", or without key "2", leaves the list
        // empty.
        JSONObject data = JSON.parseObject(json).getJSONObject("data");
        JSONArray params = data == null ? null : data.getJSONArray(posterType);
        if (params != null) {
            list.addAll(params.toJavaList(ParamsInfo.class));
        }
        return list;
    }
}
