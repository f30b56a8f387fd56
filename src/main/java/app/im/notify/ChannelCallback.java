/*
 * Declares two callbacks: one receives a connected Netty channel, one signals a reconnect request.
 */
package app.im.notify;

import io.netty.channel.Channel;

public interface ChannelCallback {
    void onChannelConnected(Channel channel);
    void onReconnectRequested();
}
