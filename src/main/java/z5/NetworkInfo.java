package z5;

import network.monitor.NetworkMonitor;

/**
 * The network the device is on, as NetworkMonitor's types (none, 4G for a mobile network, Wi-Fi).
 */
public class NetworkInfo {

    public final int networkType;

    public NetworkInfo(int networkType) {
        this.networkType = networkType;
    }

    public int getNetworkType() {
        return networkType;
    }

    public static NetworkInfo of(boolean connected, boolean wifi) {
        if (!connected) {
            return new NetworkInfo(NetworkMonitor.NETWORK_NONE);
        }
        return new NetworkInfo(wifi ? NetworkMonitor.NETWORK_WIFI : NetworkMonitor.NETWORK_4G);
    }
}
