/*
 * IM socket client for one module. The constructor builds a SocketConnector that reports reads
 * back to onMessage, and installs a foreground hook that reconnects while not signed in. onMessage
 * tracks sign-in from message types 300 and 400 and republishes every message on a serialized
 * processor, which observeMessages returns. Writes go through openChannel and return null whenever
 * no channel is active, so callers must check the returned future.
 */
package socket;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import app.im.notify.SocketConnector;
import app.im.socket.ChannelHandshaker;
import app.im.socket.MessageCallback;
import common.ImAuthInfo;
import common.JsonConvertible;
import common.RawMessage;
import instrument.ConnectionOptions;
import instrument.ImInstrument;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * The IM socket client of one module: a SocketConnector for its connection options, whose reads
 * are published to observeMessages. Sends go to the current channel; with no open channel they
 * return null.
 */
public class ImConfig implements ImInstrument, MessageCallback {

    public ConnectionOptions connectionOptions;
    public final String moduleName;
    /**
     * toSerialized lets the connector's thread and callers of disconnect emit at the same time. A
     * PublishProcessor keeps no history, so subscribers see only messages that arrive after they
     * subscribe.
     */
    public final FlowableProcessor<Object> messages = PublishProcessor.create().toSerialized();
    public final ChannelHandshaker handshaker = new ChannelHandshaker();
    public final SocketConnector connector;

    public ImConfig(ImConfigBuilder builder) {
        this.connectionOptions = builder.connectionOptions;
        this.moduleName = builder.moduleName;
        // The instance passes itself in both callback roles before construction ends.
        // connectionOptions and moduleName are already set at that point.
        this.connector = new SocketConnector(this, this, handshaker);
        // onForeground is a single static field, so only the most recently constructed ImConfig
        // reconnects on foreground.
        lifecycle.AppStateListener.onForeground = new Runnable() {
            @Override
            public void run() {
                // It reconnects only when not signed in and the worker exists and is not dead; a
                // null worker skips the reconnect.
                if (!signedIn && connector.worker != null && !connector.worker.isDeadConn()) {
                    connect();
                }
            }
        };
    }

    /**
     * True from the server's 300 until a 400 or a disconnect.
     */
    public volatile boolean signedIn;

    @Override
    public void onMessage(Object message) {
        if (message instanceof RawMessage) {
            // Other types, and objects that are not RawMessage, leave signedIn unchanged but are
            // still published.
            if (((RawMessage) message).getType() == 300) {
                signedIn = true;
            } else if (((RawMessage) message).getType() == 400) {
                signedIn = false;
            }
        }
        messages.onNext(message);
    }

    public Channel openChannel() {
        Channel channel = connector.getmChannel();
        // An inactive channel counts as none, so callers get null instead of a write to a closed
        // socket.
        return channel != null && channel.isActive() ? channel : null;
    }

    @Override
    public void disconnect() {
        signedIn = false;
        connector.disconnect();
        // A 400 built locally tells subscribers about the disconnect the same way a server
        // sign-out would. signedIn is cleared directly above because onMessage is not involved.
        messages.onNext(new RawMessage(400, null));
    }

    @Override
    public void setConfig(ConnectionOptions connectionOptions) {
        this.connectionOptions = connectionOptions;
    }

    /**
     * A frame {"busType":..,"content":..,"busId":..,"channel":..}.
     */
    @Override
    public ChannelFuture sendMessage(String channel, String busType, String content, String busId) {
        Channel c = openChannel();
        if (c == null) {
            return null;
        }
        JSONObject frame = new JSONObject();
        frame.put("channel", channel);
        frame.put("busType", busType);
        frame.put("content", content);
        frame.put("busId", busId);
        // Returns the netty future of the write; a failed write is reported only on that future.
        return c.writeAndFlush(frame.toJSONString());
    }

    @Override
    public void release() {
        // Unlike disconnect, release leaves signedIn as it is and publishes nothing.
        connector.disconnect();
    }

    @Override
    public ConnectionOptions config() {
        return connectionOptions;
    }

    @Override
    public void connect() {
        connector.connect();
    }

    @Override
    public Flowable observeMessages() {
        return messages;
    }

    @Override
    public void joinChannel(String channel) {
    }

    @Override
    public ChannelFuture heartbeat() {
        Channel c = openChannel();
        // The ping goes through the handshaker on the open channel; null means no channel was
        // active.
        return c == null ? null : handshaker.sendPing(c);
    }

    @Override
    public void setTimestamp(int webSocketTimestamp) {
        // connectionOptions must be non-null here; setConfig can replace it with any value.
        connectionOptions.setHeartSeconds(webSocketTimestamp);
    }

    @Override
    public void leaveChannel(String channel) {
    }

    @Override
    public ChannelFuture send(JsonConvertible content) {
        Channel c = openChannel();
        // A null content is handled like a missing channel, and both return null.
        return c == null || content == null ? null : c.writeAndFlush(content.toJson());
    }

    /**
     * Keeps the new identity for later sign-ins; a non-empty user signs in again (reconnecting
     * when the channel is closed), an empty one disconnects.
     */
    @Override
    public void updateUser(String userId, String siteUserId, String token, Object extra) {
        // The identity is written into the stored auth info even for an empty user, so a later
        // connect uses these values.
        ImAuthInfo info = connectionOptions.getKidAppInfo();
        if (info != null) {
            info.userId = userId;
            info.siteUserId = siteUserId;
            info.token = token;
            if (extra != null) {
                info.extraInfo = String.valueOf(extra);
            }
        }
        // An empty user id only disconnects the connector. Unlike disconnect(), signedIn is left
        // unchanged and no 400 is published.
        if (TextUtils.isEmpty(userId)) {
            connector.disconnect();
            return;
        }
        Channel c = openChannel();
        // With an active channel and auth info it handshakes again on that channel. Without
        // either, it connects afresh.
        if (c != null && info != null) {
            handshaker.handshake(c, info.toHandshakeData());
        } else {
            connector.connect();
        }
    }

    public static class ImConfigBuilder {
        public ConnectionOptions connectionOptions;
        public String moduleName;

        public ImConfigBuilder setConnectionOptions(ConnectionOptions connectionOptions) {
            this.connectionOptions = connectionOptions;
            return this;
        }

        public ImConfigBuilder setModuleName(String moduleName) {
            this.moduleName = moduleName;
            return this;
        }

        /**
         * The builder's values are copied as given. connectionOptions must be set before
         * updateUser or setTimestamp runs.
         */
        public ImConfig build() {
            return new ImConfig(this);
        }
    }
}
