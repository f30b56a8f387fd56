/*
 * Abstract socket connection that turns raw frames into typed messages and refreshes the socket
 * host over HTTP. Each instance starts with a table from bus type to class, which is handed to
 * registerChannelTypes. buildChannel parses a frame's JSON into the class its bus type selects, or
 * into LinkMessage when the type is unknown. Both paths report failures through reportError and
 * fall back to the value they were given.
 */
package app.im.message;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.kidim.base.bridge.socket.ImSocketHost;
import com.quarinex.elbevia.core.channel.SocketHost;

import im.socket.api.ImSocketApi;
import common.BridgeMessage;
import common.RawMessage;
import socket.connect.SocketConnection;
import socket.connect.SocketConstants;
import http.HttpRequestFactory;
import push.NotifyMessage;
import push.PushMessage;

import java.util.HashMap;
import java.util.Map;

public abstract class SocketResponseConverter implements SocketConnection {

    /**
     * Keys are matched as exact strings against the frame's bus-type value.
     */
    public Map<String, Class> messageTypes = new HashMap<>();

    {
        // This instance initializer runs while each subclass instance is being built, before the
        // subclass's own field initializers and constructor body. So any subclass fields are still
        // unset when registerChannelTypes is called.
        messageTypes.put(BusType.BUS_TYPE_PRIMARY, NoticeMessage.class);
        messageTypes.put(BusType.BUS_TYPE_SECONDARY, PushMessage.class);
        messageTypes.put(BusType.BUS_TYPE_TERTIARY, NotifyMessage.class);
        registerChannelTypes(messageTypes);
    }


    @Override
    public SocketHost registerHost(String currBusId, SocketHost sourceHost) {
        // Returns the result held in the response content. A null body, null content, or any
        // Throwable from the request falls back to sourceHost; content with a null result returns
        // null.
        try {
            ImSocketHost rst = (ImSocketHost) HttpRequestFactory.create(ImSocketApi.class)
                    .fetchSocketHost(currBusId).execute().body();
            if (null != rst && rst.getContent() != null) {
                return rst.getContent().getResult();
            } else {
                reportError("freshHost \u63a5\u53e3\u8fd4\u56de null,\u8fd4\u56desourceHost", null);
                return sourceHost;
            }
        } catch (Throwable t) {
            reportError("freshHost \u8bf7\u6c42\u5f02\u5e38", t);
            return sourceHost;
        }
    }

    @Override
    public BridgeMessage buildChannel(RawMessage originValue) {
        try {
            String informationStr = originValue.getDataMessage();
            // An empty payload, or JSON without the bus-type key, is passed through as the
            // original RawMessage.
            if (!TextUtils.isEmpty(informationStr)) {
                JSONObject originJSONObject = JSON.parseObject(informationStr);
                if (originJSONObject.containsKey(SocketConstants.busTypeKey)) {
                    // The value is turned into a string, so a numeric 10000 matches
                    // BUS_TYPE_PRIMARY. A numeric 1, however, becomes "1" and misses "001", so
                    // that frame is parsed as a LinkMessage.
                    String action = originJSONObject.get(SocketConstants.busTypeKey).toString();
                    if (messageTypes.containsKey(action)) {
                        return (BridgeMessage) JSON.parseObject(informationStr, messageTypes.get(action));
                    } else {
                        reportError("convertSocketResponseMsg \u91c7\u7528\u4fdd\u5e95\u7684 ImResponseFinal", null);
                        return JSON.parseObject(informationStr, LinkMessage.class);
                    }
                }
            }
            return originValue;
        } catch (Throwable t) {
            reportError("convertSocketResponseMsg\u6267\u884c\u5f02\u5e38", t);
            return originValue;
        }
    }
}
