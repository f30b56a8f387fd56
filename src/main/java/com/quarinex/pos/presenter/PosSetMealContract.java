/*
 * Declares the view, the presenter and an image-click callback for a refreshable list of
 * PosServiceSaleModel entries, where the presenter also takes a search keyword and a direct
 * loadList call.
 */
package com.quarinex.pos.presenter;

import android.widget.ImageView;

import callback.ResultCallback;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshContact;
import com.quarinex.pos.model.PosServiceSaleModel;

public interface PosSetMealContract {

    interface View extends BaseRecyclerRefreshContact.View {
    }

    interface Presenter extends BaseRecyclerRefreshContact.PageLoadContact<PosServiceSaleModel> {

        void setKeyword(String keyword);

        void loadList(ResultCallback<PosServiceSaleModel> callback);
    }

    interface ImageClickListener {
        void onImageClick(ImageView image, PosServiceSaleModel model);
    }
}
