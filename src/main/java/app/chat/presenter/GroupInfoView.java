/*
 * Callbacks GroupInfoPresenter uses to show the loaded group entries or an error message.
 */
package app.chat.presenter;

import app.mvp.MvpView;
import com.quarinex.kidim.model.KWIMGroupInfoResponse;

import java.util.List;

public interface GroupInfoView extends MvpView {

    void showGroupMembers(List<KWIMGroupInfoResponse.GroupInfoData> list);

    void showGroupError(String msg);
}
