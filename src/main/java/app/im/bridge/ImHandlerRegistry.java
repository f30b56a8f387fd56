package app.im.bridge;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.app.info.ChatTypeResolver;
import app.chat.store.ChatMsgDao;
import app.push.model.CustomNoticeMessage;
import common.BridgeMessage;
import logging.ImLog;
import notify.ChatNoticeHandler;
import notify.SocketNoticeHandler;

public class ImHandlerRegistry {

    /**
     * Keyed by the resolved chat type, not the raw scene type. Either method creates it on first
     * use.
     */
    public static volatile Map<String, ResourcesBinder> handlerMap;

    /**
     * Returns null for anything but a CustomNoticeMessage. Other scenes get a cached handler
     * created on first use: SocketNoticeHandler for "10B", ChatNoticeHandler otherwise.
     */
    public synchronized static ResourcesBinder getHandler(BridgeMessage msg) {
        if (msg == null || !(msg instanceof CustomNoticeMessage)) {
            return null;
        }
        CustomNoticeMessage customNoticeMessage = (CustomNoticeMessage) msg;
        if (handlerMap == null) {
            handlerMap = new HashMap<>();
        }

        String scenceTypeWithDirect = ChatTypeResolver.resolveChatType(customNoticeMessage.getContent().getSceneType());
        // A scene-10 chat in the user's own chat list (one it opened with a shop, imktalk, or a
        // member consultation it answers as the shop) shows in KTalkChatActivity: its notices go to
        // the chat's handler and store (whose row ids that chat shows), not to the agent's box. The
        // notice of the user's own message comes marked hideSocket, so that handler raises no pop-up.
        Map<String, String> params = customNoticeMessage.getContent().getContent();
        if (TextUtils.equals(scenceTypeWithDirect, "10B") && params != null
                && ChatMsgDao.getInstance().hasThread(params.get("businessKey"))) {
            scenceTypeWithDirect = "10C";
        }
        ImLog.debug("scenceTypeWithDirect=" + scenceTypeWithDirect, null);
        // 场景 15 只返回已注册的handler对象，不新建
        if (TextUtils.equals(customNoticeMessage.getContent().getSceneType(), "15")) {
            if (handlerMap.containsKey(scenceTypeWithDirect)) {
                return handlerMap.get(scenceTypeWithDirect);
            }
        } else {
            if (!handlerMap.containsKey(scenceTypeWithDirect)) {
                if (TextUtils.equals(scenceTypeWithDirect, "10B")) {
                    handlerMap.put(scenceTypeWithDirect, SocketNoticeHandler.create());
                } else {
                    handlerMap.put(scenceTypeWithDirect, ChatNoticeHandler.create());
                }
            }
            ImLog.debug("mKidImHandlerMap size=" + handlerMap.size(), null);
            return handlerMap.get(scenceTypeWithDirect);
        }
        return null;
    }

    /**
     * An empty scene type or empty resolved type is ignored. A later call for the same resolved
     * type replaces the earlier binder.
     */
    public synchronized static void register(String sceneType, ResourcesBinder binder) {
        if (TextUtils.isEmpty(sceneType)) {
            return;
        }
        String sw = ChatTypeResolver.resolveChatType(sceneType);
        if (TextUtils.isEmpty(sw)) {
            return;
        }
        if (handlerMap == null) {
            handlerMap = new HashMap<>();
        }
        handlerMap.put(sw, binder);
    }
}
