package com.quarinex.common.sample.presenter;

import com.quarinex.common.base.BSBaseView;

/**
 * The sample list screen: it works on its own, without asking its presenter for data.
 */
public interface SimpleRecyclerContract {

    interface View extends BSBaseView {
    }
}
