package com.daldenia.onlineops.mvp;

import com.quarinex.common.base.BSBaseView;
import com.daldenia.onlineops.model.OnlinePosterStyleModel;

public interface OnlineShareContract {

    interface Presenter {
        /**
         * Reads the share poster's style (logo and sharer line at the top or in the middle); answers
         * setPosterStyle, with null when none is set or it cannot be read.
         */
        void loadPosterStyle();
    }

    interface View extends BSBaseView {
        void setPosterStyle(OnlinePosterStyleModel model);
    }
}
