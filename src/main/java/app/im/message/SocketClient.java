/*
 * ImInstrument wrapper: each overridden method forwards to the instrument supplied through the
 * Builder, covering connect, send, heartbeat, channel joins, config and release. Create it with
 * Builder.build(), which requires both a connection and a context. It also keeps the
 * ChatMessageDao singleton for callers to fetch.
 */
package app.im.message;

import android.content.Context;
import android.util.Log;

import com.quarinex.elbevia.core.exception.ElbeViaException;
import common.JsonConvertible;
import app.contact.ChatMessageDao;
import instrument.ConnectionOptions;
import instrument.ImInstrument;
import io.netty.channel.ChannelFuture;
import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public class SocketClient implements ImInstrument {
    public Context context;
    /**
     * The wrapped instrument. Every delegating call dereferences it, so it must be non-null, which
     * build() checks.
     */
    public ImInstrument socket;
    /**
     * Taken from ChatMessageDao.getInstance() at construction and only exposed through
     * getChatMessageManager().
     */
    public ChatMessageDao chatMessageManager;

    /**
     * Copies the builder's connection and context without checking them; only build() rejects a
     * missing one.
     */
    public SocketClient(Builder builder) {
        this.socket = Builder.getConnection(builder);
        this.context = Builder.getContext(builder);
        this.chatMessageManager = ChatMessageDao.getInstance();
    }

    @Override
    public void disconnect() {
        socket.disconnect();
    }

    @Override
    public void setConfig(ConnectionOptions config) {
        socket.setConfig(config);
    }

    @Override
    public ChannelFuture sendMessage(String type, String fromUser, String toUser, String content) {
        return socket.sendMessage(type, fromUser, toUser, content);
    }

    @Override
    public ConnectionOptions config() {
        return socket.config();
    }

    @Override
    public void connect() {
        socket.connect();
    }

    @Override
    public Flowable observeMessages() {
        // Maps each item through an identity function, so subscribers get the wrapped stream's
        // items unchanged from a new Flowable.
        return socket.observeMessages().map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return o;
            }
        });
    }

    public ChatMessageDao getChatMessageManager() {
        return chatMessageManager;
    }

    /**
     * Connection, message and error callbacks are ignored here. Responses are only exposed through
     * observeMessages.
     */
    public void onConnected() {

    }

    public void onMessage(String data) {

    }

    public void onError(String msg) {

    }

    @Override
    public void setTimestamp(int heartbeat) {
        socket.setTimestamp(heartbeat);
    }

    @Override
    public ChannelFuture send(JsonConvertible message) {
        return socket.send(message);
    }

    @Override
    public void release() {
        socket.release();
    }

    @Override
    public void joinChannel(String channel) {
        socket.joinChannel(channel);
    }

    @Override
    public void leaveChannel(String channel) {
        socket.leaveChannel(channel);
    }

    @Override
    public ChannelFuture heartbeat() {
        return socket.heartbeat();
    }

    public static class Builder {
        public Context context;
        public ImInstrument connection;

        public Builder setConnection(ImInstrument connection) {
            this.connection = connection;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Checks the connection before the context, so a builder missing both fails with the
         * connection message. Each failure is logged under tag KSL and then thrown as
         * ElbeViaException.
         */
        public SocketClient build() throws ElbeViaException {
            if (this.connection == null) {
                Log.e("KSL", "elbeViaInstrument is need");
                throw new ElbeViaException("elbeViaInstrument is need");
            } else if (this.context == null) {
                Log.e("KSL", "mContext is need");
                throw new ElbeViaException("mContext is need");
            } else {
                return new SocketClient(this);
            }
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static ImInstrument getConnection(Builder builder) {
            return builder.connection;
        }
    }
}
