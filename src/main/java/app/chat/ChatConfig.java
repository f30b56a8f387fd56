/*
 * Immutable pair of the route callback and the session parameters, filled through the chained
 * Builder setters and copied once by build; a setter left uncalled leaves its field null.
 */
package app.chat;

import chat.support.ChatRouteCallback;
import chat.support.ChatSessionConfig;

public final class ChatConfig {

    public final ChatRouteCallback appConfig;

    public final ChatSessionConfig chatParams;

    public ChatConfig(Builder builer) {
        this.appConfig = builer.appConfig;
        this.chatParams = builer.chatParams;
    }

    public static class Builder {

        public ChatRouteCallback appConfig;

        public ChatSessionConfig chatParams;

        /**
         * Each call returns a new ChatConfig from the builder's current values.
         */
        public ChatConfig build() {
            return new ChatConfig(this);
        }

        public Builder setAppConfig(ChatRouteCallback appConfig) {
            this.appConfig = appConfig;
            return this;
        }

        public Builder setChatParams(ChatSessionConfig chatParams) {
            this.chatParams = chatParams;
            return this;
        }

    }

}
