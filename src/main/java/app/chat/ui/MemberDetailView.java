/*
 * Callbacks receiving a member's mobile number or the KidException raised while fetching it.
 */
package app.chat.ui;

import app.mvp.MvpView;

import com.quarinex.component.function.net.KidException;

public interface MemberDetailView extends MvpView {

    void showMobile(String mobile);

    void showError(KidException e);
}
