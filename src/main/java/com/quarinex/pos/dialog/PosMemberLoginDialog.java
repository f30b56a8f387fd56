package com.quarinex.pos.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.pos.R;
import com.quarinex.pos.model.PosMemberLoginModel;

import java.util.HashMap;
import java.util.Map;

import config.ApiPath;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import login.LoginManager;
import pos.api.PosApiService;
import service.ServiceFactory;
import setting.PosSettingHelper;

/**
 * Asks for a member's phone, card number, member code or name and looks the member up in the
 * current store. The caller decides whether to close it.
 */
public class PosMemberLoginDialog extends DialogFragment {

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

    public String title;
    public String hint;
    public BSBaseView baseView;
    public LoginCallback callback;
    public EditText inputView;

    public static PosMemberLoginDialog newInstance(Context context, String title, String hint, BSBaseView view,
                                                   Activity host, LoginCallback callback) {
        PosMemberLoginDialog dialog = new PosMemberLoginDialog();
        dialog.title = title;
        dialog.hint = hint;
        dialog.baseView = view;
        dialog.callback = callback;
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pos_dialog_member_login, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        inputView = view.findViewById(R.id.search_edit);
        inputView.setHint(hint);
        view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(inputView.getText().toString().trim());
            }
        });
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancel(PosMemberLoginDialog.this);
            }
        });
        return view;
    }

    /**
     * An empty input asks again without a request.
     */
    public void login(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            baseView.showToast(hint);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("_platform_num", LoginManager.getInstance().getPlatformNum());
        params.put("nodeCode", PosSettingHelper.getPosSettingModel() == null ? "" : PosSettingHelper.getPosSettingModel().getDeptCode());
        params.put("keyword", keyword);
        ServiceFactory.create(PosApiService.class).queryMemberLogin(ApiPath.QUERY_MEMBER_LOGIN, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PosMemberLoginModel>() {
                    @Override
                    public void accept(PosMemberLoginModel model) throws Exception {
                        callback.onLoginResult(PosMemberLoginDialog.this, model.isSuccessful() ? model.getContent() : null, model.getMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        baseView.showToast(throwable.getMessage());
                    }
                });
    }
}
