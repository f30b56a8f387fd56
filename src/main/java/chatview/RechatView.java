/*
 * Screen callback for ChatPresenter.rechatSession; success also returns the session message the
 * request was made for.
 */
package chatview;

import com.quarinex.kidim.bi.kfb.module.ChatKfSessionMsg;
import com.quarinex.kidim.model.ReChatSessionResponse;

public interface RechatView extends ChatView{
    void showRechatError(String error);

    void showRechatSuccess(ReChatSessionResponse.ChatSessionFlag flag, ChatKfSessionMsg msg);
}
