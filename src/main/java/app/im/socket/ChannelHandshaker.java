package app.im.socket;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;

/**
 * Writes the sign-in frame after connecting and the ping frame when the channel was idle.
 */
public class ChannelHandshaker {

    public static final String PING = "{\"type\":\"ping\"}";

    public ChannelFuture handshake(Channel channel, String handshakeData) {
        return channel.writeAndFlush(handshakeData);
    }

    public ChannelFuture sendPing(Channel channel) {
        return channel.writeAndFlush(PING);
    }
}
