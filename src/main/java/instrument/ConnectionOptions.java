/*
 * Holds the IM socket's connection settings, copied once from an ImConnectOptionsBuilder into
 * public fields that stay writable afterwards. The getters hand out those fields under the names
 * the socket code reads, and setHeartSeconds can change the heartbeat later. SocketAssist reads
 * the outer listener at each call, so replacing listener also changes where errors and host
 * lookups go.
 */
package instrument;

import android.util.Log;

import com.quarinex.elbevia.core.channel.SocketHost;

import common.ImAuthInfo;
import socket.connect.SocketConnection;

/**
 * How the IM socket connects: the address that names the server's host and port, who signs in,
 * the heartbeat and read-timeout seconds, the frame flag, and the listener that resolves the host,
 * parses messages and hears errors.
 */
public class ConnectionOptions {

    /**
     * Logging and host lookup, through the listener.
     */
    public class SocketAssist {
        public void log(String msg, Throwable throwable) {
            // An error goes to the listener only when there is both a throwable and a listener.
            // Anything else, including a throwable with no listener, goes to logcat under the tag
            // KSL, without the throwable.
            if (throwable != null && listener != null) {
                listener.reportError(msg, throwable);
            } else {
                Log.d("KSL", msg);
            }
        }

        public SocketHost resolveHost(String hostUrl, SocketHost previous) {
            // With no listener the previous host is returned as it is, so the lookup keeps the old
            // host.
            return listener == null ? previous : listener.registerHost(hostUrl, previous);
        }
    }

    public String address;
    public ImAuthInfo authInfo;
    public int heartbeat;
    public int timeout;
    public byte flag;
    public SocketConnection listener;
    /**
     * Created with the options and final, so getiSocketAssist returns the same instance for the
     * life of these options.
     */
    public final SocketAssist socketAssist = new SocketAssist();

    /**
     * A plain field copy. Later changes to the builder don't reach this object, and builder fields
     * that were never set arrive as null or 0.
     */
    public ConnectionOptions(ImConnectOptionsBuilder builder) {
        address = builder.address;
        authInfo = builder.authInfo;
        heartbeat = builder.heartbeat;
        timeout = builder.timeout;
        flag = builder.flag;
        listener = builder.listener;
    }

    public String getHostUrl() {
        return address;
    }

    public ImAuthInfo getKidAppInfo() {
        return authInfo;
    }

    public int getHeartSeconds() {
        return heartbeat;
    }

    public void setHeartSeconds(int heartbeat) {
        this.heartbeat = heartbeat;
    }

    /**
     * Seconds without reading anything before the channel counts as dead.
     */
    public int getMaxIdletime() {
        return timeout;
    }

    public byte getFlag() {
        return flag;
    }

    public SocketConnection getListener() {
        return listener;
    }

    public SocketAssist getiSocketAssist() {
        return socketAssist;
    }

    /**
     * Each setter returns the builder for chaining. Each build call gives separate options with
     * the values set so far.
     */
    public static class ImConnectOptionsBuilder {
        public String address;
        public ImAuthInfo authInfo;
        public int heartbeat;
        public int timeout;
        public byte flag;
        public SocketConnection listener;

        public ImConnectOptionsBuilder setAddress(String address) {
            this.address = address;
            return this;
        }

        public ImConnectOptionsBuilder setAuthInfo(ImAuthInfo authInfo) {
            this.authInfo = authInfo;
            return this;
        }

        public ImConnectOptionsBuilder setHeartbeat(int heartbeat) {
            this.heartbeat = heartbeat;
            return this;
        }

        public ImConnectOptionsBuilder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public ImConnectOptionsBuilder setFlag(byte flag) {
            this.flag = flag;
            return this;
        }

        public ImConnectOptionsBuilder setListener(SocketConnection listener) {
            this.listener = listener;
            return this;
        }

        public ConnectionOptions build() {
            return new ConnectionOptions(this);
        }
    }
}
