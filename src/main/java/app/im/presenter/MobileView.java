/*
 * Receives the outcome of the mobile number lookup: a number or an error.
 */
package app.im.presenter;

import com.quarinex.component.function.net.KidException;

import app.mvp.MvpView;

public interface MobileView extends MvpView {

    void showMobile(String mobile);

    void showError(KidException e);
}
