/*
 * View callbacks for handing a chat over: a company list, one company's service groups and the
 * resulting person, each paired with its own error callback.
 */
package app.im.presenter;

import com.quarinex.kidim.model.KWCompany;
import com.quarinex.kidim.model.KWGroup;

import java.util.ArrayList;
import java.util.List;

import app.chat.store.ChatUser;
import app.mvp.MvpView;

public interface TransferView extends MvpView {

    void showCompanies(ArrayList<KWCompany> companies);

    void showCompanyError(String msg);

    void showGroups(List<KWGroup> groups);

    void showGroupError(String msg);

    void showTransferResult(ChatUser personInfo);

    void showTransferError(String msg);
}
