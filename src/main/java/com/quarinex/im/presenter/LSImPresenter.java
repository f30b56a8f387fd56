/*
 * Binds the base presenter to LSImContract's view and adds no behaviour of its own.
 */
package com.quarinex.im.presenter;

public class LSImPresenter extends com.quarinex.common.base.BSBasePresenterImpl<LSImContract.View> implements LSImContract.Presenter {

}
