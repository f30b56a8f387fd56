/*
 * Callbacks a group and company screen implements to show groups, a group's detail and a company
 * list, and to receive search, save and load outcomes as text.
 */
package app.chat.ui;

import app.chat.model.UserInfo;
import app.mvp.MvpView;

import com.quarinex.kidim.model.KWCompany;
import com.quarinex.kidim.model.KWGroup;

import java.util.ArrayList;
import java.util.List;

public interface GroupCompanyView extends MvpView {

    void showSearchError(String errorMsg);

    void showSaveResult(String errorMsg);

    void showGroups(List<KWGroup> groupList);

    void showGroupDetail(UserInfo userInfo);

    void showCompanies(ArrayList<KWCompany> companyList);

    void showLoadError(String errorMsg);
}
