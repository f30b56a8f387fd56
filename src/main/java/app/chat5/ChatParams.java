package app.chat5;

import chat.support.ChatSessionConfig;
import chat.support.EventTracker;

/**
 * <pre>
 *     desc   : 配置参数实体类
 * </pre>
 */
public final class ChatParams {

    /**
     * Copied from the builder. Either may be null if its setter was never called.
     */
    public final EventTracker dbConfig;
    public final ChatSessionConfig params;

    public ChatParams(Builder builder) {
        this.dbConfig = builder.dbConfig;
        this.params = builder.params;
    }

    public static class Builder {
        public EventTracker dbConfig;

        public ChatSessionConfig params;

        public Builder dbConfig(EventTracker dbConfig) {
            this.dbConfig = dbConfig;
            return this;
        }

        public Builder params(ChatSessionConfig params) {
            this.params = params;
            return this;
        }

        /**
         * No validation. ChatConfigBase.init rejects only a null ChatParams, not null fields.
         */
        public ChatParams build() {
            return new ChatParams(this);
        }
    }
}
