package com.quarinex.decoration.poster.presenter;

import android.graphics.Bitmap;

import com.quarinex.comment.model.BBSSharePicEntry;
import com.quarinex.common.base.BSBaseView;
import com.quarinex.decoration.poster.model.ParamsInfo;

import java.util.ArrayList;

public interface PosterCreatContract {

    interface Presenter {
        /**
         * Measures the theme picture the poster is drawn on; answers onSharePicEntry.
         */
        void loadTemplate(String url);

        /**
         * Reads the poster document at url and the layout posterType in it; answers
         * showPosterParams, or showPosterView when the document has no such layout.
         */
        void loadPoster(String url, String posterType);
    }

    interface View extends BSBaseView {
        void onSharePicEntry(BBSSharePicEntry picEntry);

        void showPosterView(String json);

        void showPosterParams(ArrayList<ParamsInfo> list);

        void showQrCodeBitmap(Bitmap bitmap);

        void updateQrCodeBitmap(Bitmap bitmap);

        void getShortNameSuccess();
    }
}
