package com.quarinex.pos.dialog;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.pos.model.PosMemberLoginModel;

import java.util.Map;

import config.ApiPath;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import pos.api.PosApiService;
import service.ServiceFactory;

/**
 * Asks for a member's phone, card number, member code or name and looks the member up in the
 * current store. The caller decides whether to close it.
 */
public class PosMemberLoginDialog extends PosKeywordDialog {

    public interface LoginCallback {

        /**
         * memberLoginInfo is null when nobody matched; message is the server's message.
         */
        void onLoginResult(DialogFragment dialog, com.quarinex.pos.model.MemberLoginInfo memberLoginInfo, String message);

        void onCancel(DialogFragment dialog);
    }

    /**
     * The sale screen's name for the same callback.
     */
    public interface LoginListener extends LoginCallback {
    }

    /**
     * The return screen's name for the same callback: its cancel button reads "skip".
     */
    public interface MemberLoginCallback extends LoginCallback {
        void onSkip(DialogFragment dialog);

        @Override
        default void onCancel(DialogFragment dialog) {
            onSkip(dialog);
        }
    }

    public LoginCallback callback;

    public static PosMemberLoginDialog newInstance(Context context, String title, String hint, BSBaseView view,
                                                   Activity host, LoginCallback callback) {
        PosMemberLoginDialog dialog = new PosMemberLoginDialog();
        dialog.init(title, hint, view);
        dialog.callback = callback;
        return dialog;
    }

    @Override
    protected void lookUp(String keyword) {
        login(keyword);
    }

    @Override
    protected void cancel() {
        callback.onCancel(this);
    }

    /**
     * An empty input asks again without a request.
     */
    public void login(String keyword) {
        Map<String, String> params = storeQuery(keyword);
        if (params == null) {
            return;
        }
        ServiceFactory.create(PosApiService.class).queryMemberLogin(ApiPath.QUERY_MEMBER_LOGIN, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PosMemberLoginModel>() {
                    @Override
                    public void accept(PosMemberLoginModel model) throws Exception {
                        callback.onLoginResult(PosMemberLoginDialog.this, model.isSuccessful() ? model.getContent() : null, model.getMessage());
                    }
                }, toastError());
    }
}
