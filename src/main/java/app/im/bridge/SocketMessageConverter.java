/*
 * Socket-layer support for the IM connection. It fetches a fresh server host over HTTP, and it
 * turns raw socket text into a typed message chosen by its busType. The constructor fills a
 * busType-to-class map with three defaults. It then passes that map, through registerChannelTypes,
 * to the subclass's onTypeCache so the subclass can add or replace entries. The error, retry and
 * type-registration callbacks of SocketConnection are routed to abstract methods that a subclass
 * implements.
 */
package app.im.bridge;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.kidim.base.bridge.socket.ImSocketHost;
import com.quarinex.elbevia.core.channel.SocketHost;

import java.util.HashMap;
import java.util.Map;

import app.push.model.CustomNoticeMessage;
import app.push.model.PushMessage;
import app.socket.ImSocketApi;
import common.BridgeMessage;
import common.RawMessage;
import com.quarinex.shell.AppContext;
import http.HttpRequestFactory;
import socket.connect.SocketConnection;
import socket.connect.SocketConstants;

/**
 * Socket消息解析逻辑补充
 */
public abstract class SocketMessageConverter implements SocketConnection {

    /**
     * buildChannel reads this same map instance, so entries that onTypeCache puts in it take
     * effect for parsing.
     */
    public Map<String, Class> handlerClasses;

    public SocketMessageConverter() {
        handlerClasses = new HashMap<>();
        //通过 busType 映射自定义类
        handlerClasses.put(BusTypes.TYPE_CHAT, BusRequest.class);
        handlerClasses.put(BusTypes.TYPE_READ_NOTICE, CustomNoticeMessage.class);
        handlerClasses.put(BusTypes.TYPE_NOTICE, PushMessage.class);
        // onTypeCache runs inside this constructor, before the subclass's own field initialisers,
        // so it must not depend on subclass fields.
        registerChannelTypes(handlerClasses);
    }

    /**
     * 刷新Host，接口返回null或请求异常时返回sourceHost
     */
    @Override
    public SocketHost registerHost(String reason, SocketHost sourceHost) {
        try {
            ImSocketHost body = HttpRequestFactory.create(ImSocketApi.class).fetchSocketHost(reason).execute().body();
            // If any level of the reply is missing (the body, its content, or the result), the
            // caller keeps sourceHost.
            if (body == null || body.getContent() == null || body.getContent().getResult() == null) {
                reportError("freshHost 接口返回 null,返回sourceHost", null);
                return sourceHost;
            }
            SocketHost socketHost = body.getContent().getResult();
            // When the app context has a converter, the host string is rewritten through it.
            // Otherwise the host is returned as the server sent it.
            if (AppContext.getInstance().getConverter() != null) {
                socketHost.setHost(AppContext.getInstance().getConverter().convert(socketHost.getHost()));
            }
            return socketHost;
        } catch (Throwable e) {
            reportError("freshHost 请求异常", e);
            return sourceHost;
        }
    }

    @Override
    public BridgeMessage buildChannel(RawMessage message) {
        try {
            String msg = message.getDataMessage();
            if (TextUtils.isEmpty(msg)) {
                // Empty text is not parsed; the raw message is returned unchanged.
                return message;
            }
            //按 busType 映射到对应的消息类解析，未映射的 busType 用 BusResponse 兜底
            JSONObject originObj = JSON.parseObject(msg);
            // JSON without a busType key skips this block and falls through to return the raw
            // message.
            if (originObj.containsKey(SocketConstants.busTypeKey)) {
                // The value is turned into a string, so a numeric busType is compared as text. For
                // example, {"busType":1} gives "1", which does not match "001", so it falls back
                // to BusResponse.
                String busType = originObj.get(SocketConstants.busTypeKey).toString();
                if (handlerClasses.containsKey(busType)) {
                    // Each mapped class must implement BridgeMessage. Otherwise the cast throws,
                    // the catch below handles it, and the raw message is returned.
                    BridgeMessage bridgeMessage = (BridgeMessage) JSON.parseObject(msg, handlerClasses.get(busType));
                    return bridgeMessage;
                }
                reportError("convertSocketResponseMsg 采用保底的 ImResponseFinal", null);
                BusResponse responseFinal = JSON.parseObject(msg, BusResponse.class);
                return responseFinal;
            }

        } catch (Throwable throwable) {
            // Any failure, including text that is not valid JSON, is reported through onError, and
            // the raw message is returned.
            reportError("convertSocketResponseMsg执行异常", throwable);
        }
        return message;
    }

    /**
     * The service's hooks under the names it overrides: errors, whether to reconnect, and the
     * busType classes it adds.
     */
    public abstract void onError(String msg, Throwable throwable);

    /**
     * isRetryEnabled returns this value, so the subclass decides whether the connection retries.
     */
    public abstract boolean canReconnect();

    /**
     * This is called once from the constructor with the live busType map, which the subclass may
     * change in place.
     */
    public abstract void onTypeCache(Map<String, Class> typeCache);

    @Override
    public void reportError(String s, Throwable throwable) {
        onError(s, throwable);
    }

    @Override
    public boolean isRetryEnabled() {
        return canReconnect();
    }

    @Override
    public void registerChannelTypes(Map<String, Class> channelTypes) {
        onTypeCache(channelTypes);
    }
}
