/*
 * Validates and publishes a product material. check gives the first reason to refuse, upload swaps
 * a local picture for the address the server returns, and publish runs check, then the uploads,
 * then the save, which gets the uploaded pictures as JSON. A failure at any step ends the chain in
 * onPublishFailed; a success posts a MaterialEditEvent and tells the view.
 */
package com.quarinex.material.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.model.BaseDataEntity3;
import com.quarinex.material.event.MaterialEditEvent;
import com.quarinex.material.model.Material;
import com.quarinex.material.model.MaterialBean;
import com.quarinex.material.model.MaterialPicContent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.event.EventBusHelper;
import io.reactivex.Observable;
import mr.MaterialConstants;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rr.MaterialApi;
import service.ServiceFactory;

public class MaterialProductEditPresenter extends BSBasePresenterImpl<MaterialProductEditContract.View>
        implements MaterialProductEditContract.Presenter {

    /**
     * check refuses more pictures than this, so 9 pass and 10 fail.
     */
    public static final int MAX_PIC_COUNT = 9;

    public MaterialApi api = ServiceFactory.create(MaterialApi.class);

    @Override
    public String check(String title, List<MaterialPicContent> pictures) {
        // The title is trimmed first, so one made only of spaces counts as empty.
        if (TextUtils.isEmpty(title == null ? null : title.trim())) {
            return "请输入素材标题";
        }
        if (pictures == null || pictures.isEmpty()) {
            return "请至少添加一张图片";
        }
        if (pictures.size() > MAX_PIC_COUNT) {
            return "最多添加" + MAX_PIC_COUNT + "张图片";
        }
        return null;
    }

    /**
     * A picture is local (still to upload) unless its address is a web address.
     */
    public static boolean isLocal(MaterialPicContent picture) {
        // A picture with a null address counts as remote, so upload passes it through unchanged.
        return picture.image != null && !picture.image.startsWith("http://") && !picture.image.startsWith("https://");
    }

    private Observable<MaterialPicContent> upload(final MaterialPicContent picture) {
        if (!isLocal(picture)) {
            return Observable.just(picture);
        }
        File file = new File(picture.image);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        return api.uploadPic(MaterialConstants.UPLOAD_PATH, part).map(result -> {
            // An unsuccessful answer, or one without an address, fails the whole chain with the
            // server's message or a default text.
            if (!result.isSuccessful() || TextUtils.isEmpty(result.getData())) {
                throw new IllegalStateException(TextUtils.isEmpty(result.getMessage()) ? "图片上传失败" : result.getMessage());
            }
            // A new object is returned that keeps the local width and height, so the caller's
            // picture is left untouched.
            MaterialPicContent uploaded = new MaterialPicContent();
            uploaded.image = result.getData();
            uploaded.width = picture.width;
            uploaded.height = picture.height;
            return uploaded;
        });
    }

    @Override
    public void publish(final String materialId, final String skuId, final String title, final String desc,
                        List<MaterialPicContent> pictures) {
        // check runs again here, so a refused material never starts an upload, and its reason goes
        // straight to the view.
        String reason = check(title, pictures);
        if (reason != null) {
            getView().onPublishFailed(reason);
            return;
        }
        // pictures keep their order: each is uploaded (if local) in turn, then the material is saved
        Observable.fromIterable(new ArrayList<>(pictures))
                .concatMap(this::upload)
                .toList()
                .toObservable()
                .flatMap(uploaded -> api.saveProductMaterial(MaterialConstants.SAVE_PATH, materialId, skuId, title.trim(),
                        desc, JSON.toJSONString(uploaded)))
                .compose(this.<BaseDataEntity3<MaterialBean>>loginTransformer(true))
                .subscribe(result -> {
                    // The event is posted even when the view has left. It carries the saved
                    // material's id, or the given materialId when the response has no data, and in
                    // that case onPublished gets null.
                    Material material = result.getData() != null ? result.getData().toMaterial() : null;
                    EventBusHelper.post(new MaterialEditEvent(material != null ? material.id : materialId));
                    if (isViewAttached()) {
                        getView().onPublished(material);
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        getView().onPublishFailed(throwable.getMessage());
                    }
                });
    }
}
