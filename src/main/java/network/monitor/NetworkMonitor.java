/*
 * Process-wide tracker of the current connection type, reached through obtain(). start subscribes
 * to NetworkStatusProvider, doing the work on the io scheduler and delivering results on the
 * Android main thread. Each update records the new type, counts transitions into 4G and notifies
 * each registered listener in turn. Listeners sit in a plain ArrayList that the callback iterates,
 * so a listener must not add or remove listeners from inside its own callback.
 */
package network.monitor;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import z5.NetworkInfo;
import z5.NetworkStatusProvider;

public class NetworkMonitor {

    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_4G = 0;
    public static final int NETWORK_WIFI = 1;

    public List<NetworkListener> listeners = new ArrayList<>();
    /**
     * This stays NETWORK_NONE until the first update arrives, so isAvailable is false before then.
     * Any value other than the three codes makes isWiFi, is4G and isAvailable all false.
     */
    public int networkType = NETWORK_NONE;
    /**
     * switchedTo4G reflects only the latest update, while switch4GCount accumulates across updates
     * and is never reset.
     */
    public boolean switchedTo4G;
    public int switch4GCount;

    public boolean isWiFi() {
        return networkType == NETWORK_WIFI;
    }

    public boolean is4G() {
        return networkType == NETWORK_4G;
    }

    public boolean isAvailable() {
        return networkType == NETWORK_WIFI || networkType == NETWORK_4G;
    }

    public boolean isSwitchTo4G() {
        return switchedTo4G;
    }

    public void addListener(NetworkListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(NetworkListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public int getSwitch4GCount() {
        return switch4GCount;
    }

    /**
     * Each call subscribes again and keeps no handle to stop the subscription.
     */
    public void start(Context context) {
        listenNetwork(context);
    }

    private void listenNetwork(Context context) {
        NetworkStatusProvider.observeNetworkInfo(context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetworkInfo>() {
                    @Override
                    public void accept(NetworkInfo networkInfo) throws Exception {
                        // The new type is compared with the previous one before that value is
                        // overwritten below. For example, WIFI (1) followed by 4G (0) sets the
                        // flag and increments the count, while 4G followed by 4G does not.
                        switchedTo4G = networkType != NETWORK_4G
                                && networkInfo.getNetworkType() == NETWORK_4G;
                        if (switchedTo4G) {
                            switch4GCount++;
                        }
                        networkType = networkInfo.getNetworkType();
                        // Each listener gets onNetworkChanged first, and then onSwitchedTo4G only
                        // on a transition into 4G.
                        for (NetworkListener listener : listeners) {
                            listener.onNetworkChanged(networkType);
                            if (switchedTo4G) {
                                listener.onSwitchedTo4G();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are ignored, and after one the stream has ended, so no further
                    // updates arrive.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    public static NetworkMonitor obtain() {
        return NetworkMonitor.InstanceHolder.getInstance();
    }

    public static final class InstanceHolder {

        /**
         * The instance is created when InstanceHolder is first loaded. The field is public and
         * non-final, so it can be reassigned.
         */
        public static NetworkMonitor instance = new NetworkMonitor();

        /**
         * 获取实例对象
         *
         * @return instance
         */
        public static NetworkMonitor getInstance() {
            return instance;
        }
    }

    public interface NetworkListener {
        void onNetworkChanged(int networkType);
        void onSwitchedTo4G();
    }
}
