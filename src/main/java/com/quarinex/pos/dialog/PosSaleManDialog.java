/*
 * Looks up a salesperson in the current store through PosKeywordDialog. The trimmed keyword goes
 * to query, which posts it to SALES_LIST. query then reports the first match, or null with a fixed
 * message, to one SaleManCallback. Screens that use other listener shapes go through overloaded
 * factories, which wrap their listener in a SaleManCallback, so the dialog itself only calls
 * onResult and onCancel. Cancel reaches the callback, and closing the dialog is left to the
 * callback.
 */
package com.quarinex.pos.dialog;

import androidx.fragment.app.DialogFragment;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.pos.model.SalesInfo;
import com.quarinex.pos.model.SalesResponse;

import java.util.Map;

import config.ApiPath;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import pos.api.PosApiService;
import service.ServiceFactory;

/**
 * Asks for a salesperson by job number or phone and looks them up in the current store. The
 * caller decides whether to close it.
 */
public class PosSaleManDialog extends PosKeywordDialog {

    /**
     * The sales list endpoint, built under ApiPath.ROOT.
     */
    public static final String SALES_LIST = ApiPath.ROOT + "sales_list";

    /**
     * info is null when nobody matched; message is the server's message.
     */
    public interface SaleManCallback {
        void onResult(DialogFragment dialog, SalesInfo info, String message);

        void onCancel(DialogFragment dialog);
    }

    /**
     * The sale screen's form: the cancel button reads "skip".
     */
    public interface SaleManListener {
        void onSkip(DialogFragment dialog);

        void onLoginResult(DialogFragment dialog, SalesInfo info, String message);
    }

    /**
     * The normal return's form: a row's salesperson is chosen.
     */
    public interface OnSaleManListener {
        void onDismiss(DialogFragment dialog);

        void onSelect(DialogFragment dialog, SalesInfo info, String message);
    }

    /**
     * Every factory ends by setting this field, so it is non-null for dialogs built through them.
     */
    public SaleManCallback callback;

    public static PosSaleManDialog newInstance(String title, String hint, String inputType, BSBaseView view,
                                               Object host, SaleManCallback callback) {
        PosSaleManDialog dialog = new PosSaleManDialog();
        // init also turns cancelling off, so the cancel button is the user's only way out.
        dialog.init(title, hint, view);
        dialog.callback = callback;
        return dialog;
    }

    public static PosSaleManDialog newInstance(String title, String hint, String inputType, BSBaseView view,
                                               Object host, final SaleManListener listener) {
        // onResult becomes onLoginResult and onCancel becomes onSkip, with the arguments
        // unchanged.
        return newInstance(title, hint, inputType, view, host, new SaleManCallback() {
            @Override
            public void onResult(DialogFragment dialog, SalesInfo info, String message) {
                listener.onLoginResult(dialog, info, message);
            }

            @Override
            public void onCancel(DialogFragment dialog) {
                listener.onSkip(dialog);
            }
        });
    }

    public static PosSaleManDialog newInstance(String title, String hint, String inputType, BSBaseView view,
                                               Object host, final OnSaleManListener listener) {
        // onResult becomes onSelect and onCancel becomes onDismiss, with the arguments unchanged.
        return newInstance(title, hint, inputType, view, host, new SaleManCallback() {
            @Override
            public void onResult(DialogFragment dialog, SalesInfo info, String message) {
                listener.onSelect(dialog, info, message);
            }

            @Override
            public void onCancel(DialogFragment dialog) {
                listener.onDismiss(dialog);
            }
        });
    }

    @Override
    protected void lookUp(String keyword) {
        query(keyword);
    }

    @Override
    protected void cancel() {
        callback.onCancel(this);
    }

    /**
     * An empty input asks again without a request; the first match is taken.
     */
    public void query(String keyword) {
        // On empty input, storeQuery shows the hint and returns null, so no request is made.
        Map<String, String> params = storeQuery(keyword);
        if (params == null) {
            return;
        }
        // The request runs on the io scheduler, and both the result and any error arrive on the
        // main thread, where callbacks can touch views.
        ServiceFactory.create(PosApiService.class).querySalesList(SALES_LIST, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseAppEntity<SalesResponse>>() {
                    @Override
                    public void accept(BaseAppEntity<SalesResponse> entity) throws Exception {
                        // Each check guards the next: a failed response, missing content, a
                        // missing list or an empty list all give null. With a list of two
                        // salespeople, the first is taken and the second is ignored.
                        SalesInfo info = entity.isSuccessful() && entity.getContent() != null
                                && entity.getContent().getList() != null && !entity.getContent().getList().isEmpty()
                                ? entity.getContent().getList().get(0) : null;
                        // When nothing matched, a fixed not-found message replaces the server's
                        // message.
                        callback.onResult(PosSaleManDialog.this, info, info == null ? "营业员不存在" : entity.getMessage());
                    }
                }, toastError());
    }
}
