/*
 * Turns connectivity broadcasts into an RxJava stream of NetworkInfo. Each subscriber gets its own
 * receiver, registered on subscribe and unregistered on dispose; current() builds each value from
 * DeviceInfo.
 */
package z5;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import device.DeviceInfo;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

/**
 * The device's network as a stream: the current network on subscribe, then the network after each
 * connectivity change, until the subscription is disposed.
 */
public class NetworkStatusProvider {

    public static Observable<NetworkInfo> observeNetworkInfo(Context context) {
        // The application context is used to register and to unregister, so the receiver is not
        // tied to the caller's activity and both calls use the same context.
        final Context appContext = context.getApplicationContext();
        return Observable.create(new ObservableOnSubscribe<NetworkInfo>() {
            @Override
            public void subscribe(final ObservableEmitter<NetworkInfo> emitter) {
                final BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent intent) {
                        emitter.onNext(current(appContext));
                    }
                };
                // Emitting before registering gives each subscriber a value at once, without
                // waiting for a change.
                emitter.onNext(current(appContext));
                appContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                // Disposing the subscription runs this, so the receiver is not left registered.
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        appContext.unregisterReceiver(receiver);
                    }
                });
            }
        });
    }

    /**
     * Not connected maps to NETWORK_NONE whatever isWifi says; connected maps to NETWORK_WIFI or,
     * otherwise, NETWORK_4G.
     */
    public static NetworkInfo current(Context context) {
        return NetworkInfo.of(DeviceInfo.isNetworkConnected(context), DeviceInfo.isWifi(context));
    }
}
