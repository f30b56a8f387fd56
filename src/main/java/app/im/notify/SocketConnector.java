/*
 * Owns a Netty client connection and its reconnect machinery. connect() lazily builds one
 * Bootstrap with an NIO event loop, the BootstrapConnector worker and a shared ConnectionWatchdog,
 * then starts the worker. The worker's connect() closes any current channel, resolves the host
 * with a fixed fallback, and starts a Netty connect. ConnectListener then moves the result onto
 * the worker's executor, where ConnectTask keeps or drops the new channel and either starts the
 * handshake or asks for a reconnect. disconnect() marks the worker dead on that same executor, so
 * a connect result arriving later is closed instead of used.
 */
package app.im.notify;

import android.text.TextUtils;

import com.quarinex.elbevia.core.channel.SocketHost;
import com.quarinex.elbevia.exception.KWReconnectionException;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.CharsetUtil;

import java.util.concurrent.TimeUnit;

import app.im.socket.ChannelHandshaker;
import instrument.ConnectionOptions;
import instrument.ImInstrument;
import app.im.socket.MessageCallback;

public class SocketConnector {


    /**
     * Name under which initChannel registers the IdleStateHandler in each pipeline.
     */
    public static final String IDLE_HANDLER_NAME = "kw_indle_handler_name";
    /**
     * Stays null until the first connect(), so an earlier disconnect() returns without doing
     * anything.
     */
    public ConnectionWorker worker;
    public ConnectionWatchdog watchdog;
    public ChannelHandshaker channelHandshaker;

    public Bootstrap bootstrap = null;

    /**
     * Volatile because ConnectTask writes it on the worker's executor while getmChannel can be
     * called from other threads.
     */
    public volatile Channel channel;
    public SocketHost mSocketHost;
    public ImInstrument config; //配置参数引用
    public MessageCallback messageCallback;


    public SocketConnector(ImInstrument config, MessageCallback messageCallback,
                    ChannelHandshaker channelHandshaker) {
        this.config = config;
        this.messageCallback = messageCallback;
        this.channelHandshaker = channelHandshaker;
    }

    public Channel getmChannel() {
        return channel;
    }

    //连接的disConnect 此时不尝试重连
    public void disconnect() {
        if (worker == null) {
            return;
        }
        // Runs on the worker's executor, the same one that runs ConnectTask, so the dead flag is
        // set in order with connect results.
        worker.getExec().execute(new Runnable() {
            @Override
            public void run() {
                worker.setDeadConn(true);
                if (channel == null) {
                    config.config().getiSocketAssist().log("通道尚未建立成功,忽略disConnect", null);
                } else {
                    config.config().getiSocketAssist().log("执行disConnect 断开链接操作", null);
                    closeChannel();
                }
            }
        });
    }

    public synchronized void connect() {
        initBootstrap();
        // Clears the dead flag left by an earlier disconnect before the worker starts connecting
        // again.
        worker.setDeadConn(false);
        worker.start();
    }

    private synchronized void initBootstrap() {
        // The Bootstrap, event loop group, worker and watchdog are created once and reused by
        // every later connect().
        if (bootstrap == null) {
            bootstrap = new Bootstrap();
            NioEventLoopGroup group = new NioEventLoopGroup();
            bootstrap.group(group);
            bootstrap.channel(NioSocketChannel.class);
            // Disables Nagle's algorithm so small frames such as pings are sent without delay.
            bootstrap.option(ChannelOption.TCP_NODELAY, true);
            createComponents();
        }

    }

    private void createComponents() {
        BootstrapConnector bc = new BootstrapConnector(config, bootstrap, messageCallback, config.config());
        worker = bc;
        watchdog = new ConnectionWatchdog(config, channelHandshaker, bc);
    }

    private void closeChannel() {
        if (channel != null) {
            Channel current = channel;
            // The channel is deregistered before closing, and the field is cleared so later checks
            // see no current channel.
            current.deregister();
            current.close();
            channel = null;
        }
    }

    private void resolveSocketHost() {
        // The previous host is passed back in. A null result or an empty host name falls back to a
        // fixed default address and port.
        mSocketHost = config.config().getiSocketAssist().resolveHost(config.config().getHostUrl(), mSocketHost);
        if (mSocketHost == null || TextUtils.isEmpty(mSocketHost.getHost())) {
            config.config().getiSocketAssist().log("mSocketHost为空，设置为默认的IP地址", null);
            mSocketHost = new SocketHost("192.168.1.1", 8981);
        } else {
            config.config().getiSocketAssist().log("socket target" +
                    mSocketHost.getHost() + ":" + mSocketHost.getPort(), null);
        }
    }

