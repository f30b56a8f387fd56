/*
 * Pairs the introduction editing screen's completion callback with the presenter call that starts
 * the update.
 */
package com.quarinex.mine.presenter;

import com.quarinex.common.base.BSBaseView;

public interface LSUpdateMyIntroductionContract {

    interface View extends BSBaseView {
        void onIntroductionUpdated();
    }

    interface Presenter {
        void updateIntroduction(String introduction);
    }
}
