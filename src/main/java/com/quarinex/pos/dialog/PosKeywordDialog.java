/*
 * Base for keyword lookup prompts on the shared member-login form. The submit button sends its
 * trimmed text to lookUp and the cancel button calls cancel. storeQuery builds the request
 * parameters and toastError reports a failed request, both for subclasses to use. Subclasses call
 * init before showing the dialog, because onCreateView reads title and hint. Neither button
 * dismisses the dialog here.
 */
package com.quarinex.pos.dialog;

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

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;
import login.LoginManager;
import setting.PosSettingHelper;

/**
 * Asks for a keyword and looks it up in the current store. The caller decides whether to close it.
 */
public abstract class PosKeywordDialog extends DialogFragment {

    public String title;
    public String hint;
    public BSBaseView baseView;
    public EditText inputView;

    /** Looks the typed keyword up. */
    protected abstract void lookUp(String keyword);

    protected abstract void cancel();

    protected void init(String title, String hint, BSBaseView view) {
        this.title = title;
        this.hint = hint;
        this.baseView = view;
        // With cancelling off, back and outside taps leave the dialog open, so it closes only
        // through cancel() or the caller.
        setCancelable(false);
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
                lookUp(inputView.getText().toString().trim());
            }
        });
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        return view;
    }

    /**
     * The keyword in the current store, as the lookups send it; an empty keyword shows the hint
     * and gives null (no request).
     */
    protected Map<String, String> storeQuery(String keyword) {
        // Empty also covers input made only of spaces, because lookUp receives trimmed text.
        if (TextUtils.isEmpty(keyword)) {
            baseView.showToast(hint);
            return null;
        }
        Map<String, String> params = new HashMap<>();
        params.put("_platform_num", LoginManager.getInstance().getPlatformNum());
        // With no POS settings loaded, nodeCode is sent as an empty string rather than left out.
        // For the keyword "A1" the map holds three entries: _platform_num, nodeCode and keyword
        // "A1".
        params.put("nodeCode", PosSettingHelper.getPosSettingModel() == null ? "" : PosSettingHelper.getPosSettingModel().getDeptCode());
        params.put("keyword", keyword);
        return params;
    }

    protected Consumer<Throwable> toastError() {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // In the subclasses' chains, errors arrive on the main thread, so the toast can be
                // shown here directly.
                baseView.showToast(throwable.getMessage());
            }
        };
    }
}