    public class BootstrapConnector extends ConnectionWorker {
        public BootstrapConnector(ImInstrument config, Bootstrap bootstrap, MessageCallback messageCallback, ConnectionOptions options) {
            super(config, bootstrap, messageCallback, options);
        }

        @Override
        public void initChannel(Channel c) {
            // Inbound data passes through the idle handler, the frame decoder, the string decoder,
            // the watchdog and then the message handler. Outbound strings are UTF-8 encoded and
            // then length-prefixed.
            ChannelPipeline chp = c.pipeline();
            // Reader idle after getMaxIdletime seconds and writer idle after getHeartSeconds
            // seconds; the all-idle timeout of 0 is disabled.
            chp.addLast(IDLE_HANDLER_NAME, new IdleStateHandler(config.config().getMaxIdletime(), config.config().getHeartSeconds(), 0L, TimeUnit.SECONDS));
            // Writes a 2-byte length of the message size minus 6, not counting itself. For
            // example, a 20-byte message gets a length field of 14.
            chp.addLast(new LengthFieldPrepender(2, -6, false));
            // Mirrors the prepender: the frame length is 2 + field + 6, and the 2-byte header is
            // stripped. A field of 14 reads 22 bytes and yields the 20-byte body.
            chp.addLast(new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 0, 2, 6, 2));
            chp.addLast("decoder", new StringDecoder(CharsetUtil.UTF_8));
            chp.addLast("encoder", new StringEncoder(CharsetUtil.UTF_8));
            // The same watchdog instance goes into every channel, which is why it is marked
            // Sharable.
            chp.addLast("watch", watchdog);
            chp.addLast("message", new MessageHandler(worker, messageCallback, config, channelHandshaker));
        }

        @Override
        public void connect() {
            ChannelFuture cf;
            try {
                //关闭正在活跃的通道
                closeChannel();
                //解析域名
                resolveSocketHost();
                bootstrap.remoteAddress(mSocketHost.getHost(), mSocketHost.getPort());
                config.config().getiSocketAssist().log("start connect channel", null);
                cf = bootstrap.connect();
                // A null future is treated like a failed connect and leads to a reconnect request.
                if (cf == null) {
                    config.config().getiSocketAssist().log("bootstrap.connect 对应的cf==null, 请求重连",
                            null);
                    worker.reconnect();
                } else {
                    cf.addListener(new ConnectListener(cf));
                }

            } catch (Throwable throwable) {

                // Any exception here is only logged, and no reconnect is requested from this path.
                config.config().getiSocketAssist().log("通道建立失败，程序异常,不触发重连",
                        new KWReconnectionException(new Throwable("通道建立失败，程序异常,不触发重连")));
            }
        }

        /**
         * Keeps the future it was attached to. ConnectTask reads the channel from this stored
         * future and the success state from the one Netty passes in.
         */
        public class ConnectListener implements ChannelFutureListener {
            public final ChannelFuture connectFuture;

            public ConnectListener(ChannelFuture cf) {
                connectFuture = cf;
            }

            @Override
            public void operationComplete(ChannelFuture channelFuture) throws Exception {
                // The result is handed off the event loop so that all channel-field changes happen
                // on the worker's executor.
                worker.getExec().execute(new ConnectTask(channelFuture));
            }

            public class ConnectTask implements Runnable {
                public final ChannelFuture future;

                public ConnectTask(ChannelFuture channelFuture) {
                    future = channelFuture;
                }

                @Override
                public void run() {
                    // Another connect's channel came up meanwhile (the app came to the foreground
                    // while the service was connecting): this channel is dropped unsigned, since two
                    // sign-ins of one user make the server close one, maybe the one kept here.
                    if (channel != null && channel.isActive()) {
                        connectFuture.channel().deregister();
                        connectFuture.channel().close();
                        return;
                    }
                    //关闭当前通道
                    closeChannel();
                    if (future != null) {
                        // The new channel is adopted before the dead check so that closeChannel
                        // can dispose of it when disconnect ran meanwhile.
                        channel = connectFuture.channel();
                        if (worker.isDeadConn()) {
                            closeChannel();
                            return;
                        }
                    }
                    // A handshake starts only when the connect succeeded and the channel is
                    // active, writable and open. Otherwise the cause is logged and a reconnect is
                    // requested, and the failed channel stays in the field until the next
                    // connect's closeChannel.
                    if (future.isSuccess() && future.channel() != null && future.channel().isActive()
                        && future.channel().isWritable() && future.channel().isOpen()) {
                        config.config().getiSocketAssist().log("channel build success", null);
                        channelHandshaker.handshake(connectFuture.channel(), config.config().getKidAppInfo().toHandshakeData());
                    } else if (future != null) {
                        config.config().getiSocketAssist().log("connect fail response:",
                                new KWReconnectionException(future.cause()));
                        worker.reconnect();
                    }
                }
            }
        }
    }
}
