package com.quarinex.common.sample.presenter;

import com.quarinex.common.base.BSBasePresenterImpl;

/**
 * The sample list screen's presenter: the screen fills its list itself.
 */
public class SimpleRecyclerPresenter extends BSBasePresenterImpl<SimpleRecyclerContract.View> {
}
