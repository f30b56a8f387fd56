// Stand-in for the udesk customer-service SDK's chat entry, which the app reaches as the router
// provider "entry_udesk_chat" (IKFChatProvider). The SDK is not served by any registry; this keeps
// whether its customer-service user is signed in, which the app's login ends through logout().
package udesk;

import android.content.Context;

import com.quarinex.common.api.im.IKFChatProvider;

import route.Route;

@Route(path = "entry_udesk_chat")
public class UdeskChatProvider implements IKFChatProvider {

    /** True from init (the SDK keeps its user across starts) until logout. */
    public boolean signedIn;

    @Override
    public void init(Context context) {
        signedIn = true;
    }

    @Override
    public void logout() {
        signedIn = false;
    }
}
