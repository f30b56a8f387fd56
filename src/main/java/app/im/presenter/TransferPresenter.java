/*
 * Drives a chat transfer through the chat API client. It loads the company list, loads the groups
 * of a chosen company, turns those groups into bottom-dialog rows, and posts the switch request.
 * Each network answer reaches the view only while it is attached, as either a result or an error
 * message. The chosen company and group ids are read from the tags of the two name views, so those
 * tags must be set before checkTransferInput runs, and transfer should follow only a true check.
 */
package app.im.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.R;
import com.quarinex.kidim.model.KWCompany;
import com.quarinex.kidim.model.KWCompanyResponse;
import com.quarinex.kidim.model.KWGroup;
import com.quarinex.kidim.model.KWGroupResponse;
import com.quarinex.kidim.model.KWTransferChatResponse;
import com.quarinex.kidim.ui.dialog.KWBottomDialogFragment;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiUrls;
import app.device.ToastUtils;
import app.mvp.BasePresenter;
import chat.api2.ChatApiClient;
import net.ResponseCallback;
import net.ResponseParser;

/**
 * Hands a customer-service chat over to another company's group: the companies, the groups of the
 * chosen one, the check of the form and the switch itself. The chosen ids travel in the tags of
 * the name views.
 */
public class TransferPresenter extends BasePresenter<TransferView> {

    public ChatApiClient model = new ChatApiClient();

    public void loadCompanies() {
        model.getCompanyInfo(new ResponseCallback<KWCompanyResponse>() {
            @Override
            public void onFail(KidException error) {
                if (isViewAttached()) {
                    getView().showCompanyError(error != null ? error.getMessage() : null);
                }
            }

            @Override
            public void onSuccess(KWCompanyResponse response) {
                if (!isViewAttached()) {
                    return;
                }
                // An unsuccessful answer, or one without content, shows the server's message,
                // possibly null, as the company error.
                if (response == null || !response.success() || response.getContent() == null) {
                    getView().showCompanyError(response != null ? response.getMessage() : null);
                } else {
                    getView().showCompanies(response.getContent().getResult());
                }
            }
        });
    }

    /**
     * Marks the company with the same id in the full list as selected or not.
     */
    public void updateSelection(List<KWCompany> companies, KWCompany company, boolean selected) {
        if (companies == null || company == null) {
            return;
        }
        // Compares by id, so every entry that shares the id changes, not only the object passed
        // in. Two null ids also count as equal under TextUtils.equals.
        for (KWCompany item : companies) {
            if (TextUtils.equals(item.getId(), company.getId())) {
                item.setSelected(selected);
            }
        }
    }

    public void loadGroups(Context context, KWCompany company) {
        // No request is sent without a company id; the user sees a toast instead.
        if (company == null || TextUtils.isEmpty(company.getId())) {
            ToastUtils.showMessage(context, context.getString(R.string.im_select_company));
            return;
        }
        model.getCompanyDetail(company.getId(), new ResponseCallback<KWGroupResponse>() {
            @Override
            public void onFail(KidException error) {
                if (isViewAttached()) {
                    getView().showGroupError(error != null ? error.getMessage() : null);
                }
            }

            @Override
            public void onSuccess(KWGroupResponse response) {
                if (!isViewAttached()) {
                    return;
                }
                if (response == null || !response.success() || response.getContent() == null) {
                    getView().showGroupError(response != null ? response.getMessage() : null);
                } else {
                    getView().showGroups(response.getContent().getResult());
                }
            }
        });
    }

    /**
     * Keeps the group order, so dialog row i is group i; a null list gives no rows.
     */
    public List<KWBottomDialogFragment.ListItem> toDialogItems(List<KWGroup> groups) {
        List<KWBottomDialogFragment.ListItem> items = new ArrayList<>();
        if (groups != null) {
            for (KWGroup group : groups) {
                items.add(new KWBottomDialogFragment.ListItem(group.getCpName(), group.isSelected()));
            }
        }
        return items;
    }

    /**
     * A company and a group must be chosen; the note may stay empty.
     */
    public boolean checkTransferInput(TextView companyView, TextView groupView, EditText noteInput) {
        Context context = companyView.getContext();
        // The tags are checked in order, so when neither is chosen only the company prompt
        // appears.
        if (companyView.getTag() == null || TextUtils.isEmpty(companyView.getTag().toString())) {
            ToastUtils.showMessage(context, context.getString(R.string.im_select_company));
            return false;
        }
        if (groupView.getTag() == null || TextUtils.isEmpty(groupView.getTag().toString())) {
            ToastUtils.showMessage(context, context.getString(R.string.im_tip_no_group));
            return false;
        }
        return true;
    }

    public void transfer(TextView companyView, TextView groupView, EditText noteInput, String chatId) {
        ArrayMap<String, String> info = new ArrayMap<>();
        info.put("chatId", chatId);
        // Reads the tags without null checks, relying on a prior true result from
        // checkTransferInput.
        info.put("companyId", companyView.getTag().toString());
        info.put("cpId", groupView.getTag().toString());
        // Surrounding whitespace is trimmed from the note, and an empty note is sent as an empty
        // string.
        info.put("remark", noteInput.getText().toString().trim());
        ArrayMap<String, String> params = new ArrayMap<>();
        // The four fields travel as one JSON string under chatInfo rather than as separate form
        // fields.
        params.put("chatInfo", JSON.toJSONString(info));
        model.post(null, ApiUrls.KfUrls.SWITCH_CHAT_URL, params, new ResponseParser(), new ResponseCallback<KWTransferChatResponse>() {
            @Override
            public void onFail(KidException error) {
                if (isViewAttached()) {
                    getView().showTransferError(error != null ? error.getMessage() : null);
                }
            }

            @Override
            public void onSuccess(KWTransferChatResponse response) {
                if (!isViewAttached()) {
                    return;
                }
                if (response == null || !response.success()) {
                    getView().showTransferError(response != null ? response.getMessage() : null);
                } else {
                    // A successful answer without content passes null as the result.
                    getView().showTransferResult(response.getContent() != null ? response.getContent().getResult() : null);
                }
            }
        });
    }
}
