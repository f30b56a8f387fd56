package chat.builder;

import app.chat5.ChatManager;
import chat.session.ChatSessionParams;

/**
 * Builds the look-up of one chat's user: the user, the scene, the chat (businessKey), whether it is
 * the signed-in user itself ("1"/"0"), and the app code of the running chat SDK.
 */
public class ChatSessionParamsBuilder {

    public static ChatSessionParams build(String uid, String sceneType, String businessKey, boolean querySelf) {
        ChatSessionParams params = new ChatSessionParams();
        params.setUid(uid);
        params.setSceneType(sceneType);
        params.setBusinessKey(businessKey);
        params.setQuerySelf(querySelf ? "1" : "0");
        params.setAppCode(ChatManager.getInstance().getAppCode());
        return params;
    }
}
