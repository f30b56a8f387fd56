package com.quarinex.pos.presenter;

import com.quarinex.common.base.BSBaseView;

/**
 * View of the screen that chooses the goods of an original order to return.
 */
public interface PosOrderReturnChoiceProductView extends BSBaseView {

    /** The choice is done (or handed on): the screen closes. */
    default void closePage() {
        closeView();
    }
}
