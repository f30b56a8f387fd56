/*
 * Netty inbound handler that reads each text frame as a JSON object and routes it to the message
 * callback by its type field. It shares the worker with the connection, and a refusal marks that
 * worker dead.
 */
package app.im.notify;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.im.socket.ChannelHandshaker;
import app.im.socket.MessageCallback;
import common.BridgeMessage;
import common.RawMessage;
import instrument.ImInstrument;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

/**
 * Last handler of a channel: turns each frame into what the client hears. A "pong" only keeps the
 * channel alive; type 300 (signed in) and 400 (sign-in refused: no retry until the user changes)
 * go out as RawMessage; anything else is parsed by the listener (by busType) into its
 * BridgeMessage.
 */
public class MessageHandler extends SimpleChannelInboundHandler<String> {

    public static final int TYPE_CONNECTED = 300;
    public static final int TYPE_REFUSED = 400;

    public final ConnectionWorker worker;
    public final MessageCallback messageCallback;
    public final ImInstrument config;
    public final ChannelHandshaker channelHandshaker;

    public MessageHandler(ConnectionWorker worker, MessageCallback messageCallback, ImInstrument config,
                          ChannelHandshaker channelHandshaker) {
        this.worker = worker;
        this.messageCallback = messageCallback;
        this.config = config;
        this.channelHandshaker = channelHandshaker;
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, String msg) {
        // Null or empty frames are dropped without logging.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        JSONObject obj;
        try {
            obj = JSON.parseObject(msg);
        } catch (Throwable e) {
            config.config().getiSocketAssist().log("not a JSON frame", e);
            return;
        }
        if (obj == null) {
            return;
        }
        String type = obj.getString("type");
        // Checked before the other types, so a pong frame never reaches the callback or the
        // listener.
        if (TextUtils.equals(type, "pong")) {
            return;
        }
        if (TextUtils.equals(type, String.valueOf(TYPE_CONNECTED))) {
            messageCallback.onMessage(new RawMessage(TYPE_CONNECTED, msg));
            return;
        }
        if (TextUtils.equals(type, String.valueOf(TYPE_REFUSED))) {
            // Set before the callback runs, so from this point any reconnect call returns without
            // scheduling.
            worker.setDeadConn(true);
            messageCallback.onMessage(new RawMessage(TYPE_REFUSED, msg));
            return;
        }
        // Type 0 marks a frame this handler did not classify. When there is no listener, or the
        // listener returns null, this raw wrapper is what the callback receives.
        RawMessage raw = new RawMessage(0, msg);
        BridgeMessage parsed = config.config().getListener() == null ? raw : config.config().getListener().buildChannel(raw);
        messageCallback.onMessage(parsed == null ? raw : parsed);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        config.config().getiSocketAssist().log("message handler exceptionCaught", cause);
        // Logs and then closes the channel; the frame that failed is not retried.
        ctx.close();
    }
}
