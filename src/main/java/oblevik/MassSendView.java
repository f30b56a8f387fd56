/*
 * Screen callbacks for send quota and mass message history; replace says whether a page replaces
 * the list or extends it.
 */
package oblevik;

import app.mvp.MvpView;

import renlaza.MassChatResult;
import renlaza.SendQuota;

public interface MassSendView extends MvpView {

    void showGroupSendNumberError();

    void showGroupSendNumber(SendQuota result);

    void showChatMessagesError();

    void showChatMessages(MassChatResult chatResult, boolean replace);
}
