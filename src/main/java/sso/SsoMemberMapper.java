/*
 * An RxJava mapping function that hands each SSO bean to the member presenter and passes the same
 * object on unchanged.
 */
package sso;

import com.quarinex.common.net.bean.AppBean4SSO;
import com.quarinex.workbench.presenter.SdeerMemberPresenter;

import io.reactivex.functions.Function;

public final class SsoMemberMapper implements Function {
 public static final SsoMemberMapper INSTANCE = new SsoMemberMapper();

 private SsoMemberMapper () {
 }

 @Override
 public final Object apply(Object input) throws Exception {
    // Input that is not an AppBean4SSO throws a ClassCastException here.
    AppBean4SSO sso = (AppBean4SSO)input;
    SdeerMemberPresenter.handleSsoBean(sso);
    return sso;
 }
}
