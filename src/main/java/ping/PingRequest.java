package ping;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Pings one host: "name" or "name:port". A bare host is checked for reachability (an echo
 * request), a host with a port by connecting to that port. Names under "localhost" are this
 * machine. execute runs on the caller's thread and reports once to the listener.
 */
public class PingRequest {

    /**
     * The outcome of one ping.
     */
    public interface PingListener {

        void onResult(String address, boolean reachable, long timeMillis);

        void onError(Exception e);
    }

    public final String host;
    public int timeoutMillis = 1000;

    private PingRequest(String host) {
        this.host = host;
    }

    public static PingRequest create(String host) {
        return new PingRequest(host);
    }

    public PingRequest timeout(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    public void execute(PingListener listener) {
        String name = host;
        int port = -1;
        try {
            int colon = host.lastIndexOf(':');
            if (colon > 0) {
                name = host.substring(0, colon);
                port = Integer.parseInt(host.substring(colon + 1));
            }
            InetAddress address = name.equals("localhost") || name.endsWith(".localhost")
                    ? InetAddress.getLoopbackAddress() : InetAddress.getByName(name);
            long start = System.currentTimeMillis();
            boolean reachable;
            if (port < 0) {
                reachable = address.isReachable(timeoutMillis);
            } else {
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(address, port), timeoutMillis);
                    reachable = true;
                } catch (java.io.IOException e) {
                    reachable = false;
                }
            }
            listener.onResult(address.getHostAddress(), reachable, System.currentTimeMillis() - start);
        } catch (Exception e) {
            listener.onError(e);
        }
    }
}
