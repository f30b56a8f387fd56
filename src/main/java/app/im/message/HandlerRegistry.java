/*
 * Resolves push messages to cached ResourceHandlers, keyed by the direct route derived from each
 * message's scene type. Handlers can be registered up front by scene. For most routes a lookup
 * also creates and caches a ChatNoticeHandler-backed handler on first use. The map is built
 * lazily, and both methods guard it with the same class lock.
 */
package app.im.message;

import android.text.TextUtils;

import common.BridgeMessage;
import im.socket.log.SocketLogger;
import notify.ChatNoticeHandler;
import push.PushMessage;
import app.chat.helper2.DirectRouteHelper;

import java.util.HashMap;
import java.util.Map;

public class HandlerRegistry {
	/**
	 * Created on first use by either method; it is read and written only under the HandlerRegistry
	 * class lock.
	 */
	public static volatile Map<String, ResourceHandler> handlers;

	/**
	 * static synchronized locks HandlerRegistry.class, the same monitor registerHandler takes.
	 * Returns null for null or non-PushMessage input.
	 */
	public static synchronized ResourceHandler getHandler(BridgeMessage message) {
		if (message != null && message instanceof PushMessage) {
			PushMessage bridgeMessage = (PushMessage) message;
			if (handlers == null) {
				handlers = new HashMap<>();
			}
			String direct = DirectRouteHelper.resolveDirectRoute(bridgeMessage.getContent().getSceneType());
			SocketLogger.log("scenceTypeWithDirect=" + direct, null);
			// Scene type "15" only ever gets an explicitly registered handler. Nothing is created
			// for it, so without a registration this returns null.
			if (TextUtils.equals(bridgeMessage.getContent().getSceneType(), "15")) {
				if (handlers.containsKey(direct)) {
					return handlers.get(direct);
				} else {
					return null;
				}
			} else {
				// Any other scene gets a handler created on first lookup and reused afterwards.
				// The exception is route "10B", which returns only a registered handler, or null.
				if (!handlers.containsKey(direct) && !TextUtils.equals(direct, "10B")) {
					ResourceHandler handler = ChatNoticeHandler.create()::bind;
					handlers.put(direct, handler);
				}
				SocketLogger.log("mKidImHandlerMap size=" + handlers.size(), null);
				return handlers.get(direct);
			}
		}
		return null;
	}

	/**
	 * An empty scene, or one whose resolved route is empty, is dropped silently. A later
	 * registration for the same route replaces the earlier handler, including one created
	 * automatically.
	 */
	public static void registerHandler(String scene, ResourceHandler handler) {
		if (TextUtils.isEmpty(scene)) {
			return;
		}
		String direct = DirectRouteHelper.resolveDirectRoute(scene);
		if (TextUtils.isEmpty(direct)) {
			return;
		}
		synchronized (HandlerRegistry.class) {
			if (handlers == null) {
				handlers = new HashMap<>();
			}
			handlers.put(direct, handler);
		}
	}
}
