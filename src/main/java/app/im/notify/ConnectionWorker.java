/*
 * Base of a socket connection that runs connecting and reconnecting on one scheduled thread. The
 * constructor installs a channel initializer that forwards to the subclass's initChannel, so every
 * channel this bootstrap opens is set up there; the subclass also supplies connect. start queues
 * the first connect and reconnect schedules later ones, both on exec. deadConn and
 * reconnectPending are volatile because network threads and the executor thread both read and
 * write them.
 */
package app.im.notify;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.im.socket.MessageCallback;
import instrument.ConnectionOptions;
import instrument.ImInstrument;
import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;

/**
 * Runs the connection on its own single thread: connects, sets up each new channel's pipeline,
 * and reconnects after a loss unless the connection was closed on purpose (dead) or the listener
 * says no. Reconnects wait RECONNECT_BASE_SECONDS times the listener's ratio.
 */
public abstract class ConnectionWorker {

    public static final int RECONNECT_BASE_SECONDS = 3;

    public final ImInstrument config;
    public final Bootstrap bootstrap;
    public final MessageCallback messageCallback;
    public final ConnectionOptions options;
    /**
     * A single thread, so a scheduled reconnect never runs at the same time as another connect
     * queued on it.
     */
    public final ScheduledExecutorService exec = Executors.newSingleThreadScheduledExecutor();
    public volatile boolean deadConn;
    public volatile boolean reconnectPending;
    public volatile long lastActiveTime;

    public ConnectionWorker(ImInstrument config, Bootstrap bootstrap, MessageCallback messageCallback, ConnectionOptions options) {
        this.config = config;
        this.bootstrap = bootstrap;
        this.messageCallback = messageCallback;
        this.options = options;
        bootstrap.handler(new ChannelInitializer<Channel>() {
            @Override
            protected void initChannel(Channel ch) {
                ConnectionWorker.this.initChannel(ch);
            }
        });
    }

    public abstract void initChannel(Channel c);

    public abstract void connect();

    public ScheduledExecutorService getExec() {
        return exec;
    }

    public boolean isDeadConn() {
        return deadConn;
    }

    public void setDeadConn(boolean deadConn) {
        this.deadConn = deadConn;
    }

    public void start() {
        exec.execute(new Runnable() {
            @Override
            public void run() {
                connect();
            }
        });
    }

    /**
     * At most one reconnect is pending at a time.
     */
    public void reconnect() {
        // Once deadConn is set, nothing more is scheduled; reconnectPending stops repeated loss
        // reports from stacking up delayed connects.
        if (deadConn || reconnectPending) {
            return;
        }
        if (options.getListener() != null && !options.getListener().isRetryEnabled()) {
            options.getiSocketAssist().log("reconnect not allowed now", null);
            return;
        }
        // A ratio below 1 is raised to 1. Example: ratio 4 waits 3 × 4 = 12 seconds, while ratio 0
        // or no listener waits 3 seconds. The cast applies to the constant, so the product is
        // computed as a long.
        int ratio = options.getListener() == null ? 1 : Math.max(1, options.getListener().getReconnectRatio());
        reconnectPending = true;
        exec.schedule(new Runnable() {
            @Override
            public void run() {
                // Cleared before connecting, so a failure during this connect can schedule the
                // next try. deadConn is checked again because it may have been set during the
                // wait.
                reconnectPending = false;
                if (!deadConn) {
                    connect();
                }
            }
        }, (long) RECONNECT_BASE_SECONDS * ratio, TimeUnit.SECONDS);
    }

    public void markActive() {
        lastActiveTime = System.currentTimeMillis();
    }
}
