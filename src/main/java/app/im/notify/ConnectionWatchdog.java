/*
 * Netty inbound handler that turns channel events into connection-worker actions. When the channel
 * goes inactive, the worker is asked to reconnect. Every inbound read marks the worker active. An
 * exception is logged and the channel is closed. Idle events from the pipeline's IdleStateHandler
 * close the channel on read timeout and send a heartbeat ping on write timeout.
 */
package app.im.notify;

import com.quarinex.elbevia.exception.KWChannelReadTimeOutException;
import com.quarinex.elbevia.exception.KWInactiveException;

import diagnostics.NetworkDiagnostics;
import app.im.socket.ChannelHandshaker;
import instrument.ImInstrument;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

/**
 * A single instance is added to every pipeline that initChannel builds, so this handler keeps no
 * per-channel state.
 */
@ChannelHandler.Sharable
public class ConnectionWatchdog extends ChannelInboundHandlerAdapter {
    public ChannelHandshaker heartbeat;
    public ConnectionWorker worker;
    public ImInstrument config; //配置参数引用

    public ConnectionWatchdog(ImInstrument config, ChannelHandshaker channelHandshaker,
                              ConnectionWorker worker) {
        this.heartbeat = channelHandshaker;
        this.worker = worker;
        this.config = config;
    }


    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        ctx.fireChannelActive();
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        config.config().getiSocketAssist().log("detect inactive", null);
        // The event is not passed on, so handlers after this one never see channelInactive.
        worker.reconnect();
    }


    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {//read
        // The read is recorded before the message moves on to the message handler.
        worker.markActive();
        super.channelRead(ctx, msg);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        config.config().getiSocketAssist().log("ChannelConnectionWatch exceptionCaught execute",
                new KWInactiveException(cause));
        // Closing rather than rethrowing lets the resulting inactive event drive reconnection
        // through channelInactive.
        ctx.close();
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        // Only idle events are handled; any other user event is dropped here and not forwarded.
        if (IdleStateEvent.class.isAssignableFrom(evt.getClass())) {
            IdleStateEvent event = (IdleStateEvent) evt;
            try {
                if (event.state() == IdleState.READER_IDLE) {
                    config.config().getiSocketAssist().log("channel " + ctx.channel().id().asLongText()
                            + "read timeout", new KWChannelReadTimeOutException(
                            new Throwable("channl read timeout：" + NetworkDiagnostics.collectDiagnostics(ctx))));
                    ctx.close();
                } else if (event.state() == IdleState.WRITER_IDLE) {
                    config.config().getiSocketAssist().log("channel " + ctx.channel().id().asLongText()
                            + "write a ping", null);
                    // Writer idle means nothing was written for the heartbeat interval, so a ping
                    // keeps the link in use.
                    heartbeat.sendPing(ctx.channel());
                }
            } catch (Throwable e) {
                config.config().getiSocketAssist().log("userEventTriggered error", e);
            }
        }
    }
}
