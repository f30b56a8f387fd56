/*
 * Callback for the common-data request made by ChatPresenter.loadCommon.
 */
package chatview;

import com.quarinex.kidim.model.base.ChatCommonResponse;

public interface CommonView extends ChatView{
    void showCommonResult(ChatCommonResponse result);

    void onCommonError(Exception e);
}
