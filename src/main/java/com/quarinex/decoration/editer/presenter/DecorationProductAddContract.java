package com.quarinex.decoration.editer.presenter;

import com.quarinex.common.base.BSBaseView;

/**
 * The two-tab product picker (shop goods and platform goods).
 */
public interface DecorationProductAddContract {

    interface Presenter {
    }

    interface View extends BSBaseView {
    }
}
