/*
 * Screen callback for ChatPresenter.submitKfState replies, including the requested state.
 */
package chatview;

import com.quarinex.kidim.model.base.ChatBaseResponse;

public interface KfStatusView extends ChatView {

    void onStatusChanged(ChatBaseResponse response, int state);

    void onStatusError(Exception e);

}
