/*
 * Contract for a socket connection. It covers the retry settings, turning a RawMessage into a
 * BridgeMessage, aborting the connection, registering SocketHost objects under keys and channel
 * type classes by name, and reporting errors.
 */
package socket.connect;

import common.BridgeMessage;
import common.RawMessage;

import com.quarinex.elbevia.core.channel.SocketHost;

import java.util.Map;

public interface SocketConnection {
    public boolean isRetryEnabled();

    public int getReconnectRatio();

    public BridgeMessage buildChannel(RawMessage message);

    public void abort();

    public SocketHost registerHost(String key,SocketHost socketHost);

    public void registerChannelTypes(Map<String, Class> channelTypes);

    void reportError(String s, Throwable throwable);
}
