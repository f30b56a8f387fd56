/*
 * Wraps another ImInstrument. Most methods pass the call straight to the wrapped instrument.
 * joinChannel and leaveChannel do nothing, and observeMessages passes each item through an
 * identity map. The nested builder checks that both a wrapped instrument and a Context are set
 * before it constructs one. The constructor also takes the ChatMsgDao singleton and exposes it
 * through getChatMessageManager.
 */
package app.im.bridge;

import android.content.Context;
import android.util.Log;

import com.quarinex.elbevia.core.exception.ElbeViaException;

import app.chat.store.ChatMsgDao;
import common.JsonConvertible;
import instrument.ConnectionOptions;
import instrument.ImInstrument;
import io.netty.channel.ChannelFuture;
import io.reactivex.Flowable;
import io.reactivex.functions.Function;

/**
 * 增加一层装饰类，委托给原始的 ImInstrument
 */
public class ElbeViaInstrument implements ImInstrument {
    public ImInstrument instrument;
    public ChatMsgDao chatMessageManager;
    public Context context;

    /**
     * The constructor does no null checks of its own; only build() verifies that the instrument
     * and Context are set. If it is called with an incomplete builder, it stores null, and the
     * first forwarded call fails with a NullPointerException.
     */
    public ElbeViaInstrument(ElbeViaInstrumentBuilder builder) {
        this.instrument = ElbeViaInstrumentBuilder.getInstrument(builder);
        this.context = ElbeViaInstrumentBuilder.getContext(builder);
        // The DAO comes from its singleton rather than from the builder, so every wrapper shares
        // the same store.
        chatMessageManager = ChatMsgDao.getInstance();
    }

    @Override
    public void disconnect() {
        instrument.disconnect();
    }

    @Override
    public void setConfig(ConnectionOptions connectionOptions) {
        instrument.setConfig(connectionOptions);
    }

    @Override
    public ChannelFuture sendMessage(String channel, String busType, String content, String busId) {
        return instrument.sendMessage(channel, busType, content, busId);
    }

    @Override
    public void release() {
        instrument.release();
    }

    @Override
    public ConnectionOptions config() {
        return instrument.config();
    }

    @Override
    public void connect() {
        instrument.connect();
    }

    @Override
    public Flowable observeMessages() {
        // The map returns each message unchanged, so subscribers receive the wrapped stream's
        // items as they are. The raw Function type means those items are typed only as Object.
        return instrument.observeMessages().map(new Function() {
            @Override
            public Object apply(Object message) throws Exception {
                return message;
            }
        });
    }

    /**
     * Nothing is forwarded here, so joining a channel through this wrapper never reaches the
     * wrapped instrument.
     */
    @Override
    public void joinChannel(String channel) {

    }

    @Override
    public ChannelFuture heartbeat() {
        return instrument.heartbeat();
    }

    @Override
    public void setTimestamp(int webSocketTimestamp) {
        instrument.setTimestamp(webSocketTimestamp);
    }

    /**
     * Like joinChannel, this does not forward, so the wrapped instrument never hears of the leave.
     */
    @Override
    public void leaveChannel(String channel) {

    }

    @Override
    public ChannelFuture send(JsonConvertible content) {
        return instrument.send(content);
    }

    public ChatMsgDao getChatMessageManager() {
        return chatMessageManager;
    }


    /**
     * Both withInstrument and withContext are required. build checks the instrument first and
     * throws ElbeViaException for the first one missing.
     */
    public static class ElbeViaInstrumentBuilder {
        public ImInstrument instrument;
        public Context mContext;

        public ElbeViaInstrumentBuilder() {
        }

        public ElbeViaInstrumentBuilder withInstrument(ImInstrument instrument) {
            this.instrument = instrument;
            return this;
        }

        public ElbeViaInstrumentBuilder withContext(Context context) {
            this.mContext = context;
            return this;
        }

        /**
         * The instrument is checked first, so a builder with neither value set reports only the
         * instrument error. Each failure is logged under the tag "KSL" before the throw.
         */
        public ElbeViaInstrument build() throws ElbeViaException {
            if (instrument == null) {
                Log.e("KSL", "elbeViaInstrument is need");
                throw new ElbeViaException("elbeViaInstrument is need");
            }
            if (mContext == null) {
                Log.e("KSL", "mContext is need");
                throw new ElbeViaException("mContext is need");
            }
            return new ElbeViaInstrument(this);
        }

        /**
         * This static accessor is how the constructor reads the builder's Context.
         */
        public static Context getContext(ElbeViaInstrumentBuilder builder) {
            return builder.mContext;
        }

        /**
         * This static accessor is how the constructor reads the builder's wrapped instrument.
         */
        public static ImInstrument getInstrument(ElbeViaInstrumentBuilder builder) {
            return builder.instrument;
        }
    }

    @Override
    public void setHeartBeatInterval(int seconds) {
        instrument.setHeartBeatInterval(seconds);
    }

    @Override
    public void updateUser(String userId, String siteUserId, String token, Object extra) {
        instrument.updateUser(userId, siteUserId, token, extra);
    }

    @Override
    public void reportUid(String userId, String siteUserId, String token, Object extra) {
        instrument.reportUid(userId, siteUserId, token, extra);
    }
}
