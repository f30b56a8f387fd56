/*
 * Screen callback for customer info; loadCustomerInfo passes the extra object through unchanged.
 */
package chatview;

import com.quarinex.kidim.bi.kfb.module.ChatCustomerInfoResponse;

public interface CustomerInfoView extends ChatView {

    void showCustomerInfo(ChatCustomerInfoResponse.CustomerInfo customerInfo, Object extra);

    void onCustomerInfoError(String error);

}
