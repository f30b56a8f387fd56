package com.quarinex.material.presenter;

import com.quarinex.common.base.BSBasePresenter;
import com.quarinex.common.base.BSBaseView;
import com.quarinex.material.model.Material;
import com.quarinex.material.model.MaterialPicContent;

import java.util.List;

/**
 * Writing a product material: its title, text and pictures; local pictures are uploaded before
 * the material is saved.
 */
public interface MaterialProductEditContract {

    interface View extends BSBaseView {
        void onPublished(Material material);

        void onPublishFailed(String message);
    }

    interface Presenter extends BSBasePresenter<View> {
        /**
         * The reason the material can't be published yet, or null when it can.
         */
        String check(String title, List<MaterialPicContent> pictures);

        void publish(String materialId, String skuId, String title, String desc, List<MaterialPicContent> pictures);
    }
}
