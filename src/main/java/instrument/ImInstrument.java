package instrument;

import common.JsonConvertible;
import io.netty.channel.ChannelFuture;
import io.reactivex.Flowable;

/**
 * The IM socket client: connects to the IM server, signs the user in, sends frames and gives
 * what it reads as a stream (RawMessage for the connection state, BridgeMessage for the rest).
 */
public interface ImInstrument {

    void disconnect();

    void setConfig(ConnectionOptions connectionOptions);

    ChannelFuture sendMessage(String channel, String busType, String content, String busId);

    void release();

    ConnectionOptions config();

    void connect();

    Flowable observeMessages();

    void joinChannel(String channel);

    ChannelFuture heartbeat();

    void setTimestamp(int webSocketTimestamp);

    void leaveChannel(String channel);

    ChannelFuture send(JsonConvertible content);

    /**
     * Heartbeat interval in seconds.
     */
    default void setHeartBeatInterval(int seconds) {
        setTimestamp(seconds);
    }

    /**
     * Signs the connection in as another user; an empty userId signs the current one out.
     */
    default void updateUser(String userId, String siteUserId, String token, Object extra) {
    }

    default void reportUid(String userId, String siteUserId, String token, Object extra) {
        updateUser(userId, siteUserId, token, extra);
    }
}
